package com.velrenix.hijabfashion;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.a.a.a.k;
import com.a.a.a.q;
import com.a.a.n;
import com.a.a.o;
import com.velrenix.util.LruBitmapCache;
import com.google.android.gms.ads.MobileAds;

/**
 * This holds the single application instance and creates requestQueue and imageLoader lazily on
 * first use.
 */
public class MyApp extends com.google.android.a.a.c.b {

    public static final String TAG = MyApp.class
            .getSimpleName();

    private o requestQueue;
    private k imageLoader;

    private static MyApp instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        com.google.android.a.a.c.a_2.b(this);
        android.support.f.a_2.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // getInstance returns null until this line has run.
        instance = this;
        MobileAds.initialize(this, getResources().getString(R.string.admob_appId));
        int sdkInt = Build.VERSION.SDK_INT;
    }

    public static synchronized MyApp getInstance() {
        return instance;
    }

    public o getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = q
                    .a(this);
        }

        return requestQueue;
    }

    public k getImageLoader() {
        // This is called first so the loader below is built with a non-null requestQueue.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new k(
                    this.requestQueue,
                    new LruBitmapCache());
        }
        return this.imageLoader;
    }

    public <T> void addToRequestQueue(n<T> req, String tag) {
        // set the default tag if tag is empty
        req.a(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(req);
    }

}
