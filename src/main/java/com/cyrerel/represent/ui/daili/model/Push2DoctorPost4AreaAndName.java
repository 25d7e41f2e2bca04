package com.cyrerel.represent.ui.daili.model;

import java.io.Serializable;

/**
 * The doctor-list filters (area id and name keyword) sent with a push, so the server can rebuild
 * the doctor set when every doctor is chosen.
 */
public class Push2DoctorPost4AreaAndName implements Serializable {
    /**
     * No getters, so only serialization reads these fields.
     */
    private String areaId;
    private String name;

    public Push2DoctorPost4AreaAndName(String areaId, String name) {
        this.areaId = areaId;
        this.name = name;
    }
}
