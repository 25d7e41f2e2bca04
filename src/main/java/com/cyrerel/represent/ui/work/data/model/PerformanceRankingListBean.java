/*
 * Holds a performance ranking response as a list of items, each with a business name, sale amount,
 * order count and business id, all kept as strings. AllSaleAdapter binds these items to rows.
 */
package com.cyrerel.represent.ui.work.data.model;

import java.io.Serializable;
import java.util.List;

public class PerformanceRankingListBean implements Serializable{

    private List<PerformanceRankingItem> list;

    /**
     * May return null when no list was set; unlike the string getters, it has no empty fallback.
     */
    public List<PerformanceRankingItem> getList() {
        return list;
    }

    public void setList(List<PerformanceRankingItem> list) {
        this.list = list;
    }

    /**
     * This is a non-static inner class, so each item holds a reference to an enclosing bean, and
     * serializing an item also writes that enclosing bean.
     */
    public class PerformanceRankingItem implements Serializable{

        private String businessName;

        private String saleAmount;

        private String orderCount;

        private String businessId;


        public String getBusinessName() {
            return businessName==null?"":businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getSaleAmount() {
            return saleAmount==null?"":saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getOrderCount() {
            return orderCount==null?"":orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getBusinessId() {
            return businessId==null?"":businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }
    }


}
