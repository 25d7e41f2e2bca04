/*
 * Models a page of orders in the signing flow; each row carries the order and sign ids, order
 * number, user, doctor, product, pay time and sign time as text. Rows are Serializable, so one can
 * be passed whole to the next screen.
 */
package com.cyrerel.represent.ui.work.sign.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of orders to sign or already signed; getList may return null.
 */
public class SignContractListBean implements Serializable {

    private List<SignContractItemBean> list;

    public List<SignContractItemBean> getList() {
        return list;
    }

    /**
     * An order row. Handed to the signing screen in a Bundle ("orderBean"). String getters map null
     * to "".
     */
    public static class SignContractItemBean implements Serializable {

        private String orderId;
        /**
         * Read through its getter this is "" when absent, so test it with isEmpty rather than
         * against null.
         */
        private String orderSignId;
        private String orderNo;
        private String userName;
        private String doctorName;
        private String productName;
        private String payTime;
        /**
         * Also "" when absent through its getter, so an empty check tells a row without a sign
         * time apart.
         */
        private String signTime;

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getOrderSignId() {
            return orderSignId == null ? "" : orderSignId;
        }

        public String getOrderNo() {
            return orderNo == null ? "" : orderNo;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public String getDoctorName() {
            return doctorName == null ? "" : doctorName;
        }

        public String getProductName() {
            return productName == null ? "" : productName;
        }

        public String getPayTime() {
            return payTime == null ? "" : payTime;
        }

        public String getSignTime() {
            return signTime == null ? "" : signTime;
        }
    }
}
