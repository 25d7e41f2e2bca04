/*
 * Describes the text labels of a series as fluent setters returning this; it is attached to an
 * AASeriesElement or AAPie and serialised with it, with null fields omitted.
 */
package com.cyrerel.represent.views.chartcorelib.optionsmodel;

/**
 * 数据点上的文字（Highcharts 的 dataLabels），未设置的项用 Highcharts 默认值
 */
public class AADataLabels {
    private Boolean enabled;
    private Boolean useHTML;
    /**
     * Boxed, so it stays out of the JSON until distance is called.
     */
    private Integer distance;
    private String verticalAlign;
    private Boolean inside;
    private String color;
    private String format;
    /**
     * Written as a nested object holding AAStyle's fields, with fontSize already turned into a
     * string such as "12px".
     */
    private AAStyle style;

    public AADataLabels enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AADataLabels useHTML(Boolean useHTML) {
        this.useHTML = useHTML;
        return this;
    }

    /**
     * 饼图文字离扇区的距离，px
     */
    public AADataLabels distance(int distance) {
        this.distance = distance;
        return this;
    }

    public AADataLabels verticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
        return this;
    }

    /**
     * 文字是否画在图形里面
     */
    public AADataLabels inside(Boolean inside) {
        this.inside = inside;
        return this;
    }

    public AADataLabels color(String color) {
        this.color = color;
        return this;
    }

    /**
     * 文字格式，如 "{point.name}"
     */
    public AADataLabels format(String format) {
        this.format = format;
        return this;
    }

    public AADataLabels style(AAStyle style) {
        this.style = style;
        return this;
    }
}
