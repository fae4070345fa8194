/*
 * Groups the camera and external-storage permissions, so one call checks both and, when either is
 * missing, asks for both at once. The answer reaches the activity's onRequestPermissionsResult
 * with the same requestCode.
 */
package com.velrenix.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Asks for camera and storage (API 23 and later). */
    public static void requestPermissions(Context context, int requestCode) {
        ((Activity) context).requestPermissions(PERMISSIONS, requestCode);
    }

    /** True when all are granted; else asks for them with requestCode and returns false. */
    public static boolean checkPermission(Activity activity, int requestCode) {
        for (String permission : PERMISSIONS) {
            // The first missing permission ends the loop, so a false return means a request is now
            // pending, not that it was refused.
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(activity, requestCode);
                return false;
            }
        }
        return true;
    }
}
