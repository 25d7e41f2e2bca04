/*
 * Holds one report row for a day: total and direct order counts and total and direct sales
 * figures, all kept as strings.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

public class DoctorReportBean implements Serializable {

    private String totalOrderCount;
    private String directOrderCount;
    private String totalSalesNum;
    private String directSalesNum;
    private String day;

    public String getTotalOrderCount() {
        // All five getters return an empty string for a null field, so a row with no values shows
        // blanks. Because the figures are strings, arithmetic needs parsing first, and
        // Integer.parseInt of an empty string throws NumberFormatException.
        return totalOrderCount == null ? "" : totalOrderCount;
    }

    public void setTotalOrderCount(String totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public String getDirectOrderCount() {
        return directOrderCount == null ? "" : directOrderCount;
    }

    public void setDirectOrderCount(String directOrderCount) {
        this.directOrderCount = directOrderCount;
    }

    public String getTotalSalesNum() {
        return totalSalesNum == null ? "" : totalSalesNum;
    }

    public void setTotalSalesNum(String totalSalesNum) {
        this.totalSalesNum = totalSalesNum;
    }

    public String getDirectSalesNum() {
        return directSalesNum == null ? "" : directSalesNum;
    }

    public void setDirectSalesNum(String directSalesNum) {
        this.directSalesNum = directSalesNum;
    }

    public String getDay() {
        return day == null ? "" : day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
