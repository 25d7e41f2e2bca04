/*
 * Wraps a list of doctor entries with name, hospital, department, representative and amount or
 * count fields, plus two flags. Getters of the nested entry type turn null strings into "" for
 * direct display. Its two booleans, canCheck and check, are independent: check is changed only
 * through setCheck, and nothing here links it to canCheck.
 */
package com.cyrerel.represent.ui.daili.model;

import java.io.Serializable;
import java.util.List;

public class PushDoctorListBean implements Serializable {
    /**
     * May be null; unlike the entry getters, getList returns it without defaulting, so callers
     * must check before iterating.
     */
    private List<PushDoctorInfo> list;

    public List<PushDoctorInfo> getList() {
        return list;
    }

    public void setList(List<PushDoctorInfo> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so every entry holds an implicit reference to its enclosing
     * PushDoctorListBean, and serializing an entry also serializes that bean.
     */
    public class PushDoctorInfo implements Serializable {
        private String areaName;
        /**
         * Primitive boolean, so when no value has been set it reads as false.
         */
        private boolean canCheck;
        private String doctorId;
        private String doctorName;
        private String hospitalName;
        private String identity;
        private String representId;
        private String representName;
        /**
         * Amount and patient or order counts are kept as strings; numeric use must parse them and
         * handle "" for unset values.
         */
        private String totalAmount;
        private String photo;
        private String departmentName;
        private String newPatientNum;
        private String totalPatientNum;
        private String orderNum;
        private String title;
        /**
         * Kept separately from canCheck: setCheck does not consult it, so any rule that blocks
         * checking an entry that cannot be checked must be enforced by the caller.
         */
        private boolean check = false;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Like every String getter in this class, null becomes "" and non-null values pass through
         * unchanged; setters accept null.
         */
        public String getAreaName() {
            return areaName == null ? "" : areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public boolean isCanCheck() {
            return canCheck;
        }

        public void setCanCheck(boolean canCheck) {
            this.canCheck = canCheck;
        }

        public String getDoctorId() {
            return doctorId == null ? "" : doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName == null ? "" : doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getHospitalName() {
            return hospitalName == null ? "" : hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getIdentity() {
            return identity == null ? "" : identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getRepresentId() {
            return representId == null ? "" : representId;
        }

        public void setRepresentId(String representId) {
            this.representId = representId;
        }

        public String getRepresentName() {
            return representName == null ? "" : representName;
        }

        public void setRepresentName(String representName) {
            this.representName = representName;
        }

        public String getTotalAmount() {
            return totalAmount == null ? "" : totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPhoto() {
            return photo == null ? "" : photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getDepartmentName() {
            return departmentName == null ? "" : departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getNewPatientNum() {
            return newPatientNum == null ? "" : newPatientNum;
        }

        public void setNewPatientNum(String newPatientNum) {
            this.newPatientNum = newPatientNum;
        }

        public String getTotalPatientNum() {
            return totalPatientNum == null ? "" : totalPatientNum;
        }

        public void setTotalPatientNum(String totalPatientNum) {
            this.totalPatientNum = totalPatientNum;
        }

        public String getOrderNum() {
            return orderNum == null ? "" : orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
