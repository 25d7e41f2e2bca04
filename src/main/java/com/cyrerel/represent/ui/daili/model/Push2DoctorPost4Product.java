/*
 * Holds a drug stock ID and a goods sale ID, set together in the constructor and changeable
 * through setters; unlike the list item beans, its getters return null fields as null rather than
 * "".
 */
package com.cyrerel.represent.ui.daili.model;

import java.io.Serializable;

public class Push2DoctorPost4Product implements Serializable {
    private String drugStockId;
    private String goodsSaleId;

    public Push2DoctorPost4Product(String drugStockId,String goodsSaleId){
        this.drugStockId = drugStockId;
        this.goodsSaleId = goodsSaleId;
    }


    public String getDrugStockId() {
        return drugStockId;
    }

    public void setDrugStockId(String drugStockId) {
        this.drugStockId = drugStockId;
    }

    public String getGoodsSaleId() {
        return goodsSaleId;
    }

    public void setGoodsSaleId(String goodsSaleId) {
        this.goodsSaleId = goodsSaleId;
    }
}
