/*
 * Holds the logged-in user's profile as plain String properties with getters and setters, and
 * implements Serializable so the whole object can be passed or stored as one unit. Nothing is
 * validated or converted, so numeric and flag values stay text. Some getters replace null with an
 * empty string while the rest hand back the stored value, which may be null, so callers must know
 * which kind they use.
 */
package com.cyrerel.represent.model;

import java.io.Serializable;

public class LoginUserBean implements Serializable {
    /**
     * Of the 23 fields, only phone, photo, representId, representeId, representName, gender,
     * accountNum and memberType have getters that return an empty string when unset; every other
     * getter may return null.
     */
    private String  phone;    //下级代表电话
    private String photo; // 代表头像
    /**
     * representId and representeId are two independent fields with their own accessors, so setting
     * one leaves the other unchanged.
     */
    private String representId;    //代表ID
    private String representeId;    //代表ID
    private String representName;    //代表名字
    private String areaId;    //代表区域ID
    private String parentAreaId;    //上级代表ID
    private String parentAreaName;    //上级机构代表
    private String areaName;    //下级机构名称
    private String level;    //下级代表级别
    /**
     * Counts and amounts are stored as text and their getters give no default, so parsing them
     * with Integer.parseInt throws NumberFormatException when the value is null or not a whole
     * number.
     */
    private String newDoctorNum;    //本月新增医生数量
    private String totalAmount;
    private String totalDoctorNum;
    private String partnerLevel;    //战略合伙人级别
    private String partnerAreaName;    //战略合伙人名称
    private String partnerAreaId;    //战略合伙人ID
    private String partnerParentAreaId;    //战略合伙人上级ID
    /**
     * hasMalls is a String, not a boolean, and may come back null, so test it as
     * constant.equals(getHasMalls()) rather than calling equals on the returned value.
     */
    private String hasMalls;    //是否有商城
    /**
     * The token has no empty-string fallback in its getter, and toString prints it in full.
     */
    private String token;
    private String gender;
    private String ystStatus;
    private String accountNum;
    private String memberType;

    /**
     * Example: after setPhone(null), getPhone() returns an empty string while toString shows
     * phone='null'.
     */
    public String getPhone() {
        return phone == null ? "" : phone;
    }

    /**
     * Setters store the argument exactly as given, including null or empty text, with no trimming
     * or checks.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRepresentId() {
        return representId == null ? "" : representId;
    }

    public void setRepresentId(String representId) {
        this.representId = representId;
    }

    public String getRepresenteId() {
        return representeId == null ? "" : representeId;
    }

    public void setRepresenteId(String representeId) {
        this.representeId = representeId;
    }

    public String getRepresentName() {
        return representName == null ? "" : representName;
    }

    public void setRepresentName(String representName) {
        this.representName = representName;
    }

    /**
     * Unlike the getters above, this returns areaId unchanged, so a bean whose areaId was never
     * set yields null.
     */
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getParentAreaId() {
        return parentAreaId;
    }

    public void setParentAreaId(String parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public String getParentAreaName() {
        return parentAreaName;
    }

    public void setParentAreaName(String parentAreaName) {
        this.parentAreaName = parentAreaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNewDoctorNum() {
        return newDoctorNum;
    }

    public void setNewDoctorNum(String newDoctorNum) {
        this.newDoctorNum = newDoctorNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalDoctorNum() {
        return totalDoctorNum;
    }

    public void setTotalDoctorNum(String totalDoctorNum) {
        this.totalDoctorNum = totalDoctorNum;
    }

    public String getPartnerLevel() {
        return partnerLevel;
    }

    public void setPartnerLevel(String partnerLevel) {
        this.partnerLevel = partnerLevel;
    }

    public String getPartnerAreaName() {
        return partnerAreaName;
    }

    public void setPartnerAreaName(String partnerAreaName) {
        this.partnerAreaName = partnerAreaName;
    }

    public String getPartnerAreaId() {
        return partnerAreaId;
    }

    public void setPartnerAreaId(String partnerAreaId) {
        this.partnerAreaId = partnerAreaId;
    }

    public String getPartnerParentAreaId() {
        return partnerParentAreaId;
    }

    public void setPartnerParentAreaId(String partnerParentAreaId) {
        this.partnerParentAreaId = partnerParentAreaId;
    }

    public String getHasMalls() {
        return hasMalls;
    }

    public void setHasMalls(String hasMalls) {
        this.hasMalls = hasMalls;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Unlike getGender and getAccountNum beside it, this returns ystStatus as stored, so it can be
     * null.
     */
    public String getYstStatus() {
        return ystStatus;
    }

    public void setYstStatus(String ystStatus) {
        this.ystStatus = ystStatus;
    }

    public String getAccountNum() {
        return accountNum == null ? "" : accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getMemberType() {
        return memberType == null ? "" : memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    /**
     * Builds the text from the raw fields rather than the getters, so unset values print as null
     * instead of an empty string; a new bean begins LoginUserBean{phone='null', photo='null'.
     */
    @Override
    public String toString() {
        return "LoginUserBean{" +
                "phone='" + phone + '\'' +
                ", photo='" + photo + '\'' +
                ", representId='" + representId + '\'' +
                ", representeId='" + representeId + '\'' +
                ", representName='" + representName + '\'' +
                ", areaId='" + areaId + '\'' +
                ", parentAreaId='" + parentAreaId + '\'' +
                ", parentAreaName='" + parentAreaName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", level='" + level + '\'' +
                ", newDoctorNum='" + newDoctorNum + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalDoctorNum='" + totalDoctorNum + '\'' +
                ", partnerLevel='" + partnerLevel + '\'' +
                ", partnerAreaName='" + partnerAreaName + '\'' +
                ", partnerAreaId='" + partnerAreaId + '\'' +
                ", partnerParentAreaId='" + partnerParentAreaId + '\'' +
                ", hasMalls='" + hasMalls + '\'' +
                ", token='" + token + '\'' +
                ", gender='" + gender + '\'' +
                ", ystStatus='" + ystStatus + '\'' +
                ", accountNum='" + accountNum + '\'' +
                ", memberType='" + memberType + '\'' +
                '}';
    }
}
