/*
 * A Serializable holder for a zone's name and icon text. Both getters return "" in place of null,
 * so callers can use the values directly.
 */
package com.cyrerel.represent.ui.mine.zhuanqu.model;

import java.io.Serializable;

public class ZoneInfoBean implements Serializable {

    private String zoneName;
    private String zoneIcon;

    public String getZoneName() {
        return zoneName==null?"":zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneIcon() {
        return zoneIcon==null?"":zoneIcon;
    }

    public void setZoneIcon(String zoneIcon) {
        this.zoneIcon = zoneIcon;
    }
}
