package com.cyrerel.represent.views.chartcorelib.chartcreator;

/**
 * 手指移到的数据点，由 AAChartView 从页面传来的 JSON 解析得到
 */
public class AAMoveOverEventMessageModel {
    /** 数据列名 */
    private String name;
    /**
     * These are typed Object, so Gson keeps whatever JSON type arrives; JSON numbers come back as
     * Double.
     */
    private Object x;
    private Object y;
    /** x 轴分类名 */
    private String category;
    /** 点在数据列中的序号 */
    private Integer index;
}
