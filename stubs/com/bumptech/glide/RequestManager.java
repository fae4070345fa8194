// Stand-in for Glide's request manager and request builder in one: decodes a file and hands the Bitmap over on the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class RequestManager {
    private String path;

    /** The only kind this stand-in loads. */
    public RequestManager asBitmap() {
        return this;
    }

    public RequestManager load(File file) {
        return load(file.getAbsolutePath());
    }

    public RequestManager load(String path) {
        this.path = path;
        return this;
    }

    public void into(final ImageView view) {
        into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** Decodes now; the target hears of it on the main thread, and not at all when the file is no picture. */
    public void into(final SimpleTarget<Bitmap> target) {
        // Decodes at full size on the calling thread; Glide decodes off the main thread and scales
        // to the target's size.
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onResourceReady(bitmap, null);
            }
        });
    }
}
