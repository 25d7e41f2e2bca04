package com.cyrerel.represent.ui.work.punch.callpunch.model;

import java.io.Serializable;

/**
 * A doctor to visit. Handed back to the check-in screen in a Bundle ("doctor"). String getters map
 * null to "".
 */
public class ChoiceDoctorItemBean implements Serializable {

    /**
     * All fields are strings, so the bean goes into the "doctor" Bundle extra with no further
     * Serializable types.
     */
    private String doctorDevelopId;
    private String doctorName;
    private String hospitalName;
    private String department;

    /**
     * Returns "" rather than null when absent, so test it with isEmpty before using it as an id.
     */
    public String getDoctorDevelopId() {
        return doctorDevelopId == null ? "" : doctorDevelopId;
    }

    public String getDoctorName() {
        return doctorName == null ? "" : doctorName;
    }

    public String getHospitalName() {
        return hospitalName == null ? "" : hospitalName;
    }

    public String getDepartment() {
        return department == null ? "" : department;
    }
}
