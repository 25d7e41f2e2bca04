/*
 * Routes log calls to android.util.Log under a fixed or given tag, but only when the build flag
 * IS_PRINT is true.
 */
package com.cyrerel.represent.utils;

import android.util.Log;

import com.cyrerel.represent.BuildConfig;

/**
 * 日志工具类，只在 BuildConfig.IS_PRINT 打开时输出。
 * Messages may be null (callers pass e.getMessage()), so they go through String.valueOf.
 */
public class LogUtil {
    /**
     * Used by the one-argument d and e overloads.
     */
    private static final String TAG = "represent";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // When IS_PRINT is false nothing is written, and that includes errors.
        if (BuildConfig.IS_PRINT) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.IS_PRINT) Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (BuildConfig.IS_PRINT) Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.IS_PRINT) Log.i(tag, String.valueOf(msg));
    }
}
