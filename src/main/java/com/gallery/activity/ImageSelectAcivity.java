/*
 * Launches the system ACTION_GET_CONTENT picker once and passes its result code and Intent back to
 * its own caller before finishing.
 */
package com.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Asks the system picker for an image and returns its answer (the Uri, or a cancel) unchanged. */
public class ImageSelectAcivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, so a rotation does not open a second picker.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
