/*
 * Holds the income and spending totals as text; each getter returns "" instead of null.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

/**
 * 资金流水统计。
 */
public class CapitalflowRespond {
    private String earnings;//收入
    private String disburse;//支出

    public String getEarnings() {
        return earnings == null ? "" : earnings;
    }

    public String getDisburse() {
        return disburse == null ? "" : disburse;
    }
}
