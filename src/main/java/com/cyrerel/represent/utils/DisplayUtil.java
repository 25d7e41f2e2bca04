/*
 * Converts dp to pixels and reads screen sizes through one shared instance built from the
 * application context. getInstance returns null until init has run, and a later init replaces the
 * instance.
 */
package com.cyrerel.represent.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类，在 Application 中 init 后通过 getInstance 使用
 */
public class DisplayUtil {
    private static DisplayUtil instance;
    private final Context mContext;

    private DisplayUtil(Context context) {
        // Keeps the application context, so the static instance does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new DisplayUtil(context);
    }

    public static DisplayUtil getInstance() {
        return instance;
    }

    public int dip2px(float dpValue) {
        return dip2px(mContext, dpValue);
    }

    public int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, which rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // so 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕可用高度（不含底部导航栏）减去状态栏高度，再减去 offsetDp
     */
    public int getWrapHeightNoBottombarAndTitlebar(Activity activity, int offsetDp) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int statusBarHeight = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, leaving the status bar height at 0.
        if (resId > 0) statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        // Example: a 2160 px height, a 72 px status bar and 16 dp at density 3 (48 px) give 2160 -
        // 72 - 48 = 2040.
        return dm.heightPixels - statusBarHeight - dip2px(activity, offsetDp);
    }
}
