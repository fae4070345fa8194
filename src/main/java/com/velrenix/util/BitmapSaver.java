/*
 * Saves bitmaps as PNG files into a public Pictures subfolder named after the app, then reports
 * each file to the media scanner. save builds its path through getSaveFolder, so both always agree
 * on the folder, and callers can use getSaveFolder to find what save wrote.
 */
package com.velrenix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.velrenix.hijabfashion.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /** Pictures/<app name>, made if missing. */
    public static File getSaveFolder(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // The result is ignored: mkdirs returns false when the folder already exists, and the
        // folder is returned either way.
        folder.mkdirs();
        return folder;
    }

    /**
     * Writes the bitmap as name.png (a time-stamped name when null) into the save folder and tells
     * the media scanner. Returns the absolute path, or null when writing fails.
     */
    public static String save(Bitmap bitmap, Context context, String name) {
        if (name == null)
            name = "IMG_" + System.currentTimeMillis();
        // An existing file with this name is overwritten, because FileOutputStream truncates it.
        File file = new File(getSaveFolder(context), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; a false return means no usable
            // image was written.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                return null;
        } catch (IOException e) {
            return null;
        }
        // The try block has already closed the stream here, so the scanner sees the complete file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
