/*
 * Gives an identifier for the device, falling back to a random UUID, and the OS release string.
 */
package com.cyrerel.represent.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识（调用方会保存，所以随机生成的标识也保持不变）
 */
public class DeviceIdFactory {
    /**
     * 部分 2.2 设备共用的错误 ANDROID_ID
     */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    /**
     * ANDROID_ID，取不到或是已知的错误值时生成随机 UUID
     */
    public static String getAndroidDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id) || BAD_ANDROID_ID.equals(id)) {
            // Each fallback call makes a new random UUID, so two calls on such a device return
            // different ids.
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    public static String getSystemVersion() {
        // Returns the user-visible release name, such as "10", not the numeric API level.
        return Build.VERSION.RELEASE;
    }
}
