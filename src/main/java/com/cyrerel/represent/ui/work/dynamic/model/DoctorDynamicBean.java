/*
 * Holds one doctor's row of figures as strings: two ids, the name and four counts. Each getter
 * turns a null field into "", so readers never get null, but a count may be an empty string
 * instead of a number.
 */
package com.cyrerel.represent.ui.work.dynamic.model;

import java.io.Serializable;

public class DoctorDynamicBean implements Serializable {

    private String doctorDevelopId;
    /**
     * Neither id is read by DoctorDynamicAdapter; both ids stay in the bean that the adapter hands
     * to OnDoctorDetailClickListener.
     */
    private String doctorId;
    private String doctorName;
    /**
     * Counts are text, and DoctorDynamicAdapter parses them with Integer.parseInt, so only a
     * positive whole-number string displays as anything other than "0".
     */
    private String scanCount;
    private String invitationCount;
    private String prescriptionCount;
    private String orderCount;

    public String getDoctorDevelopId() {
        return doctorDevelopId == null ? "" : doctorDevelopId;
    }

    public void setDoctorDevelopId(String doctorDevelopId) {
        this.doctorDevelopId = doctorDevelopId;
    }

    public String getDoctorName() {
        return doctorName == null ? "" : doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getScanCount() {
        return scanCount == null ? "" : scanCount;
    }

    public void setScanCount(String scanCount) {
        this.scanCount = scanCount;
    }

    public String getInvitationCount() {
        return invitationCount == null ? "" : invitationCount;
    }

    public void setInvitationCount(String invitationCount) {
        this.invitationCount = invitationCount;
    }

    public String getPrescriptionCount() {
        return prescriptionCount == null ? "" : prescriptionCount;
    }

    public void setPrescriptionCount(String prescriptionCount) {
        this.prescriptionCount = prescriptionCount;
    }

    public String getOrderCount() {
        return orderCount == null ? "" : orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getDoctorId() {
        return doctorId == null ? "" : doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
