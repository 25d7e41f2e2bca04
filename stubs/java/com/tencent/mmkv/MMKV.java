// Stand-in for MMKV (com.tencent.mmkv, key-value storage; served only as a native Android library): the default store
// is kept in SharedPreferences ("mmkv_default"), each write committed at once.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {

    private static Context sContext;
    private static MMKV sDefault;

    private MMKV() {
    }

    /** The store of the context last given to initialize(). */
    private SharedPreferences prefs() {
        return sContext.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
    }

    /** Must run before defaultMMKV(); returns the storage folder. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(sContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /**
     * Does not check that initialize() ran, unlike MMKV, which throws here; the first read or
     * write fails instead.
     */
    public static synchronized MMKV defaultMMKV() {
        if (sDefault == null) {
            sDefault = new MMKV();
        }
        return sDefault;
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }
}
