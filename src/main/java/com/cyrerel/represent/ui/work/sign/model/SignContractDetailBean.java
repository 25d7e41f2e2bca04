/*
 * Splits the signing detail into two nested parts: OrderInfo with the order's ids, product and
 * doctor, and SignInfo with the signer's form answers, sign type, signing user, time and three
 * lists of image links. Both part getters return the field directly, so either part is null when
 * absent. Each image getter creates an empty list on its first call and keeps it, so every later
 * call returns the same list and cells the screen appends stay there.
 */
package com.cyrerel.represent.ui.work.sign.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order and its signing form. String getters map null to ""; the image lists are never null
 * and can be added to, since the screen appends its "add photo" cell to them.
 */
public class SignContractDetailBean implements Serializable {

    private OrderInfo orderInfo;
    private SignInfo signInfo;

    /**
     * Returns null when the reply has no order block; check before reading its fields.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Also returns null when absent, even though the image getters inside never do.
     */
    public SignInfo getSignInfo() {
        return signInfo;
    }

    public static class OrderInfo implements Serializable {

        private String orderId;
        private String orderNo;
        private String productName;
        private String doctorName;

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getOrderNo() {
            return orderNo == null ? "" : orderNo;
        }

        public String getProductName() {
            return productName == null ? "" : productName;
        }

        public String getDoctorName() {
            return doctorName == null ? "" : doctorName;
        }
    }

    public static class SignInfo implements Serializable {

        private String orderSignId;
        private String name;
        private String age;
        private String phone;
        private String infection;
        private String hpvType;
        private String tct;
        /**
         * Quantity and payout are text and read "" when missing, so parse them before using them
         * as numbers.
         */
        private String drugNum;
        private String compensate;
        //1-线上，其它-线下
        private String signType;
        private String signUserName;
        private String created;
        private List<String> reportImagesArr;
        private List<String> idcardImagesArr;
        private List<String> contractImagesArr;

        public String getOrderSignId() {
            return orderSignId == null ? "" : orderSignId;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getAge() {
            return age == null ? "" : age;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public String getInfection() {
            return infection == null ? "" : infection;
        }

        public String getHpvType() {
            return hpvType == null ? "" : hpvType;
        }

        public String getTct() {
            return tct == null ? "" : tct;
        }

        public String getDrugNum() {
            return drugNum == null ? "" : drugNum;
        }

        public String getCompensate() {
            return compensate == null ? "" : compensate;
        }

        /**
         * An absent type reads "", which is not "1", so by the field's rule it counts as offline.
         */
        public String getSignType() {
            return signType == null ? "" : signType;
        }

        public String getSignUserName() {
            return signUserName == null ? "" : signUserName;
        }

        public String getCreated() {
            return created == null ? "" : created;
        }

        public List<String> getReportImagesArr() {
            // The new list is stored in the field rather than returned fresh, so each call hands
            // back the same instance, and since ArrayList is Serializable the list goes along when
            // the object is put into a Bundle.
            if (reportImagesArr == null) reportImagesArr = new ArrayList<>();
            return reportImagesArr;
        }

        public List<String> getIdcardImagesArr() {
            // Same lazy creation as the report list, so added ID card entries persist.
            if (idcardImagesArr == null) idcardImagesArr = new ArrayList<>();
            return idcardImagesArr;
        }

        public List<String> getContractImagesArr() {
            // Same lazy creation again, kept separate so the three image groups never share a
            // list.
            if (contractImagesArr == null) contractImagesArr = new ArrayList<>();
            return contractImagesArr;
        }
    }
}
