package com.cyrerel.represent.ui.work.punch.callpunch.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of doctors that can be visited; getList may return null.
 */
public class ChoiceDoctorListBean implements Serializable {

    /**
     * The element type is Serializable, so a whole page can be serialized as well.
     */
    private List<ChoiceDoctorItemBean> list;

    public List<ChoiceDoctorItemBean> getList() {
        return list;
    }
}
