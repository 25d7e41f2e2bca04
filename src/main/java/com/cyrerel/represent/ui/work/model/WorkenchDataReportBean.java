/*
 * Carries one report of workbench order and doctor figures: order counts and sale sums, each split
 * into direct and other, several doctor counts, and a date. Every value is kept as a String, and
 * every getter turns a null field into "". Code that does arithmetic with these values must
 * therefore handle both the empty string and decimal text. Integer.parseInt rejects a value
 * written with a decimal point, such as "0.0".
 */
package com.cyrerel.represent.ui.work.model;

import java.io.Serializable;

public class WorkenchDataReportBean implements Serializable {


    /**
     * orderCount : 0.0
     * orderSaleSum : 0.0
     * directOrderCount : 0.0
     * directOrderSaleSum : 0.0
     * otherOrderCount : 0.0
     * otherOrderSaleSum : 0.0
     * billingDoctorCount : 0.0
     * pushDoctorCount : 0.0
     * followDoctorCount : 0.0
     * scanDoctorCount : 0.0
     * visitDoctorCount : 0.0
     * addDoctorCount : 0.0
     */

    private String orderCount;
    /**
     * Each sale sum is stored next to the count of its group but apart from it; nothing here
     * derives one from the other or checks that they agree.
     */
    private String orderSaleSum;
    private String directOrderCount;
    private String directOrderSaleSum;
    private String otherOrderCount;
    private String otherOrderSaleSum;
    /**
     * The six doctor counts are independent fields; nothing in this class computes one from
     * another or compares them with the order counts.
     */
    private String billingDoctorCount;
    private String pushDoctorCount;
    private String followDoctorCount;
    private String scanDoctorCount;
    private String visitDoctorCount;
    private String addDoctorCount;
    /**
     * date is plain text like the other fields, with no parsing or format check, so comparing two
     * dates as strings gives text order, not calendar order.
     */
    private String date;

    /**
     * Returns "" for null, so a value that was never set and an empty one look the same to
     * callers; the same rule holds for every getter below.
     */
    public String getOrderCount() {
        return orderCount == null ? "" : orderCount;
    }

    /**
     * Setters store the argument as given, null included, and the getters then report null as "".
     */
    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderSaleSum() {
        return orderSaleSum == null ? "" : orderSaleSum;
    }

    public void setOrderSaleSum(String orderSaleSum) {
        this.orderSaleSum = orderSaleSum;
    }

    public String getDirectOrderCount() {
        return directOrderCount == null ? "" : directOrderCount;
    }

    public void setDirectOrderCount(String directOrderCount) {
        this.directOrderCount = directOrderCount;
    }

    public String getDirectOrderSaleSum() {
        return directOrderSaleSum == null ? "" : directOrderSaleSum;
    }

    public void setDirectOrderSaleSum(String directOrderSaleSum) {
        this.directOrderSaleSum = directOrderSaleSum;
    }

    public String getOtherOrderCount() {
        return otherOrderCount == null ? "" : otherOrderCount;
    }

    public void setOtherOrderCount(String otherOrderCount) {
        this.otherOrderCount = otherOrderCount;
    }

    public String getOtherOrderSaleSum() {
        return otherOrderSaleSum == null ? "" : otherOrderSaleSum;
    }

    public void setOtherOrderSaleSum(String otherOrderSaleSum) {
        this.otherOrderSaleSum = otherOrderSaleSum;
    }

    public String getBillingDoctorCount() {
        return billingDoctorCount == null ? "" : billingDoctorCount;
    }

    public void setBillingDoctorCount(String billingDoctorCount) {
        this.billingDoctorCount = billingDoctorCount;
    }

    public String getPushDoctorCount() {
        return pushDoctorCount == null ? "" : pushDoctorCount;
    }

    public void setPushDoctorCount(String pushDoctorCount) {
        this.pushDoctorCount = pushDoctorCount;
    }

    public String getFollowDoctorCount() {
        return followDoctorCount == null ? "" : followDoctorCount;
    }

    public void setFollowDoctorCount(String followDoctorCount) {
        this.followDoctorCount = followDoctorCount;
    }

    public String getScanDoctorCount() {
        return scanDoctorCount == null ? "" : scanDoctorCount;
    }

    public void setScanDoctorCount(String scanDoctorCount) {
        this.scanDoctorCount = scanDoctorCount;
    }

    public String getVisitDoctorCount() {
        return visitDoctorCount == null ? "" : visitDoctorCount;
    }

    public void setVisitDoctorCount(String visitDoctorCount) {
        this.visitDoctorCount = visitDoctorCount;
    }

    public String getAddDoctorCount() {
        return addDoctorCount == null ? "" : addDoctorCount;
    }

    public void setAddDoctorCount(String addDoctorCount) {
        this.addDoctorCount = addDoctorCount;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
