/*
 * Groups five separately typed parts of one doctor record: development data, hospital, represent,
 * extra figures and creation info.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

public class DoctorDetailBean implements Serializable {
    private DoctorDevelopBean doctorDevelop;
    private HospitalInfoBean hospitalInfo;
    private RepresentInfoBean representInfo;
    private ExtraDataBean extraData;
    private CreatedInfoBean createdInfo;

    public DoctorDevelopBean getDoctorDevelop() {
        // Returns null until setDoctorDevelop is called, and none of the five getters here
        // substitutes a default. Callers must check each part for null before reading its fields.
        return doctorDevelop;
    }

    public void setDoctorDevelop(DoctorDevelopBean doctorDevelop) {
        this.doctorDevelop = doctorDevelop;
    }

    public HospitalInfoBean getHospitalInfo() {
        return hospitalInfo;
    }

    public void setHospitalInfo(HospitalInfoBean hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    public RepresentInfoBean getRepresentInfo() {
        return representInfo;
    }

    public void setRepresentInfo(RepresentInfoBean representInfo) {
        this.representInfo = representInfo;
    }

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataBean extraData) {
        this.extraData = extraData;
    }

    public CreatedInfoBean getCreatedInfo() {
        return createdInfo;
    }

    public void setCreatedInfo(CreatedInfoBean createdInfo) {
        this.createdInfo = createdInfo;
    }
}
