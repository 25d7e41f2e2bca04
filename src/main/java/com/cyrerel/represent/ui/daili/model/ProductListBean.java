/*
 * Wraps a list of product entries, each carrying display text, IDs, fees and prices as strings.
 * The outer bean holds the list, and the nested item type holds the per-product values. Item
 * getters turn unset fields into empty strings so view code can bind them without null checks, but
 * the list getter does not apply the same rule.
 */
package com.cyrerel.represent.ui.daili.model;

import java.io.Serializable;
import java.util.List;

public class ProductListBean implements Serializable {
    /**
     * Holds whatever list was set, null included; getList returns it as is, so callers must check
     * for null themselves.
     */
    private List<ProductItemBean> list;

    public List<ProductItemBean> getList() {
        return list;
    }

    public void setList(List<ProductItemBean> list) {
        this.list = list;
    }



    /**
     * This is a non-static inner class, so each item keeps a hidden reference to an enclosing
     * ProductListBean. Building one directly needs an outer instance (outer.new
     * ProductItemBean()), and Java serialization of an item also writes that enclosing bean.
     */
    public class ProductItemBean implements Serializable{
        /**
         * Every field is a String, including fees, prices, IDs and the star count. Any numeric use
         * must parse the value and handle the empty string returned for unset fields.
         */
        private String prodDetailUrl;
        private String areaName;
        private String commonName;
        private String companyName;
        private String doctorFee;
        private String drugImage;
        private String drugStockId;
        private String goodsSaleId;
        private String isProxy;

        public String getProdDetailUrl() {
            // Each getter maps a null field to "", so callers never see null but cannot tell an
            // unset value from an empty one; setters store the argument unchanged, null included.
            return prodDetailUrl == null ? "":prodDetailUrl;
        }

        public void setProdDetailUrl(String prodDetailUrl) {
            this.prodDetailUrl = prodDetailUrl;
        }

        public String getAreaName() {
            return areaName == null ? "":areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCommonName() {
            return commonName == null ? "":commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getCompanyName() {
            return companyName == null ? "":companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getDoctorFee() {
            return doctorFee == null ? "":doctorFee;
        }

        public void setDoctorFee(String doctorFee) {
            this.doctorFee = doctorFee;
        }

        public String getDrugImage() {
            return drugImage == null ? "":drugImage;
        }

        public void setDrugImage(String drugImage) {
            this.drugImage = drugImage;
        }

        public String getDrugStockId() {
            return drugStockId == null ? "":drugStockId;
        }

        public void setDrugStockId(String drugStockId) {
            this.drugStockId = drugStockId;
        }

        public String getGoodsSaleId() {
            return goodsSaleId == null ? "":goodsSaleId;
        }

        public void setGoodsSaleId(String goodsSaleId) {
            this.goodsSaleId = goodsSaleId;
        }

        /**
         * These fields follow the same null-to-empty getter rule as those declared above. isProxy
         * belongs to the first group, while its accessors sit at the end of the class.
         */
        private String productName;
        private String representFee;
        private String representProductId;
        private String salePrice;
        private String zoneName;
        private String warehouse;
        private String starNum;



        public String getProductName() {
            return productName == null ? "":productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getRepresentFee() {
            return representFee == null ? "":representFee;
        }

        public void setRepresentFee(String representFee) {
            this.representFee = representFee;
        }

        public String getRepresentProductId() {
            return representProductId == null ? "":representProductId;
        }

        public void setRepresentProductId(String representProductId) {
            this.representProductId = representProductId;
        }

        public String getSalePrice() {
            return salePrice == null ? "":salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getZoneName() {
            return zoneName == null ? "":zoneName;
        }

        public void setZoneName(String zoneName) {
            this.zoneName = zoneName;
        }

        public String getWarehouse() {
            return warehouse == null ? "":warehouse;
        }

        public void setWarehouse(String warehouse) {
            this.warehouse = warehouse;
        }

        public String getStarNum() {
            return starNum == null ? "":starNum;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public String getIsProxy() {
            return isProxy == null ? "":isProxy   ;
        }

        public void setIsProxy(String isProxy) {
            this.isProxy = isProxy;
        }
    }
}
