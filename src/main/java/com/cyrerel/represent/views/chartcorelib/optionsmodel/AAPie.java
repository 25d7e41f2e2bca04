/*
 * Describes one pie series as fluent setters returning this; placed in AAChartModel.series, it is
 * serialised with null fields left out.
 */
package com.cyrerel.represent.views.chartcorelib.optionsmodel;

/**
 * 饼图的一个数据列（Highcharts 的 pie series）
 */
public class AAPie {
    private String name;
    /**
     * A string so it can carry a percentage of the pie, unlike size, which is a pixel int.
     */
    private String innerSize;
    /**
     * Boxed field behind an int setter, so size is sent only after it is called.
     */
    private Integer size;
    private Boolean allowPointSelect;
    private AADataLabels dataLabels;
    private Object[] data;

    public AAPie name(String name) {
        this.name = name;
        return this;
    }

    /**
     * 中间空心的大小，如 "0%" 为实心饼图
     */
    public AAPie innerSize(String innerSize) {
        this.innerSize = innerSize;
        return this;
    }

    /**
     * 饼图直径，px
     */
    public AAPie size(int size) {
        this.size = size;
        return this;
    }

    public AAPie allowPointSelect(Boolean allowPointSelect) {
        this.allowPointSelect = allowPointSelect;
        return this;
    }

    public AAPie dataLabels(AADataLabels dataLabels) {
        this.dataLabels = dataLabels;
        return this;
    }

    /**
     * 各扇区，每项为 {名称, 数值}
     */
    public AAPie data(Object[] data) {
        this.data = data;
        return this;
    }
}
