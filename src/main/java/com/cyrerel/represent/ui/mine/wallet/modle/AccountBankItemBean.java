/*
 * Describes one bank card of a payout account: its id, bank name, card tail number and holder
 * name, each read as an empty string when null, plus a select flag kept only on the client.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.io.Serializable;

/**
 * 收款账户下的一张银行卡；select 只在客户端记录是否选中。
 */
public class AccountBankItemBean implements Serializable {
    private String bankCardId;//银行卡id
    private String bankName;//银行名称
    private String cardTailNumber;//卡号尾号
    private String name;//持卡人
    /**
     * Defaults to false; only setSelect changes it.
     */
    private boolean select;

    public String getBankCardId() {
        return bankCardId == null ? "" : bankCardId;
    }

    public String getBankName() {
        return bankName == null ? "" : bankName;
    }

    public String getCardTailNumber() {
        return cardTailNumber == null ? "" : cardTailNumber;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
