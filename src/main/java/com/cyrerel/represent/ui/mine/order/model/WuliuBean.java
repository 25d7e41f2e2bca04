/*
 * Carries the logistics detail for one order: carrier, tracking number, description, address,
 * order number, status, status code and a list of WuliuItemBean entries. Each String getter
 * returns "" in place of null so views can bind values directly. The entry list is returned as
 * stored, so it may be null rather than empty.
 */
package com.cyrerel.represent.ui.mine.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物流详情
 *
 */
public class WuliuBean implements Serializable {
    /**
     * Carrier name; getLogisticsCompany returns "" when it was never set.
     */
    private String logisticsCompany;//物流公司
    private String logisticsNo;//物流单号
    private String description;
    private String address;
    private String orderNo;
    private String status;
    private String statusCode;
    /**
     * Entries of type WuliuItemBean; getLogistics and setLogistics pass the list reference through
     * unchanged, so changes made through it reach this bean.
     */
    private List<WuliuItemBean> logistics;
    public String getLogisticsCompany() {
        return logisticsCompany == null ? "" : logisticsCompany;
    }
    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }
    public String getLogisticsNo() {
        return logisticsNo == null ? "" : logisticsNo;
    }
    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }
    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * May return null when no list was set, so callers need a null check before iterating.
     */
    public List<WuliuItemBean> getLogistics() {
        return logistics;
    }

    public void setLogistics(List<WuliuItemBean> logistics) {
        this.logistics = logistics;
    }

    public String getStatusCode() {
        return statusCode == null ? "" : statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
