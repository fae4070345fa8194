/*
 * Keeps one bitmap for the whole process: setBitmap stores a mutable ARGB_8888 copy of its
 * argument, getBitmap returns that copy, and clear drops it.
 */
package com.beldarex;

import android.graphics.Bitmap;

/**
 * Holds the picture saved in the editor for the adjust screen. It keeps its own copy, since the
 * editor recycles its snapshot as soon as the adjust screen is started.
 */
public class ImageSession {
    private static final ImageSession instance = new ImageSession();
    private Bitmap bitmap;

    public static ImageSession getInstance() {
        return instance;
    }

    public void setBitmap(Bitmap bitmap) {
        // A null argument clears the held picture instead of copying it.
        this.bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void clear() {
        bitmap = null;
    }
}
