/*
 * Holds a bank card's holder name, bank name and card number, with getters that return an empty
 * string for any field left null.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

/**
 * 银行卡详情。
 */
public class AccountBankDetailBean {
    private String name;//持卡人
    private String bankName;//银行名称
    private String cardNo;//卡号

    public String getName() {
        return name == null ? "" : name;
    }

    public String getBankName() {
        return bankName == null ? "" : bankName;
    }

    public String getCardNo() {
        return cardNo == null ? "" : cardNo;
    }
}
