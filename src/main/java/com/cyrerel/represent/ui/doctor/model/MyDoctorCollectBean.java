/*
 * Holds doctor counts per stage plus a day, all kept as strings as received. Every getter returns
 * "" in place of null, so callers can pass the values straight to text views.
 */
package com.cyrerel.represent.ui.doctor.model;

import java.io.Serializable;

public class MyDoctorCollectBean implements Serializable {

    /**
     * Counts stay strings: nothing here parses them or checks that they are numbers, and the total
     * is stored as given rather than summed from the stage counts.
     */
    private String totalDoctorCount;
    private String developCount;
    private String intendCount;
    private String establishCount;
    private String continueCount;
    private String maturityCount;
    private String day;

    public String getTotalDoctorCount() {
        return totalDoctorCount == null ? "" : totalDoctorCount;
    }

    public void setTotalDoctorCount(String totalDoctorCount) {
        this.totalDoctorCount = totalDoctorCount;
    }

    public String getDevelopCount() {
        return developCount == null ? "" : developCount;
    }

    public void setDevelopCount(String developCount) {
        this.developCount = developCount;
    }

    public String getIntendCount() {
        return intendCount == null ? "" : intendCount;
    }

    public void setIntendCount(String intendCount) {
        this.intendCount = intendCount;
    }

    public String getEstablishCount() {
        return establishCount == null ? "" : establishCount;
    }

    public void setEstablishCount(String establishCount) {
        this.establishCount = establishCount;
    }

    public String getContinueCount() {
        return continueCount == null ? "" : continueCount;
    }

    public void setContinueCount(String continueCount) {
        this.continueCount = continueCount;
    }

    public String getMaturityCount() {
        return maturityCount == null ? "" : maturityCount;
    }

    public void setMaturityCount(String maturityCount) {
        this.maturityCount = maturityCount;
    }

    public String getDay() {
        return day == null ? "" : day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
