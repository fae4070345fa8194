/*
 * Static ad helpers: a banner view added to the given container, an interstitial shown on request,
 * and a rewarded video whose reward goes to an optional StickerCallback.
 */
package com.velrenix.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RewardedVideoAd;
import com.stickers.StickerFragment;

public class AdHelper {
    public static void loadAd(Activity activity, ViewGroup container) {
        // Each call adds a new banner view, so repeated calls stack banners in the container.
        AdView adView = new AdView(activity);
        container.addView(adView);
        adView.loadAd();
    }

    public static void showInterstitial(Activity activity) {
        new InterstitialAd(activity).show();
    }

    /** Plays a rewarded video; its reward goes to the callback, if any. */
    public static void requestRewardedVideo(final Activity activity, final StickerFragment.StickerCallback callback) {
        new RewardedVideoAd().show(new RewardedVideoAd.Listener() {
            @Override
            public void onRewarded() {
                if (callback != null) {
                    callback.onRewarded();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad() {
                // A failed load only shows a short toast and never calls the callback.
                Toast.makeText(activity, "No video available right now", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
