/*
 * Opens the system package installer for an APK on disk and reports the outcome through a
 * callback. The installer is only launched here; the install itself happens outside this code.
 */
package com.cyrerel.represent.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的 APK
 */
public class InstallUtils {

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    /**
     * 打开系统安装界面；7.0 起通过 FileProvider(authority) 授权读取 apk
     */
    public static void installAPK(Activity activity, String apkPath, String authority, InstallCallBack callBack) {
        // Any exception, such as a FileProvider authority that does not cover the file's path or
        // no activity able to handle the intent, ends in onFail instead of being thrown.
        try {
            File apk = new File(apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the caller's activity may hand off to a separate installer task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, authority, apk);
                // Without this grant the installer cannot read the content URI and fails to open
                // the APK.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
            // This only means the installer screen was started, not that the package was
            // installed.
            callBack.onSuccess();
        } catch (Exception e) {
            LogUtil.e("InstallUtils", e.getMessage());
            callBack.onFail(e);
        }
    }
}
