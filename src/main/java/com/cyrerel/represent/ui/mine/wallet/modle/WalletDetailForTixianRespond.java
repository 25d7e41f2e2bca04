/*
 * Serializable data holder for account, bank card, fee and tips values, all kept as strings. Each
 * getter returns an empty string in place of null, so callers can show or join the values without
 * null checks. Each setter stores its argument unchanged, null included.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.io.Serializable;

public class WalletDetailForTixianRespond implements Serializable {
    /**
     * Fields stay null until set. Nothing here parses the fee or amount strings, so their format
     * is whatever the setter received.
     */
    private String accountName;
    private String bankCardId;
    private String bankName;
    private String bankNo;
    private String dividends;
    private String fee;
    private String feeType;
    private String lowFee;
    private String tips;

    public String getAccountName() {
        // The same null-to-empty rule holds for every getter below: a stored null reads back as
        // "".
        return accountName  ==  null? "" : accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankName() {
        return bankName  == null ? "" : bankName;

    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo  == null ? "" : bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getDividends() {
        return dividends  == null ? "" : dividends;
    }

    public void setDividends(String dividends) {
        this.dividends = dividends;
    }

    public String getFeeType() {
        return feeType == null ? "" : feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getFee() {
        return fee  == null ? "" : fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getLowFee() {
        return lowFee == null ? "" : lowFee;
    }

    public void setLowFee(String lowFee) {
        this.lowFee = lowFee;
    }

    public String getTips() {
        return tips == null ? "" : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getBankCardId() {
        return bankCardId == null ? "" : bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }
}
