/*
 * Holds the receiving-account id returned after a person's account is updated. The getter returns
 * an empty string instead of null.
 */
package com.cyrerel.represent.ui.mine.data.model;

import java.io.Serializable;

public class UpdateAccountPersonRespond implements Serializable {
    private String receiveAccountId;

    public String getReceiveAccountId() {
        return receiveAccountId == null ? "" : receiveAccountId;
    }

    public void setReceiveAccountId(String receiveAccountId) {
        this.receiveAccountId = receiveAccountId;
    }
}
