/*
 * Adds a bank card list to an account row; the list getter can return null.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

import java.util.List;

/**
 * 提现选卡用：收款账户连同其银行卡。
 */
public class AccountBankListForTixianBean extends AccountListItemBean {
    private List<AccountBankItemBean> bankList;

    public List<AccountBankItemBean> getBankList() {
        return bankList;
    }
}
