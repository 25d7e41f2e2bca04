/*
 * Supplies colour strings; AARgba(255, 0, 0, 0.5f) returns "rgba(255,0,0,0.5)", the alpha printed
 * as Java formats a float.
 */
package com.cyrerel.represent.views.chartcorelib.tools;

/**
 * 图表用的颜色字符串
 */
public class AAColor {

    public static final String White = "#ffffff";

    /**
     * CSS "rgba(r,g,b,a)"，a 为 0~1 的透明度
     */
    public static String AARgba(int red, int green, int blue, float alpha) {
        return "rgba(" + red + "," + green + "," + blue + "," + alpha + ")";
    }
}
