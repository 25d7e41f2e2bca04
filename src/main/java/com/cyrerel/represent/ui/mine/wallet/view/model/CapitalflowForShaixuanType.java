package com.cyrerel.represent.ui.mine.wallet.view.model;

/**
 * ALL stands for every kind; each other constant names a single kind.
 */
public enum CapitalflowForShaixuanType {
    ALL,  //全部方式
    FEN_ZHANG,
    FEN_ZHANG_TIAO,  //分账
    TUI_KUAN,  //退款
    TI_XIAN,  //提现
    ZHUAN_ZHANG,  //转账
    TONG_LIAN,
    PING_TAI  //平台
}
