/*
 * Holds one workbench notice tip as four strings: a business type, a title, a quantity and a
 * created value. Each getter returns "" in place of null.
 */
package com.cyrerel.represent.ui.work.model;

import java.io.Serializable;

public class WorkenchTipsBean implements Serializable {

    private String businessType;
    private String noticeTitle;
    /**
     * quantity is text, not a number; it must be parsed before any arithmetic, and it is "" when
     * it was never set.
     */
    private String quantity;
    private String created;

    public String getBusinessType() {
        return businessType == null ? "" : businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getNoticeTitle() {
        return noticeTitle == null ? "" : noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getQuantity() {
        return quantity == null ? "" : quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCreated() {
        return created == null ? "" : created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
