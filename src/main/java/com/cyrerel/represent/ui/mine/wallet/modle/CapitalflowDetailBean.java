/*
 * Gathers every field a fund-flow detail may need into one flat object, all as strings. The
 * bookingType code tells which group is filled: order and settlement fields, refund fields,
 * transfer fields, the adjustment order number, or withdrawal fields with fees and times. Each
 * getter returns "" for an absent value, so a field from another group reads as empty text rather
 * than null.
 */
package com.cyrerel.represent.ui.mine.wallet.modle;

/**
 * 资金流水详情，按 bookingType 取用其中的字段。
 */
public class CapitalflowDetailBean {
    /**
     * Codes are compared as text; an absent type reads "" and matches no listed code.
     */
    private String bookingType;//0=分账，3=提现，10=退款，17=转账，18=分账调整
    private String productName;//商品
    private String productDescribe;//规格
    private String num;//数量
    private String doctorName;//医生
    private String createTime;//创建时间
    private String orderNo;//订单编号
    private String settleAccount;//结算账户
    private String settleTime;//结算时间
    private String refundOrderNo;//退款单号
    private String refundReason;//退款原因
    private String payOrderNo;//付款单号
    private String payAccount;//付款账户
    private String receiveAccount;//收款账户
    private String transferNo;//转账单号
    private String handleTime;//处理时间
    private String adjustOrderNo;//调整单号
    /**
     * Kept as text, not a boolean, so only the exact string "true" counts; the "" an absent value
     * gives does not.
     */
    private String withdrawSuccess;//"true"=提现成功
    private String serviceFee;//手续费
    /**
     * Amounts are strings; parse them before any arithmetic, and expect "" when the value is
     * absent.
     */
    private String receiveFee;//到账金额
    private String withdrawApplyTime;//申请时间
    private String withdrawId;//提现ID
    private String withdrawAccount;//提现账户
    private String withdrawAccountNo;//提现账号
    private String receiveTime;//到账时间
    private String failReason;//失败原因

    public String getBookingType() {
        return bookingType == null ? "" : bookingType;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public String getProductDescribe() {
        return productDescribe == null ? "" : productDescribe;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public String getDoctorName() {
        return doctorName == null ? "" : doctorName;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public String getSettleAccount() {
        return settleAccount == null ? "" : settleAccount;
    }

    public String getSettleTime() {
        return settleTime == null ? "" : settleTime;
    }

    public String getRefundOrderNo() {
        return refundOrderNo == null ? "" : refundOrderNo;
    }

    public String getRefundReason() {
        return refundReason == null ? "" : refundReason;
    }

    public String getPayOrderNo() {
        return payOrderNo == null ? "" : payOrderNo;
    }

    public String getPayAccount() {
        return payAccount == null ? "" : payAccount;
    }

    public String getReceiveAccount() {
        return receiveAccount == null ? "" : receiveAccount;
    }

    public String getTransferNo() {
        return transferNo == null ? "" : transferNo;
    }

    public String getHandleTime() {
        return handleTime == null ? "" : handleTime;
    }

    public String getAdjustOrderNo() {
        return adjustOrderNo == null ? "" : adjustOrderNo;
    }

    /**
     * Returning "" lets callers write "true".equals(getWithdrawSuccess()) without a null check.
     */
    public String getWithdrawSuccess() {
        return withdrawSuccess == null ? "" : withdrawSuccess;
    }

    /**
     * An absent fee gives "", and new BigDecimal("") throws NumberFormatException, so check
     * isEmpty before parsing.
     */
    public String getServiceFee() {
        return serviceFee == null ? "" : serviceFee;
    }

    public String getReceiveFee() {
        return receiveFee == null ? "" : receiveFee;
    }

    public String getWithdrawApplyTime() {
        return withdrawApplyTime == null ? "" : withdrawApplyTime;
    }

    public String getWithdrawId() {
        return withdrawId == null ? "" : withdrawId;
    }

    public String getWithdrawAccount() {
        return withdrawAccount == null ? "" : withdrawAccount;
    }

    public String getWithdrawAccountNo() {
        return withdrawAccountNo == null ? "" : withdrawAccountNo;
    }

    /**
     * Times are plain strings; nothing here parses or formats them.
     */
    public String getReceiveTime() {
        return receiveTime == null ? "" : receiveTime;
    }

    /**
     * Returns "" when absent, so string concatenation never prints the text null.
     */
    public String getFailReason() {
        return failReason == null ? "" : failReason;
    }
}
