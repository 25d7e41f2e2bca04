package com.cyrerel.represent.views.chartcorelib.optionsmodel;

/**
 * 文字样式（Highcharts 的 CSS style 对象）
 */
public class AAStyle {
    private String fontSize;
    private String textOutline;

    /**
     * 字号，单位 px
     */
    public AAStyle fontSize(int fontSize) {
        // The unit is stored with the number, as CSS expects; e.g. 12 becomes "12px".
        this.fontSize = fontSize + "px";
        return this;
    }

    /**
     * 文字描边，"none" 为不描边
     */
    public AAStyle textOutline(String textOutline) {
        this.textOutline = textOutline;
        return this;
    }
}
