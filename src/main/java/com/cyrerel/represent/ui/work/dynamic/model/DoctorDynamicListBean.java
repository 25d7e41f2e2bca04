/*
 * Wraps a list of DoctorDynamicBean rows; getList returns the list exactly as set, null included,
 * with no "" style defaulting.
 */
package com.cyrerel.represent.ui.work.dynamic.model;

import java.io.Serializable;
import java.util.List;

public class DoctorDynamicListBean implements Serializable {

    private List<DoctorDynamicBean> list;

    public List<DoctorDynamicBean> getList() {
        return list;
    }

    public void setList(List<DoctorDynamicBean> list) {
        this.list = list;
    }
}
