/*
 * A single static bitmap slot that any class can read or write.
 */
package com.imageeraser;

import android.graphics.Bitmap;

public class EraserBridge {
    public static Bitmap bitmap;
}
