/*
 * Holds five count strings, for orders, patients, prescriptions, sales and self orders; a
 * DoctorDetailBean reaches it through getExtraData.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

public class ExtraDataBean implements Serializable {
    private String orderCount;
    private String patientCount;
    private String prescriptionCount;
    private String salesNum;
    private String selfOrderCount;

    public String getOrderCount() {
        // Each getter returns an empty string instead of null, so a doctor with no figures shows
        // blanks. Integer.parseInt of an empty string throws, so numeric use needs a check first.
        return orderCount == null ? "" : orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getPatientCount() {
        return patientCount == null ? "" : patientCount;
    }

    public void setPatientCount(String patientCount) {
        this.patientCount = patientCount;
    }

    public String getSalesNum() {
        return salesNum == null ? "" : salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public String getPrescriptionCount() {
        return prescriptionCount == null ? "" : prescriptionCount;
    }

    public void setPrescriptionCount(String prescriptionCount) {
        this.prescriptionCount = prescriptionCount;
    }

    public String getSelfOrderCount() {
        return selfOrderCount == null ? "" : selfOrderCount;
    }

    public void setSelfOrderCount(String selfOrderCount) {
        this.selfOrderCount = selfOrderCount;
    }
}
