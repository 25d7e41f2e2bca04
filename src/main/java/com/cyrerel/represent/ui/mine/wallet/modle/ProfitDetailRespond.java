/*
 * Holds the settled and pending settlement totals as text; each getter returns "" instead of null.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

/**
 * 收益结算统计。
 */
public class ProfitDetailRespond {
    private String settledAmount;//已结算
    private String settlingAmount;//待结算

    public String getSettledAmount() {
        return settledAmount == null ? "" : settledAmount;
    }

    public String getSettlingAmount() {
        return settlingAmount == null ? "" : settlingAmount;
    }
}
