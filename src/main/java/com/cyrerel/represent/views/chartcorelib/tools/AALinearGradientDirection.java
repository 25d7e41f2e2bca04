/*
 * Stores gradient end points as ints read by AAGradientColor, so a constant can only pick corners
 * of the box.
 */
package com.cyrerel.represent.views.chartcorelib.tools;

/**
 * 线性渐变的方向，x1/y1 到 x2/y2 为图形外框内的相对坐标（0~1）
 */
public enum AALinearGradientDirection {
    ToBottomRight(0, 0, 1, 1);

    final int x1, y1, x2, y2;

    AALinearGradientDirection(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
