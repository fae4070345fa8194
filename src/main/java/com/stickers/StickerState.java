/*
 * Static slots shared across screens; clearSelection does nothing until selectedView is set.
 */
package com.stickers;

import android.widget.RelativeLayout;

import com.view.StickerView;

/** The adjust screen's top touch layer, and the sticker view whose selection is framed. */
public class StickerState {
    public static RelativeLayout topView;
    public static StickerView selectedView;

    public static void clearSelection() {
        if (selectedView != null)
            selectedView.clearSelection();
    }
}
