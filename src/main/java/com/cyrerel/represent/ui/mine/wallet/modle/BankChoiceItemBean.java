/*
 * Carries one selectable bank's name, read as "" when absent.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

/**
 * 可选银行。
 */
public class BankChoiceItemBean {
    private String bankName;//银行名称

    public String getBankName() {
        return bankName == null ? "" : bankName;
    }
}
