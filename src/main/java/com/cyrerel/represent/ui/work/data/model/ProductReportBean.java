/*
 * Holds a product report made of four parts: overview figures for sales, orders and doctors, an
 * order breakdown by source, a per-doctor sales ranking, and a purchase-count ranking with a
 * total. Each value is a string, and each string getter turns null into an empty string. Getters
 * for nested objects and lists return whatever was set, which may be null. RankingFiveAdapter
 * consumes the SalesRanking entries and relies on that empty-string rule to decide what to show.
 * All nested types are non-static inner classes, so each instance carries a reference to an
 * enclosing object.
 */
package com.cyrerel.represent.ui.work.data.model;

import java.io.Serializable;
import java.util.List;

public class ProductReportBean implements Serializable{

    /**
     * Groups the sales, order and doctor summary figures; callers must check for null, because the
     * getter has no fallback.
     */
    private Over4View overView;

    private OrderComposition orderComposition;

    /**
     * These are the entries bound by RankingFiveAdapter, one row per entry in list order.
     */
    private List<SalesRanking> salesRanking;

    /**
     * Holds the total purchase count plus the ranked entries.
     */
    private BuyNumRanking buyNumRanking;


    public Over4View getOverView() {
        return overView;
    }

    public void setOverView(Over4View overView) {
        this.overView = overView;
    }

    public OrderComposition getOrderComposition() {
        return orderComposition;
    }

    public void setOrderComposition(OrderComposition orderComposition) {
        this.orderComposition = orderComposition;
    }

    public List<SalesRanking> getSalesRanking() {
        return salesRanking;
    }

    public void setSalesRanking(List<SalesRanking> salesRanking) {
        this.salesRanking = salesRanking;
    }

    public BuyNumRanking getBuyNumRanking() {
        return buyNumRanking;
    }

    public void setBuyNumRanking(BuyNumRanking buyNumRanking) {
        this.buyNumRanking = buyNumRanking;
    }


    /**
     * The three summary cells share one shape, so one item type serves the sales, order and doctor
     * figures.
     */
    public class Over4View implements Serializable {

        private Over4ViewItem sales;

        private Over4ViewItem order;

        private Over4ViewItem doctor;

        public Over4ViewItem getOrder() {
            return order;
        }

        public void setOrder(Over4ViewItem order) {
            this.order = order;
        }

        public Over4ViewItem getSales() {
            return sales;
        }

        public void setSales(Over4ViewItem sales) {
            this.sales = sales;
        }

        public Over4ViewItem getDoctor() {
            return doctor;
        }

        public void setDoctor(Over4ViewItem doctor) {
            this.doctor = doctor;
        }
    }

    /**
     * Each cell carries a type tag, a count, an amount and a rate, all as strings; unset values
     * read back as empty strings.
     */
    public class Over4ViewItem implements Serializable {

        private String type;

        private String count;

        private String amount;

        private String rate;
        public String getType() {
            return type==null?"":type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCount() {
            return count==null?"":count;
        }

        public String getAmount() {
            return amount==null?"":amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getRate() {
            return rate==null?"":rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * Splits orders into five sources: first and repeat orders for doctors, first and repeat
     * orders for advisors, and external orders, each as a count with a rate.
     */
    public class OrderComposition implements Serializable {

        private OrderItem doctorFirstOrder;

        private OrderItem doctorAgainOrder;

        private OrderItem advisorFirstOrder;

        private OrderItem advisorAgainOrder;

        private OrderItem externalOrder;

        public OrderItem getDoctorFirstOrder() {
            return doctorFirstOrder;
        }

        public void setDoctorFirstOrder(OrderItem doctorFirstOrder) {
            this.doctorFirstOrder = doctorFirstOrder;
        }

        public OrderItem getDoctorAgainOrder() {
            return doctorAgainOrder;
        }

        public void setDoctorAgainOrder(OrderItem doctorAgainOrder) {
            this.doctorAgainOrder = doctorAgainOrder;
        }

        public OrderItem getAdvisorFirstOrder() {
            return advisorFirstOrder;
        }

        public void setAdvisorFirstOrder(OrderItem advisorFirstOrder) {
            this.advisorFirstOrder = advisorFirstOrder;
        }

        public OrderItem getAdvisorAgainOrder() {
            return advisorAgainOrder;
        }

        public void setAdvisorAgainOrder(OrderItem advisorAgainOrder) {
            this.advisorAgainOrder = advisorAgainOrder;
        }

        public OrderItem getExternalOrder() {
            return externalOrder;
        }

        public void setExternalOrder(OrderItem externalOrder) {
            this.externalOrder = externalOrder;
        }
    }

    /**
     * A count and a rate, both strings; null values read back as empty strings, so callers that
     * parse them as numbers must handle empty input.
     */
    public class OrderItem implements Serializable {

        private String count;

        private String rate;

        public String getCount() {
            return count==null?"":count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getRate() {
            return rate==null?"":rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * One doctor's sales split three ways. RankingFiveAdapter shows empty doctor and advisor
     * amounts as 0 and hides the cell for an empty external amount, so an unset external value and
     * an empty one look the same.
     */
    public class SalesRanking implements Serializable {

        private String doctorName;

        private String doctorSaleAmount;

        private String advisorSaleAmount;

        private String externalSaleAmount;

        public String getDoctorName() {
            return doctorName==null?"":doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorSaleAmount() {
            return doctorSaleAmount==null?"":doctorSaleAmount;
        }

        public void setDoctorSaleAmount(String doctorSaleAmount) {
            this.doctorSaleAmount = doctorSaleAmount;
        }

        public String getAdvisorSaleAmount() {
            return advisorSaleAmount==null?"":advisorSaleAmount;
        }

        public void setAdvisorSaleAmount(String advisorSaleAmount) {
            this.advisorSaleAmount = advisorSaleAmount;
        }

        public String getExternalSaleAmount() {
            return externalSaleAmount==null?"":externalSaleAmount;
        }

        public void setExternalSaleAmount(String externalSaleAmount) {
            this.externalSaleAmount = externalSaleAmount;
        }
    }

    /**
     * Pairs the overall purchase total with the per-item list; the list getter can return null,
     * while totalBuyNum reads as an empty string.
     */
    public class BuyNumRanking implements Serializable {

        private String totalBuyNum;

        private List<Rankings> rankings;

        public String getTotalBuyNum() {
            return totalBuyNum==null?"":totalBuyNum;
        }

        public void setTotalBuyNum(String totalBuyNum) {
            this.totalBuyNum = totalBuyNum;
        }

        public List<Rankings> getRankings() {
            return rankings;
        }

        public void setRankings(List<Rankings> rankings) {
            this.rankings = rankings;
        }
    }

    /**
     * One ranked item: a common name, its purchase count and its rate.
     */
    public class Rankings implements Serializable {

        private String commonName;

        private String buyNum;

        private String rate;

        public String getCommonName() {
            return commonName==null?"":commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getBuyNum() {
            return buyNum==null?"":buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public String getRate() {
            return rate==null?"":rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }


}
