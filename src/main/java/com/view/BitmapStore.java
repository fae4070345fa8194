/*
 * Holds one bitmap reference that every screen shares through a single static instance; each
 * successful store replaces the one before.
 */
package com.view;

import android.graphics.Bitmap;

/**
 * Hands a bitmap from one screen to the next: the caller stores it before starting a tool, and the
 * tool stores its result before it ends.
 */
public class BitmapStore {
    private static final BitmapStore instance = new BitmapStore();
    private Bitmap bitmap;

    public static BitmapStore getInstance() {
        return instance;
    }

    /**
     * A null or recycled bitmap is refused with false and the earlier one is kept; otherwise this
     * exact instance is held, not a copy.
     */
    public boolean store(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return false;
        this.bitmap = bitmap;
        return true;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
