/*
 * Holds one chart's settings as fluent setters, each storing its value and returning the same
 * model so calls chain. AAChartView hands the whole object to Gson, so each field name becomes the
 * JSON key the page reads, and renaming a field changes what reaches the chart. Every field is a
 * boxed or reference type that stays null until its setter runs. Gson leaves null fields out by
 * default, which is how unset options fall back to the page's defaults.
 */
package com.cyrerel.represent.views.chartcorelib.chartcreator;

/**
 * 一张图表的配置。AAChartView 把它转成 JSON 交给 AAChartView.html，由页面换成 Highcharts 的配置画出；
 * 未设置的项用页面的默认值。
 */
public class AAChartModel {
    private String backgroundColor;
    private String chartType;
    private Boolean dataLabelsEnabled;
    /**
     * Setters with a primitive parameter, like this one's and markerRadius's, can't be given null,
     * so once called the value is always sent, 0 included.
     */
    private Integer yAxisGridLineWidth;
    private Boolean touchEventEnabled;
    private String animationType;
    private Boolean legendEnabled;
    private Float markerRadius;
    private String markerSymbol;
    private String markerSymbolStyle;
    private String[] categories;
    private Boolean tooltipEnabled;
    private String[] colorsTheme;
    /**
     * Declared as Object[] so pie and line series can share the array; Gson writes each element by
     * its runtime class, so an AAPie or AASeriesElement keeps its own fields in the JSON.
     */
    private Object[] series;

    public AAChartModel backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * 图表类型："spline"、"pie"、"funnel" 等 Highcharts 类型
     */
    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    /**
     * y 轴网格线宽，0 为不画
     */
    public AAChartModel yAxisGridLineWidth(int yAxisGridLineWidth) {
        this.yAxisGridLineWidth = yAxisGridLineWidth;
        return this;
    }

    /**
     * 是否把手指移到的数据点回调给 AAChartViewCallBack.chartViewMoveOverEventMessage
     */
    public AAChartModel touchEventEnabled(Boolean touchEventEnabled) {
        this.touchEventEnabled = touchEventEnabled;
        return this;
    }

    /**
     * 出现动画的缓动方式，如 "easeOutQuart"、"easeFrom"
     */
    public AAChartModel animationType(String animationType) {
        this.animationType = animationType;
        return this;
    }

    public AAChartModel legendEnabled(Boolean legendEnabled) {
        this.legendEnabled = legendEnabled;
        return this;
    }

    public AAChartModel markerRadius(float markerRadius) {
        this.markerRadius = markerRadius;
        return this;
    }

    /**
     * 数据点形状，如 "circle"
     */
    public AAChartModel markerSymbol(String markerSymbol) {
        this.markerSymbol = markerSymbol;
        return this;
    }

    /**
     * 数据点样式："normal"（实心）、"innerBlank"（白心）、"borderBlank"（白边）
     */
    public AAChartModel markerSymbolStyle(String markerSymbolStyle) {
        this.markerSymbolStyle = markerSymbolStyle;
        return this;
    }

    /**
     * x 轴分类名
     */
    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean tooltipEnabled) {
        this.tooltipEnabled = tooltipEnabled;
        return this;
    }

    /**
     * 各数据列（或饼图各扇区）轮流使用的颜色
     */
    public AAChartModel colorsTheme(String[] colorsTheme) {
        this.colorsTheme = colorsTheme;
        return this;
    }

    /**
     * 数据列：AASeriesElement 或 AAPie
     */
    public AAChartModel series(Object[] series) {
        this.series = series;
        return this;
    }
}
