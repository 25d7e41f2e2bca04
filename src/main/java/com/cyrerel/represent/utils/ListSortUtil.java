/*
 * Sorts the push-doctor list in place so that rows are grouped by whether they can be checked.
 */
package com.cyrerel.represent.utils;

import com.cyrerel.represent.ui.daili.model.PushDoctorListBean;

import java.util.Collections;
import java.util.List;

/**
 * 列表排序
 */
public class ListSortUtil<T> {

    /**
     * 推送医生列表按是否可选分组（原地、稳定排序，组内保持接口返回的顺序）：
     * "asc" 可选的在前，其他值可选的在后
     */
    public void sortPushDoctorList(List<PushDoctorListBean.PushDoctorInfo> list, String order) {
        final int sign = "asc".equals(order) ? 1 : -1;
        // Boolean.compare(b, a) puts true first. Multiplying by -1 flips that. Collections.sort is
        // stable, so rows with equal flags keep their order.
        Collections.sort(list, (a, b) -> sign * Boolean.compare(b.isCanCheck(), a.isCanCheck()));
    }
}
