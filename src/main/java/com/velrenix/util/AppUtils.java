/*
 * Shared static helpers: init records the display size in pixels, the banner container can be
 * shown or hidden, and Glide loads a path into an image view.
 */
package com.velrenix.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrenix.hijabfashion.R;

public class AppUtils {
    public static int imageWidth;
    public static int imageHeight;
    public static boolean doNotShowMobfoxBanner;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These values are set only by init and stay zero until it runs.
        imageWidth = metrics.widthPixels;
        imageHeight = metrics.heightPixels;
    }

    /** Hides the activity's adConatiner when hide is true, else shows it. */
    public static void applyBannerSetting(Activity activity, boolean hide) {
        // The activity's layout must contain adConatiner for findViewById to find it.
        activity.findViewById(R.id.adConatiner).setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public static void loadImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }

    public static class PromoItem {
        public String imagePath;
        public String title;
    }
}
