/*
 * Holds a list of doctor rows, each grouping a doctor profile, hospital names and figures. The
 * getters of those leaf parts return "" for null, while getList and each row's part getters return
 * the stored value, which can be null. Every nested class is inner (non-static), so creating one
 * needs an enclosing instance, as in bean.new DoctorInfo(). Serializing one also writes that
 * enclosing bean.
 */
package com.cyrerel.represent.ui.doctor.model;

import java.io.Serializable;
import java.util.List;

public class MyDoctorListBean implements Serializable {

    private List<MyDoctorItemBean> list;

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<MyDoctorItemBean> getList() {
        return list;
    }

    public void setList(List<MyDoctorItemBean> list) {
        this.list = list;
    }

    /**
     * Profile part of a row; both ids and the display texts fall back to "".
     */
    public class DoctorInfo implements Serializable {
        private String doctorDevelopId;
        private String doctorId;
        private String doctorName;
        private String photo;
        private String title;

        public String getDoctorDevelopId() {
            return doctorDevelopId == null?"":doctorDevelopId;
        }

        public void setDoctorDevelopId(String doctorDevelopId) {
            this.doctorDevelopId = doctorDevelopId;
        }

        public String getDoctorId() {
            return doctorId == null?"":doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName == null?"":doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getPhoto() {
            return photo == null?"":photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTitle() {
            return title == null?"":title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Per-doctor figures kept as strings and returned without parsing.
     */
    public class ExtraData implements Serializable {
        private String orderCount;
        private String salesAmount;
        private String prescriptionCount;

        public String getOrderCount() {
            return orderCount == null?"":orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getSalesAmount() {
            return salesAmount == null?"":salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getPrescriptionCount() {
            return prescriptionCount == null?"":prescriptionCount;
        }

        public void setPrescriptionCount(String prescriptionCount) {
            this.prescriptionCount = prescriptionCount;
        }
    }

    /**
     * Holds only hospital and department names; unlike the HospitalInfoBean read by the detail
     * header, it has no city.
     */
    public class HospitalInfo implements Serializable {
        private String hospitalName;
        private String departmentName;

        public String getHospitalName() {
            return hospitalName == null?"":hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDepartmentName() {
            return departmentName == null?"":departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }
    }

    /**
     * One row of the list; any of its three parts can be null, so callers check each part before
     * reading its fields.
     */
    public class MyDoctorItemBean implements Serializable {
        private DoctorInfo doctorInfo;
        private HospitalInfo hospitalInfo;
        private ExtraData extraData;

        public DoctorInfo getDoctorInfo() {
            return doctorInfo;
        }

        public void setDoctorInfo(DoctorInfo doctorInfo) {
            this.doctorInfo = doctorInfo;
        }

        public HospitalInfo getHospitalInfo() {
            return hospitalInfo;
        }

        public void setHospitalInfo(HospitalInfo hospitalInfo) {
            this.hospitalInfo = hospitalInfo;
        }

        public ExtraData getExtraData() {
            return extraData;
        }

        public void setExtraData(ExtraData extraData) {
            this.extraData = extraData;
        }
    }


}
