/*
 * Sets up the status bar for an activity's window. It can give the bar a solid color from a
 * resource, or make it transparent with content drawn underneath. It can also switch its icons and
 * text between dark and light by toggling one system-UI flag.
 */
package com.cyrerel.represent.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具类：状态栏背景色与文字颜色
 */
public class StatusBarUtil {

    /**
     * 设置状态栏背景色（颜色资源）和文字颜色，darkText 为 true 时文字为深色
     */
    public static void setStatusTextColor(boolean darkText, Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system-bar background drawing enabled; without
        // both, setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a color resource id, not an ARGB value.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        changeStatusBarTextColor(activity, darkText);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下面
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The flags are OR-ed onto the existing ones, so an earlier light-status-bar setting
        // survives.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Together with LAYOUT_FULLSCREEN this lets the layout show through, so views at the top
        // may need their own padding for the bar.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏文字颜色：isDark 为 true 时深色文字，false 时浅色文字（6.0 以下系统不支持，保持不变）
     */
    public static void changeStatusBarTextColor(Activity activity, boolean isDark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int vis = decor.getSystemUiVisibility();
        if (isDark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only this bit and leaves the other visibility flags as they were.
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }
}
