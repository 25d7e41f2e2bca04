/*
 * Wraps a list of DoctorDetailBean records; getList returns whatever list was set, or null.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;
import java.util.List;

public class DoctorListBean implements Serializable {
    private List<DoctorDetailBean> list;

    public List<DoctorDetailBean> getList() {
        return list;
    }

    public void setList(List<DoctorDetailBean> list) {
        this.list = list;
    }
}
