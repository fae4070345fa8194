// Stand-in for the ads SDK's rewarded video: none is ever available unless a test makes one so.
package com.google.android.gms.ads;

public class RewardedVideoAd {
    private static boolean videoAvailable;

    public static void setVideoAvailableForTest(boolean available) {
        videoAvailable = available;
    }

    /** Loads and plays a video: the listener hears that the video granted its reward, or that none loaded. */
    public void show(Listener listener) {
        // Answers at once on the caller's thread; the SDK loads asynchronously and passes a
        // RewardItem to onRewarded.
        if (videoAvailable) {
            listener.onRewarded();
        } else {
            listener.onRewardedVideoAdFailedToLoad();
        }
    }

    public interface Listener {
        void onRewarded();

        void onRewardedVideoAdFailedToLoad();
    }
}
