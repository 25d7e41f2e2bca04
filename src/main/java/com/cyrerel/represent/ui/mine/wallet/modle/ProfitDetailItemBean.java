/*
 * One row of earnings detail: product image, names, quantity, settlement status, tip code, amount
 * and order time. All are strings, and each getter returns "" for an absent value, so status and
 * tip codes are compared as text.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

/**
 * 收益明细列表项。
 */
public class ProfitDetailItemBean {
    private String shopImg;//商品图片
    private String productName;//商品名
    private String commonName;//通用名
    private String num;//数量
    private String status;//0=待结算；1=已结算；2=待付平台
    private String tip;//1=退款； 2=调整
    private String fee;//金额
    private String orderTime;//下单时间

    public String getShopImg() {
        return shopImg == null ? "" : shopImg;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public String getCommonName() {
        return commonName == null ? "" : commonName;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    /**
     * An absent status reads "", which matches none of 0, 1 or 2.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    /**
     * An absent tip reads "", matching neither 1 nor 2.
     */
    public String getTip() {
        return tip == null ? "" : tip;
    }

    public String getFee() {
        return fee == null ? "" : fee;
    }

    public String getOrderTime() {
        return orderTime == null ? "" : orderTime;
    }
}
