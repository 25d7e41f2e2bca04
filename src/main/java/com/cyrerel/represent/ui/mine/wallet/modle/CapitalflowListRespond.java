/*
 * Wraps one page of fund-flow rows; getList may return null.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.util.List;

/**
 * 资金流水分页列表。
 */
public class CapitalflowListRespond {
    private List<CapitalflowItemBean> list;

    public List<CapitalflowItemBean> getList() {
        return list;
    }
}
