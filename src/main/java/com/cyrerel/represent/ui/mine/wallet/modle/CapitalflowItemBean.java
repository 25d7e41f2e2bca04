/*
 * One row of the fund-flow list: id, direction code, amount, title and time, all as text with null
 * read as "". Serializable, so a row can be passed in an Intent or Bundle.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.io.Serializable;

/**
 * 资金流水列表项。
 */
public class CapitalflowItemBean implements Serializable {
    private String capitalFlowInfoId;//流水id
    private String inOutType;//0=收入，1=支出
    private String fee;//金额
    private String title;//标题
    private String time;//时间

    public String getCapitalFlowInfoId() {
        return capitalFlowInfoId == null ? "" : capitalFlowInfoId;
    }

    /**
     * An absent direction reads "", which is neither "0" nor "1".
     */
    public String getInOutType() {
        return inOutType == null ? "" : inOutType;
    }

    public String getFee() {
        return fee == null ? "" : fee;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTime() {
        return time == null ? "" : time;
    }
}
