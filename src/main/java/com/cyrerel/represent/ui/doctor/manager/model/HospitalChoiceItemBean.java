package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

/**
 * One hospital in the hospital picker: value is the hospital id, and the area it lies in comes
 * along so the add-doctor form can fill its area from the hospital.
 */
public class HospitalChoiceItemBean implements Serializable {
    private String name;
    private String value;
    private String areaId;
    private String areaName;

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * The hospital id. Like the other getters it gives "" when absent, so an empty value means no
     * id was sent.
     */
    public String getValue() {
        return value == null ? "" : value;
    }

    public String getAreaId() {
        return areaId == null ? "" : areaId;
    }

    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }
}
