/*
 * Wraps the default MMKV store behind a lazily created singleton. Its overloads store and read
 * String, int and boolean values under string keys.
 */
package com.cyrerel.represent.utils;

import com.tencent.mmkv.MMKV;

/**
 * 本地键值存储（MMKV，MyApplication 中已 initialize）
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private final MMKV mmkv;

    private PreferenceUtils() {
        // defaultMMKV needs MMKV.initialize to have run, so the first getInstance call must come
        // after that.
        mmkv = MMKV.defaultMMKV();
    }

    public static synchronized PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
        return instance;
    }

    /**
     * The overload is chosen by the static type of value. A key should be read back with the
     * matching getPreferences type.
     */
    public void setPreferences(String key, String value) {
        mmkv.encode(key, value);
    }

    public void setPreferences(String key, int value) {
        mmkv.encode(key, value);
    }

    public void setPreferences(String key, boolean value) {
        mmkv.encode(key, value);
    }

    /**
     * defValue is returned when the key has never been stored.
     */
    public String getPreferences(String key, String defValue) {
        return mmkv.decodeString(key, defValue);
    }

    public int getPreferences(String key, int defValue) {
        return mmkv.decodeInt(key, defValue);
    }

    public boolean getPreferences(String key, boolean defValue) {
        return mmkv.decodeBool(key, defValue);
    }
}
