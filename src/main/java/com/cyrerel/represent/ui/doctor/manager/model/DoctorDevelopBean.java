/*
 * Holds the string fields of one doctor development entry: an id, name, phone, sex, photo, title,
 * status, step id and name, and a registered value.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;

public class DoctorDevelopBean implements Serializable {
    private String doctorDevelopId;
    private String name;
    private String phone;
    private String sex;
    private String photo;
    private String title;
    private String status;
    private String stepId;
    private String stepName;
    private String registered;

    public String getStatus() {
        // Each string getter here maps a null field to an empty string, except getStepId and
        // getRegistered. Those two return the stored value, null included.
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDoctorDevelopId() {
        // For example, a bean made with the default constructor returns an empty string here
        // rather than null.
        return doctorDevelopId == null ? "" : doctorDevelopId;
    }

    public void setDoctorDevelopId(String doctorDevelopId) {
        this.doctorDevelopId = doctorDevelopId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }


    public String getStepId() {
        // Returns null when unset, while getStepName returns an empty string in the same case.
        // Code that reads both must null-check only this one.
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getStepName() {
        return stepName == null ? "" : stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getRegistered() {
        // Also returns the raw field, so an unset value reads as null rather than as an empty
        // string.
        return registered;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }
}
