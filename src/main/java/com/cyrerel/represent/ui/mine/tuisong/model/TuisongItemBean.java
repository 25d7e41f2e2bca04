/*
 * Serializable holder for one push record. Each getter returns "" when its field is null, so
 * callers can concatenate or switch on any value without null checks. Setters store exactly what
 * they are given, including null.
 */
package com.cyrerel.represent.ui.mine.tuisong.model;

import java.io.Serializable;

public class TuisongItemBean implements Serializable {

    private String pushTime;    // 推送时间
    private String commonName;  // 商品通用名
    private String productName;  // 商品名称
    private String pushTarget;   // 推送对象(医生)
    private String pushCode;  // 状态码
    private String pushState;   // 状态
    private String pushPeople;  // 推送人
    private String doctorId;  // 医生id
    private String drugStockId;  // 库存id
    private String policyId;
    private String drugImage;  // 商品图片
    private String failureReason;  // 推送失败原因

    /**
     * Null becomes "": an unset push time is shown as an empty label instead of "null".
     */
    public String getPushTime() {
        return pushTime == null ? "" : pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getCommonName() {
        return commonName == null ? "" : commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Because this returns "" for null, a row built from it reads "医生: " with nothing after it
     * rather than throwing.
     */
    public String getPushTarget() {
        return pushTarget == null ? "" : pushTarget;
    }

    public void setPushTarget(String pushTarget) {
        this.pushTarget = pushTarget;
    }

    /**
     * An unset code comes back as "", which the adapter's code switch sends to its default style.
     */
    public String getPushCode() {
        return pushCode == null ? "" : pushCode;
    }

    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }

    public String getPushState() {
        return pushState == null ? "" : pushState;
    }

    public void setPushState(String pushState) {
        this.pushState = pushState;
    }

    public String getPushPeople() {
        return pushPeople == null ? "" : pushPeople;
    }

    public void setPushPeople(String pushPeople) {
        this.pushPeople = pushPeople;
    }

    public String getDoctorId() {
        return doctorId == null ? "" : doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDrugStockId() {
        return drugStockId == null ? "" : drugStockId;
    }

    public void setDrugStockId(String drugStockId) {
        this.drugStockId = drugStockId;
    }

    public String getPolicyId() {
        return policyId == null ? "" : policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getDrugImage() {
        return drugImage == null ? "" : drugImage;
    }

    public void setDrugImage(String drugImage) {
        this.drugImage = drugImage;
    }

    /**
     * The adapter shows the failure view only when this is non-empty, so both null and "" hide it.
     */
    public String getFailureReason() {
        return failureReason == null ? "" : failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }
}
