/*
 * Routes public calls from panels and fragments into protected hooks that each screen overrides;
 * the defaults do nothing, so a screen answers only the calls it overrides. It also holds the
 * StickerView that sticker fragments add to, which stays null until setStickerView is called.
 */
package com.velrenix.hijabfashion.activity;

import android.support.v4.app.FragmentActivity;

import com.gallery.activity.GalleryFragmentFactory;
import com.stickers.StickerFragment;
import com.view.StickerView;

import java.io.File;

/**
 * Base of every screen. Panels and fragments live in other packages, so they reach the editors'
 * protected hooks through the public calls here.
 */
public class BaseActivity extends FragmentActivity {
    private StickerView stickerView;

    /**
     * A file picked in the gallery fragment: a suit goes to loadSuitImage, a background to
     * onBackgroundSelected.
     */
    public void onGalleryFileSelected(GalleryFragmentFactory.GalleryItem item, File file) {
        if (item == GalleryFragmentFactory.GalleryItem.SUIT) {
            loadSuitImage(file);
        } else {
            onBackgroundSelected(file);
        }
    }

    public void onPanelAction(String action) {
        // Actions arrive by name, such as formationfilter, and the default onActionSelected passes
        // that name to handleLink.
        onActionSelected(action);
    }

    protected void loadSuitImage(File file) {
    }

    protected void loadBackground(File file) {
    }

    protected void onBackgroundSelected(File file) {
        // By default a background goes to loadBackground unless a screen overrides this step.
        loadBackground(file);
    }

    protected void handleLink(String url) {
    }

    protected void onActionSelected(String action) {
        handleLink(action);
    }

    public void saveSuit() {
    }

    public void exportImage() {
    }

    public void showRewardedVideoDialog(boolean rewarded, StickerFragment.StickerCallback callback) {
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    public StickerView getStickerView() {
        return stickerView;
    }
}
