package com.panel;

import android.net.Uri;

public class PanelHelper {
    /** Receives the Uri of a photo taken with the camera. */
    public interface PanelCallback {
        void onImageCaptured(Uri uri);
    }
}
