/*
 * Serializable holder of two totals as strings, whose getters return an empty string rather than
 * null so display code needs no null check.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.io.Serializable;

/**
 * totalCommission	总佣金
 * totalDividends	总分红
 */
public class WalletDetailRespond implements Serializable {

    private String totalCommission;
    private String totalDividends;

    public String getTotalCommission() {
        return  totalCommission == null ? "" : totalCommission;
    }

    /**
     * Stores the value as given; a null passed here reads back as "" from the getter.
     */
    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getTotalDividends() {
        return totalDividends == null ? "" : totalDividends;
    }

    public void setTotalDividends(String totalDividends) {
        this.totalDividends = totalDividends;
    }
}
