/*
 * Holds the workbench sales report as serializable data: one SalesInfo summary plus three lists.
 * The lists hold named daily series, per-product rows and per-member rows. The outer bean's
 * getters return the stored references unchanged, so any of them can be null, and so can each
 * SelfSalesInfo's day list. Every String getter in the nested classes turns null into an empty
 * string. Amounts, Qoq values and counts all stay strings; nothing here parses or checks them. The
 * nested types are non-static inner classes, so each instance is tied to an enclosing
 * WorkbenchReportSalesBean.
 */
package com.cyrerel.represent.ui.work.data.model;

import java.io.Serializable;
import java.util.List;

public class WorkbenchReportSalesBean implements Serializable {

    /**
     * Stays null until set, and getSalesInfo returns it as is, so callers must check for null
     * before reading its fields.
     */
    private SalesInfo salesInfo;
    /**
     * Each entry pairs a name with its own DayList, so one report can carry several named daily
     * series.
     */
    private List<SelfSalesInfo> selfSalesInfo;
    private List<SelfProductInfo> selfProductInfo;
    private List<MemberRankInfo> memberRankInfo;


    public SalesInfo getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(SalesInfo salesInfo) {
        this.salesInfo = salesInfo;
    }

    /**
     * Returns the stored list itself, null when never set; the empty-string defaulting applies
     * only to the nested String getters, not to these lists.
     */
    public List<SelfSalesInfo> getSelfSalesInfo() {
        return selfSalesInfo;
    }

    public void setSelfSalesInfo(List<SelfSalesInfo> selfSalesInfo) {
        this.selfSalesInfo = selfSalesInfo;
    }

    public List<SelfProductInfo> getSelfProductInfo() {
        return selfProductInfo;
    }

    public void setSelfProductInfo(List<SelfProductInfo> selfProductInfo) {
        this.selfProductInfo = selfProductInfo;
    }

    public List<MemberRankInfo> getMemberRankInfo() {
        return memberRankInfo;
    }

    public void setMemberRankInfo(List<MemberRankInfo> memberRankInfo) {
        this.memberRankInfo = memberRankInfo;
    }

    /**
     * Overall, self and other totals, each with its Qoq value. A null field comes back as "", so
     * results can be passed on without a null check.
     */
    public class SalesInfo implements Serializable {
        private String salesAmount;
        private String salesQoq;
        private String selfSalesAmount;
        private String selfSalesQoq;
        private String otherSalesAmount;
        private String otherSalesQoq;

        public String getSalesAmount() {
            return salesAmount == null ? "" : salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getSalesQoq() {
            return salesQoq == null ? "" : salesQoq;
        }

        public void setSalesQoq(String salesQoq) {
            this.salesQoq = salesQoq;
        }

        public String getSelfSalesAmount() {
            return selfSalesAmount == null ? "" : selfSalesAmount;
        }

        public void setSelfSalesAmount(String selfSalesAmount) {
            this.selfSalesAmount = selfSalesAmount;
        }

        public String getSelfSalesQoq() {
            return selfSalesQoq == null ? "" : selfSalesQoq;
        }

        public void setSelfSalesQoq(String selfSalesQoq) {
            this.selfSalesQoq = selfSalesQoq;
        }

        public String getOtherSalesAmount() {
            return otherSalesAmount == null ? "" : otherSalesAmount;
        }

        public void setOtherSalesAmount(String otherSalesAmount) {
            this.otherSalesAmount = otherSalesAmount;
        }

        public String getOtherSalesQoq() {
            return otherSalesQoq == null ? "" : otherSalesQoq;
        }

        public void setOtherSalesQoq(String otherSalesQoq) {
            this.otherSalesQoq = otherSalesQoq;
        }
    }

    /**
     * Being a non-static inner class, it can only be created through an outer instance, as in
     * bean.new SelfSalesInfo().
     */
    public class SelfSalesInfo implements Serializable {
        private String name;
        private List<DayList> dayList;

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Unlike getName, returns null rather than an empty list when no days were set.
         */
        public List<DayList> getDayList() {
            return dayList;
        }

        public void setDayList(List<DayList> dayList) {
            this.dayList = dayList;
        }
    }

    /**
     * One point of a daily series; day and amount are kept as the strings received, with no format
     * or ordering enforced here.
     */
    public class DayList implements Serializable {
        private String day;
        private String amount;

        public String getDay() {
            return day == null ? "" : day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * Per-product row; orderCount and salesAmount are strings, so sorting or summing them needs
     * parsing, and "" must be handled for unset values.
     */
    public class SelfProductInfo implements Serializable {
        private String productName;
        private String orderCount;
        private String salesAmount;

        public String getProductName() {
            return productName == null ? "" : productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getOrderCount() {
            return orderCount == null ? "" : orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getSalesAmount() {
            return salesAmount == null ? "" : salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }
    }

    /**
     * No rank number is stored; position in memberRankInfo is the only ordering this model
     * carries.
     */
    public class MemberRankInfo implements Serializable {
        private String name;
        private String photo;
        private String salesAmount;

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Empty when unset, so code loading the image has to treat "" as no photo.
         */
        public String getPhoto() {
            return photo == null ? "" : photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getSalesAmount() {
            return salesAmount == null ? "" : salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }
    }
}
