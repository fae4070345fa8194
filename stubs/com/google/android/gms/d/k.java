// Stand-in for the services' Task (shrunk names): an already finished task; listeners run on the main thread.
package com.google.android.gms.d;

import android.os.Handler;
import android.os.Looper;

public class k<T> {
    private final Exception error;

    /** A task that succeeded when error is null, else failed with it. */
    public k(Exception error) {
        this.error = error;
    }

    public boolean b() {
        return error == null;
    }

    public k<T> a(final e<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(k.this);
            }
        });
        return this;
    }

    public k<T> a(final f listener) {
        if (error != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(error);
                }
            });
        }
        return this;
    }
}
