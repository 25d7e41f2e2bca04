package com.cyrerel.represent.ui.mine.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the order list. getList can return null.
 */
public class OrderListRespond implements Serializable {
    /**
     * Stays null when the answer has no list field.
     */
    private List<OrderListBean> list;

    public List<OrderListBean> getList() {
        return list;
    }
}
