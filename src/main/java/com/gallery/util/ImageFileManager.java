/*
 * Image helpers: a camera target file, a size-bounded decode from a content Uri, and a mirror.
 * decodeBitmap opens the Uri twice through decode, first reading only the dimensions and then
 * decoding with a power-of-two sample size.
 */
package com.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageFileManager {
    private static final ImageFileManager instance = new ImageFileManager();

    public static ImageFileManager getInstance() {
        return instance;
    }

    /** A new empty JPEG file in the public Pictures folder, for the camera to fill. */
    public static File createImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // createTempFile adds a unique suffix to the timestamped prefix, so two calls in the same
        // millisecond still get different files.
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }

    /**
     * Decodes the image, halving its size until it fits maxW x maxH. Null when it cannot be read.
     */
    public Bitmap decodeBitmap(Context context, Uri uri, int maxW, int maxH) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            // If no bounds were read, the stream held no image that could be decoded.
            if (options.outWidth <= 0 || options.outHeight <= 0)
                return null;
            options.inSampleSize = 1;
            // Doubles until both sides fit: 4000x3000 into 1080x1920 tries 4000, 2000, then 1000,
            // so inSampleSize ends at 4 and the result is about 1000x750.
            while (options.outWidth / options.inSampleSize > maxW || options.outHeight / options.inSampleSize > maxH)
                options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            return decode(context, uri, options);
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // Each decode needs a fresh stream from the start; try-with-resources closes each one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Mirrors the bitmap: direction 1 horizontally, 2 vertically. Null in gives null. */
    public Bitmap flipBitmap(Bitmap source, int direction, boolean recycleSource) {
        if (source == null)
            return null;
        Matrix matrix = new Matrix();
        // Any direction other than 1 flips vertically.
        if (direction == 1)
            matrix.preScale(-1, 1);
        else
            matrix.preScale(1, -1);
        Bitmap flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycleSource)
            source.recycle();
        return flipped;
    }
}
