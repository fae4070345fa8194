// Stand-in for the cropper library's entry class (shrunk name d): starts its crop screen and reads the result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class d {
    public static a a(Uri uri) {
        return new a(uri);
    }

    /** The crop screen's result: null for null data (e.g. the screen was left with back). */
    public static b a(Intent data) {
        return data == null ? null : new b(data.getData(), (Exception) data.getSerializableExtra("error"));
    }

    public static class a {
        private final Uri uri;

        a(Uri uri) {
            this.uri = uri;
        }

        public void a(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(uri), 203);
        }
    }

    public static class b {
        private final Uri uri;
        private final Exception error;

        b(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri b() {
            return uri;
        }

        public Exception c() {
            return error;
        }
    }
}
