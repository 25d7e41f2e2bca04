/*
 * Wraps one page of earnings detail rows; getList may return null.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.util.List;

/**
 * 收益明细分页列表。
 */
public class ProfitDetailListRespond {
    private List<ProfitDetailItemBean> list;

    public List<ProfitDetailItemBean> getList() {
        return list;
    }
}
