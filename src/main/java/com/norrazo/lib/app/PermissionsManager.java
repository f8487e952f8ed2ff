/*
 * Checks and requests the runtime permissions in PERMISSIONS. Both methods use the same array, so
 * adding an entry changes what is checked and what is requested together.
 */
package com.norrazo.lib.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 快手（ks）上报需要的运行时权限。
 */
public class PermissionsManager {

    public static final int REQUEST_CODE = 1007;

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns false at the first permission that is not granted, and true for an empty list. Both
     * calls need API level 23 or higher.
     */
    public static boolean hasPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 结果回到 Activity 的 onRequestPermissionsResult。
     */
    public static void requestPermissions(Activity activity) {
        activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
    }
}
