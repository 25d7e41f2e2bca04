/*
 * Describes one line or area series as fluent setters returning this; AAChartModel.series carries
 * it to Gson, which omits fields left null.
 */
package com.cyrerel.represent.views.chartcorelib.chartcreator;

import com.cyrerel.represent.views.chartcorelib.optionsmodel.AADataLabels;

import java.util.Map;

/**
 * 一个数据列（Highcharts 的 series），未设置的项用 Highcharts 默认值
 */
public class AASeriesElement {
    private String name;
    /**
     * A map such as AAGradientColor.linearGradient builds, which Gson writes as a nested JSON
     * object.
     */
    private Map<String, Object> fillColor;
    private Integer lineWidth;
    private String color;
    private Object[] data;
    private AADataLabels dataLabels;

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    /**
     * 曲线下方的填充色，见 AAGradientColor
     */
    public AASeriesElement fillColor(Map<String, Object> fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /**
     * Takes an int, so once called the width is always sent, 0 included.
     */
    public AASeriesElement lineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }

    /**
     * 数值，或 {名称, 数值} 对
     */
    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }

    public AASeriesElement dataLabels(AADataLabels dataLabels) {
        this.dataLabels = dataLabels;
        return this;
    }
}
