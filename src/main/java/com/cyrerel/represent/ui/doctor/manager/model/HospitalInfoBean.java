package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

/**
 * Where a doctor works: city, area, hospital and department, each with its id where one is sent.
 */
public class HospitalInfoBean implements Serializable {
    private String city;
    private String cityId;
    /**
     * The area has only a name here, while city, hospital and department also carry ids. An empty
     * id means the server sent none.
     */
    private String areaName;
    private String hospitalName;
    private String hospitalId;
    private String departmentName;
    private String departmentId;

    /**
     * The getters return an empty string instead of null, so callers can join them directly.
     */
    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCityId() {
        return cityId == null ? "" : cityId;
    }

    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public String getHospitalName() {
        return hospitalName == null ? "" : hospitalName;
    }

    public String getHospitalId() {
        return hospitalId == null ? "" : hospitalId;
    }

    public String getDepartmentName() {
        return departmentName == null ? "" : departmentName;
    }

    public String getDepartmentId() {
        return departmentId == null ? "" : departmentId;
    }
}
