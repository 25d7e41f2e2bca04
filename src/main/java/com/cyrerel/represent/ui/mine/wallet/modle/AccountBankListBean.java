/*
 * Holds one receiving account's type code and its bank cards; only the type getter turns null into
 * an empty string.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.util.List;

/**
 * 收款账户的银行卡列表。
 */
public class AccountBankListBean {
    private String accountType;//1-普通账户、2-分账账户
    private List<AccountBankItemBean> bankList;

    public String getAccountType() {
        return accountType == null ? "" : accountType;
    }

    public List<AccountBankItemBean> getBankList() {
        return bankList;
    }
}
