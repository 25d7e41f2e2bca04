package com.cyrerel.represent.ui.mine.order.model;

import java.io.Serializable;

/**
 * One entry of a logistics trail. The getters return "" for null, since the adapter concatenates
 * them.
 */
public class WuliuItemBean implements Serializable {
    /**
     * date and time stay the server's strings; nothing here parses them.
     */
    private String date;
    private String time;
    private String description;

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }
}
