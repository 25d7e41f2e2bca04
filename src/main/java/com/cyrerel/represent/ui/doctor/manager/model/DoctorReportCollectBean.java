/*
 * Collects report summaries in one object. It holds a TotalCollect of headline sales, order and
 * patient figures, each paired with a qoq string. It also holds a list of per-day SalesCollect
 * entries and three SelfGroupAndProductCollect sets, for sales, orders and scans, each pairing a
 * ProductList list with a GroupList list. The leaf string getters turn null into an empty string,
 * while the object and list getters return null when unset. The nested types are inner, not
 * static, classes, so each instance is tied to an enclosing DoctorReportCollectBean.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;
import java.util.List;

public class DoctorReportCollectBean implements Serializable {
    /**
     * Headline totals; null until setTotalCollect is called.
     */
    private TotalCollect totalCollect;
    /**
     * One SalesCollect per entry, each carrying its own day string; the list is stored and
     * returned as given.
     */
    private List<SalesCollect> salesCollect;
    /**
     * These three fields share one type, so only the field that holds a SelfGroupAndProductCollect
     * tells whether its rows carry sales, order or scan figures.
     */
    private SelfGroupAndProductCollect selfSalesCollect;
    private SelfGroupAndProductCollect selfOrderCollect;
    private SelfGroupAndProductCollect selfScanCollect;

    public TotalCollect getTotalCollect() {
        // Returns null until set; object and list fields get no empty default, unlike the leaf
        // string fields.
        return totalCollect;
    }

    public void setTotalCollect(TotalCollect totalCollect) {
        this.totalCollect = totalCollect;
    }


    public List<SalesCollect> getSalesCollect() {
        // Returns the stored list or null. An empty list and a missing list are different cases
        // for callers.
        return salesCollect;
    }

    public void setSalesCollect(List<SalesCollect> salesCollect) {
        this.salesCollect = salesCollect;
    }

    public SelfGroupAndProductCollect getSelfSalesCollect() {
        return selfSalesCollect;
    }

    public void setSelfSalesCollect(SelfGroupAndProductCollect selfSalesCollect) {
        this.selfSalesCollect = selfSalesCollect;
    }

    public SelfGroupAndProductCollect getSelfOrderCollect() {
        return selfOrderCollect;
    }

    public void setSelfOrderCollect(SelfGroupAndProductCollect selfOrderCollect) {
        this.selfOrderCollect = selfOrderCollect;
    }

    public SelfGroupAndProductCollect getSelfScanCollect() {
        return selfScanCollect;
    }

    public void setSelfScanCollect(SelfGroupAndProductCollect selfScanCollect) {
        this.selfScanCollect = selfScanCollect;
    }

    /**
     * An inner class, so building one outside this class needs an outer instance, as in outer.new
     * TotalCollect(). Java serialization of an instance also writes the enclosing
     * DoctorReportCollectBean.
     */
    public class TotalCollect implements Serializable {
        private String salesAmount;
        private String salesQoq;
        private String orderCount;
        private String orderQoq;
        private String patientCount;
        private String patientQoq;

        public String getSalesAmount() {
            // A null amount reads as an empty string, so an unset total shows as a blank rather
            // than failing; every getter in this class does the same.
            return salesAmount == null ? "" : salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getSalesQoq() {
            // Each qoq string is kept next to its figure (salesAmount, orderCount, patientCount),
            // and this class computes none of them, so each must be set on its own.
            return salesQoq == null ? "" : salesQoq;
        }

        public void setSalesQoq(String salesQoq) {
            this.salesQoq = salesQoq;
        }

        public String getOrderCount() {
            return orderCount == null ? "" : orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getOrderQoq() {
            return orderQoq == null ? "" : orderQoq;
        }

        public void setOrderQoq(String orderQoq) {
            this.orderQoq = orderQoq;
        }

        public String getPatientCount() {
            return patientCount == null ? "" : patientCount;
        }

        public void setPatientCount(String patientCount) {
            this.patientCount = patientCount;
        }

        public String getPatientQoq() {
            return patientQoq == null ? "" : patientQoq;
        }

        public void setPatientQoq(String patientQoq) {
            this.patientQoq = patientQoq;
        }
    }

    /**
     * One type serves the three outer fields, so the same product and group row shapes carry
     * whichever figures the holding field gives them.
     */
    public class SelfGroupAndProductCollect implements Serializable {
        private List<ProductList> productList;
        private List<GroupList> groupList;

        public List<GroupList> getGroupList() {
            // Returns null when unset. Both lists are set independently, so one may be present
            // while the other is null.
            return groupList;
        }

        public void setGroupList(List<GroupList> groupList) {
            this.groupList = groupList;
        }

        public List<ProductList> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }
    }

    /**
     * One SalesCollect entry: a day plus total, self and other amount strings. The class does not
     * derive any amount from the others, so all must be set.
     */
    public class SalesCollect implements Serializable {

        private String day;
        private String totalSalesAmount;
        private String selfSalesAmount;
        private String otherSalesAmount;

        public String getDay() {
            // A null day reads as an empty string; the three amount getters below follow the same
            // rule.
            return day == null ? "" : day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTotalSalesAmount() {
            return totalSalesAmount == null ? "" : totalSalesAmount;
        }

        public void setTotalSalesAmount(String totalSalesAmount) {
            this.totalSalesAmount = totalSalesAmount;
        }

        public String getSelfSalesAmount() {
            return selfSalesAmount == null ? "" : selfSalesAmount;
        }

        public void setSelfSalesAmount(String selfSalesAmount) {
            this.selfSalesAmount = selfSalesAmount;
        }

        public String getOtherSalesAmount() {
            return otherSalesAmount == null ? "" : otherSalesAmount;
        }

        public void setOtherSalesAmount(String otherSalesAmount) {
            this.otherSalesAmount = otherSalesAmount;
        }
    }

    /**
     * One instance is a single product row despite the name; SelfGroupAndProductCollect holds the
     * list of them.
     */
    public class ProductList implements Serializable {

        /**
         * Amounts and order counts come in doctor, advisor and extra forms, plus an again count,
         * all kept as strings.
         */
        private String productName;
        private String doctorAmount;
        private String advisorAmount;
        private String extraAmount;
        private String doctorOrderCount;
        private String advisorCount;
        private String extraOrderCount;
        private String againCount;


        /**
         * Each per string is stored apart from its count, and nothing here computes one from the
         * other. For example, setting scanOrderCount alone leaves getScanOrderPer returning an
         * empty string.
         */
        private String doctorPer;
        private String advisorPer;
        private String advisorOrderCount;
        private String advisorOrderPer;
        private String scanOrderCount;
        private String scanOrderPer;


        public String getProductName() {
            // Like every getter in this class, this returns an empty string for a null field.
            return productName == null ? "" : productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDoctorPer() {
            return doctorPer == null ? "" : doctorPer;
        }

        public void setDoctorPer(String doctorPer) {
            this.doctorPer = doctorPer;
        }

        public String getAdvisorPer() {
            return advisorPer == null ? "" : advisorPer;
        }

        public void setAdvisorPer(String advisorPer) {
            this.advisorPer = advisorPer;
        }

        public String getDoctorAmount() {
            return doctorAmount == null ? "" : doctorAmount;
        }

        public void setDoctorAmount(String doctorAmount) {
            this.doctorAmount = doctorAmount;
        }

        public String getAdvisorAmount() {
            return advisorAmount == null ? "" : advisorAmount;
        }

        public void setAdvisorAmount(String advisorAmount) {
            this.advisorAmount = advisorAmount;
        }

        public String getExtraAmount() {
            return extraAmount == null ? "" : extraAmount;
        }

        public void setExtraAmount(String extraAmount) {
            this.extraAmount = extraAmount;
        }

        public String getDoctorOrderCount() {
            return doctorOrderCount == null ? "" : doctorOrderCount;
        }

        public void setDoctorOrderCount(String doctorOrderCount) {
            this.doctorOrderCount = doctorOrderCount;
        }

        public String getAdvisorCount() {
            return advisorCount == null ? "" : advisorCount;
        }

        public void setAdvisorCount(String advisorCount) {
            this.advisorCount = advisorCount;
        }

        public String getExtraOrderCount() {
            return extraOrderCount == null ? "" : extraOrderCount;
        }

        public void setExtraOrderCount(String extraOrderCount) {
            this.extraOrderCount = extraOrderCount;
        }

        public String getAgainCount() {
            return againCount == null ? "" : againCount;
        }

        public void setAgainCount(String againCount) {
            this.againCount = againCount;
        }

        public String getAdvisorOrderCount() {
            return advisorOrderCount == null ? "" : advisorOrderCount;
        }

        public void setAdvisorOrderCount(String advisorOrderCount) {
            this.advisorOrderCount = advisorOrderCount;
        }

        public String getAdvisorOrderPer() {
            return advisorOrderPer == null ? "" : advisorOrderPer;
        }

        public void setAdvisorOrderPer(String advisorOrderPer) {
            this.advisorOrderPer = advisorOrderPer;
        }

        public String getScanOrderCount() {
            return scanOrderCount == null ? "" : scanOrderCount;
        }

        public void setScanOrderCount(String scanOrderCount) {
            this.scanOrderCount = scanOrderCount;
        }

        public String getScanOrderPer() {
            return scanOrderPer == null ? "" : scanOrderPer;
        }

        public void setScanOrderPer(String scanOrderPer) {
            this.scanOrderPer = scanOrderPer;
        }
    }

    /**
     * One group row: a group name plus sales, order and scan figures, each paired with a per
     * string.
     */
    public class GroupList implements Serializable {

        private String groupName;
        private String salesAmount;
        private String salesPer;
        private String orderCount;
        private String orderPer;
        private String scanCount;
        private String scanPer;

        public String getGroupName() {
            // Every getter here maps null to an empty string, so a row built with no values shows
            // blanks in each column.
            return groupName == null ? "" : groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getSalesAmount() {
            return salesAmount == null ? "" : salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getSalesPer() {
            // The per value is not derived from salesAmount; it reads back as an empty string
            // unless setSalesPer was called.
            return salesPer == null ? "" : salesPer;
        }

        public void setSalesPer(String salesPer) {
            this.salesPer = salesPer;
        }

        public String getOrderCount() {
            return orderCount == null ? "" : orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getOrderPer() {
            return orderPer == null ? "" : orderPer;
        }

        public void setOrderPer(String orderPer) {
            this.orderPer = orderPer;
        }

        public String getScanCount() {
            return scanCount == null ? "" : scanCount;
        }

        public void setScanCount(String scanCount) {
            this.scanCount = scanCount;
        }

        public String getScanPer() {
            return scanPer == null ? "" : scanPer;
        }

        public void setScanPer(String scanPer) {
            this.scanPer = scanPer;
        }
    }
}
