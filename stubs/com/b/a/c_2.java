// Stand-in for the image loader's request (shrunk names): decodes a file and hands the Bitmap over on the main thread.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.b.a.g.a.f;
import com.b.a.g.b.b;

import java.io.File;

public class c_2 {
    private String path;

    public static c_2 b(Context context) {
        return new c_2();
    }

    /** As a bitmap: the only kind this stand-in loads. */
    public c_2 f() {
        return this;
    }

    public c_2 a(File file) {
        return a(file.getAbsolutePath());
    }

    public c_2 a(String path) {
        this.path = path;
        return this;
    }

    public void a(final ImageView view) {
        a(new f<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, b<? super Bitmap> transition) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** Decodes now; the target hears of it on the main thread, and not at all when the file is no picture. */
    public void a(final f<Bitmap> target) {
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.a(bitmap, null);
            }
        });
    }
}
