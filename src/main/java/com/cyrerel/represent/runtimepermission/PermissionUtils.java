package com.cyrerel.represent.runtimepermission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Reads permission results and opens the app's settings page.
 */
public class PermissionUtils {
    /**
     * Holds no state; the singleton only shares one instance.
     */
    private static PermissionUtils instance;

    private PermissionUtils() {
    }

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * True when every result is granted; an empty result (request interrupted) is not.
     */
    public boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's details page in the system settings, where permissions can be turned on.
     */
    public void GoToSetting(Activity activity) {
        // The package uri chooses this app's page in the settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Throws ActivityNotFoundException when no activity handles the intent.
        activity.startActivity(intent);
    }
}
