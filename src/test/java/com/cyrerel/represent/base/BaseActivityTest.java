/*
 * Tests the update check that MainActivity runs after start, with a signed-in user and the test
 * backend's version record raised to 1.2.0. Each test starts from the update dialog shown during
 * setup and taps its confirm button before handling the storage permission popup. One test grants
 * the permission and checks the downloaded APK and the installer Intent. The other denies twice
 * and checks the rationale popup, then the jump to app settings.
 */
package com.cyrerel.represent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The update check every BaseActivity runs (here MainActivity after start) and its permission popup. */
public class BaseActivityTest extends AppTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MainActivity main;
    private Dialog update;

    @Before
    public void newerVersionIsOut() {
        // The version record is changed before MainActivity opens, so its first update check
        // already sees a newer version; AppTest restores the seeded record after each test.
        Backend.db.getAsJsonObject("appVersion").addProperty("version", "1.2.0");
        Backend.db.getAsJsonObject("appVersion").addProperty("appVersion", "1.2.0");
        signIn("1001");
        main = open(MainActivity.class);
        // Requiring the update button tells this dialog apart from any other latest dialog, and
        // the check repeats until the network answer arrives.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_updata_ok) != null
                && ShadowDialog.getLatestDialog().isShowing());
        update = ShadowDialog.getLatestDialog();
        assertEquals("v.1.2.0", text(update.findViewById(R.id.tv_updata_version)));
        assertEquals("1.修复已知问题\n2.优化体验", text(update.findViewById(R.id.tv_updata_dec)));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps the popup's sure button after checking its message. */
    private void permissionPopup(String message, String sure) {
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(message, text(pop.findViewById(R.id.tv_pop_message)));
        assertEquals(sure, text(pop.findViewById(R.id.tv_sure)));
        pop.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    private void userAnswers(int result) {
        // requestCode 13 must match the code the app asked with; the answer is then delivered by
        // calling onRequestPermissionsResult directly with that code.
        assertEquals(13, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(13, STORAGE, new int[]{result});
        idle();
    }

    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() {
        update.findViewById(R.id.tv_updata_ok).performClick();
        assertFalse(update.isShowing());
        permissionPopup("良医经纪人需要开启您手机访问存储设备的权限，用于应用更新。", "开启");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        userAnswers(PackageManager.PERMISSION_GRANTED);
        assertTrue(update.isShowing());

        // Polling is needed because the download runs off the main thread; the button text changes
        // only once it finishes.
        waitFor("download", () -> "立即安装".equals(text(update.findViewById(R.id.tv_updata_ok))));
        assertEquals(View.GONE, update.findViewById(R.id.sb_seekbar_out).getVisibility());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cyrerel.represent.fileprovider", install.getData().getAuthority());
        File apk = new File(main.getExternalCacheDir(), install.getData().getLastPathSegment());
        // The APK is found in the external cache dir by the last path segment of the FileProvider
        // URI, and it must be exactly 256 × 1024 = 262144 bytes.
        assertEquals(256 * 1024, apk.length());
    }

    @Test
    public void deniedStoragePermissionIsAskedAgainThenSentToSettings() {
        update.findViewById(R.id.tv_updata_ok).performClick();
        permissionPopup("良医经纪人需要开启您手机访问存储设备的权限，用于应用更新。", "开启");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], true);
        userAnswers(PackageManager.PERMISSION_DENIED);
        permissionPopup("您没有访问存储设备的权限，请去开启。", "确定");

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], false);
        userAnswers(PackageManager.PERMISSION_DENIED);
        permissionPopup("在设置-应用-良医经纪人-权限中开启访问存储设备的权限，以便正常使用良医经纪人", "设置");
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cyrerel.represent", settings.getDataString());
    }
}
