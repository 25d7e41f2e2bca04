/*
 * Holds one order as shown in an order list: time, doctor, common name, amount, ids, quantity,
 * packing, refund quantity, a tag and a nested logistics status. Every String getter returns "" in
 * place of null, so list code can display or compare values without null checks. The logistics
 * getter is the exception and hands back the stored object, which may be null. Amounts and counts
 * are kept as text, so any arithmetic on them needs parsing first. The class and its nested type
 * implement Serializable so they can go through Java serialization.
 */
package com.cyrerel.represent.ui.mine.order.model;

import java.io.Serializable;

/**
 * 订单列表实例
 *
 */
public class OrderListBean implements Serializable {
    private String orderTime;//订单时间
    private String doctorName;//医生姓名
    private String commonName;//通用名称
    /**
     * Kept as text exactly as received; getAmountMoney gives "" when unset, so parsing it as a
     * number fails for a missing amount.
     */
    private String amountMoney;//订单金额
    private String orderId;//订单Id
    private String orderNo;//订单编号
    /**
     * Unlike the String fields, no empty default is applied to this one, so callers must handle
     * null.
     */
    private LogistisBean logistics;//物流消息
    /**
     * A count held as a String; getNum returns "" when unset rather than "0".
     */
    private String num;//订单数量
    private String packing;//包装
    private String refundNum;//退货数量
    /**
     * Has no label; like the other fields, its getter turns an unset value into "".
     */
    private String againTag;

    public String getOrderTime() {
        return orderTime == null ? "" : orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDoctorName() {
        return doctorName == null ? "" : doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getCommonName() {
        return commonName == null ? "" : commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getAmountMoney() {
        return amountMoney == null ? "" : amountMoney;
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    /**
     * Returns the stored reference as is, possibly null, not an empty LogistisBean.
     */
    public LogistisBean getLogistics() {
        return logistics;
    }

    public void setLogistics(LogistisBean logistics) {
        this.logistics = logistics;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPacking() {
        return packing == null ? "" : packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRefundNum() {
        return refundNum == null ? "" : refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public String getAgainTag() {
        return againTag == null ? "" : againTag;
    }

    public void setAgainTag(String againTag) {
        this.againTag = againTag;
    }

    /**
     * A non-static inner class: creating one needs an enclosing OrderListBean instance, and
     * serializing it also writes that enclosing instance. Its getters follow the same null-to-""
     * rule.
     */
    public class LogistisBean implements Serializable {
        private String status;
        private String description;
        private String statusCode;

        public String getStatus() {
            return status == null ? "" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStatusCode() {
            // Status code as text; getStatusCode returns "" when unset, so comparisons against a
            // code string never see null.
            return statusCode == null ? "" : statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }
    }
}
