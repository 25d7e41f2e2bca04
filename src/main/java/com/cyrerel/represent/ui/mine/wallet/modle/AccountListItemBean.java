/*
 * Describes one receiving account entirely as strings: id, name, balance and several code fields
 * whose meanings sit beside them. Codes are compared as text, so an absent code reads as "" and
 * matches none of the listed values. Serializable, so a whole row can be put into an Intent or
 * Bundle.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.io.Serializable;

/**
 * 收款账户列表项。getter 把 null 转成 ""，调用方可直接 equals/switch。
 */
public class AccountListItemBean implements Serializable {
    private String receiveAccountId;//收款账户id
    private String accountName;//账户名称
    private String balance;//余额
    private String type;//1=通联，其他=平台
    private String ystUserType;//3=个人，其他=企业
    private String accountType;//1-普通账户、2-分账账户
    private String status;//账户状态，8=已完成
    private String statusDesc;//账户状态-信息描述
    private String enable;//1 可点击，其他不可点击
    private String bankCount;//已绑定银行卡数

    public String getReceiveAccountId() {
        return receiveAccountId == null ? "" : receiveAccountId;
    }

    /**
     * The id is the only field given a setter here.
     */
    public void setReceiveAccountId(String receiveAccountId) {
        this.receiveAccountId = receiveAccountId;
    }

    public String getAccountName() {
        return accountName == null ? "" : accountName;
    }

    public String getBalance() {
        return balance == null ? "" : balance;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getYstUserType() {
        return ystUserType == null ? "" : ystUserType;
    }

    public String getAccountType() {
        return accountType == null ? "" : accountType;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getStatusDesc() {
        return statusDesc == null ? "" : statusDesc;
    }

    public String getEnable() {
        return enable == null ? "" : enable;
    }

    /**
     * The count comes back as text, "" when absent, and Integer.parseInt("") throws, so check for
     * empty before parsing.
     */
    public String getBankCount() {
        return bankCount == null ? "" : bankCount;
    }
}
