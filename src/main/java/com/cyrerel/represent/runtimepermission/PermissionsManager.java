/*
 * Lazily created singleton that asks ContextCompat whether a single permission has been granted to
 * the app.
 */
package com.cyrerel.represent.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks runtime permissions.
 */
public class PermissionsManager {
    private static PermissionsManager instance;

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * True when the permission has not been granted yet.
     */
    public boolean lacksPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED counts as lacking, so a denied permission
        // returns true.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
