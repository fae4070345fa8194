/*
 * Application class that installs split-compat and multidex support when attached and initializes
 * Mobile Ads. It exposes itself through a static instance that lazily owns a single Volley request
 * queue and image loader.
 */
package com.velrenix.hijabfashion;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.velrenix.util.LruBitmapCache;
import com.google.android.gms.ads.MobileAds;

public class MyApp extends com.google.android.play.core.splitcompat.SplitCompatApplication {

    public static final String TAG = MyApp.class
            .getSimpleName();

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private static MyApp instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        com.google.android.play.core.splitcompat.SplitCompat.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Replaces the VM policy with one built with no detections or penalties enabled.
        StrictMode.setVmPolicy(builder.build());
        // getInstance returns null until this assignment has run.
        instance = this;
        MobileAds.initialize(this, getResources().getString(R.string.admob_appId));
    }

    public static synchronized MyApp getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on the first call and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley
                    .newRequestQueue(this);
        }

        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so that requestQueue is non-null before the loader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(
                    this.requestQueue,
                    new LruBitmapCache());
        }
        return this.imageLoader;
    }

    /**
     * A null or empty tag falls back to TAG, so every queued request carries a tag that Volley's
     * cancelAll can match.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

}
