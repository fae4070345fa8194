/*
 * Returns the masked cut without cropping it, so the width, height and pixel positions match the
 * source.
 */
package com.featurecrop.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cutpaste.activity.FreeHandCropActivity;

/** The free-hand cut at the picture's full size, so the editor keeps the photo's position and scale. */
public class FeatureCutActivity extends FreeHandCropActivity {
    @Override
    protected Bitmap trim(Bitmap cut, Rect bounds) {
        return cut;
    }
}
