/*
 * Reuses the sticker grid, with folder set in an instance initializer before onCreateView reads
 * it. While locked, a tap adds the picture only from the reward callback, and that callback also
 * sets the static flag for every later tap.
 */
package com.stickers;

import android.graphics.Bitmap;

import com.velrenix.hijabfashion.activity.BaseActivity;

/** The grid of assets/decor, locked until a rewarded video has been watched in this run. */
public class DecorFragment extends StickerFragment {
    static boolean unlocked;

    {
        folder = "decor";
    }

    @Override
    void onItemTapped(final BaseActivity activity, final Bitmap bitmap) {
        if (unlocked) {
            super.onItemTapped(activity, bitmap);
            return;
        }
        activity.showRewardedVideoDialog(true, new StickerCallback() {
            @Override
            public void onRewarded() {
                unlocked = true;
                activity.getStickerView().addSticker(bitmap);
            }
        });
    }
}
