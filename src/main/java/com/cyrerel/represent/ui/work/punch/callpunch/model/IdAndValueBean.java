package com.cyrerel.represent.ui.work.punch.callpunch.model;

import java.io.Serializable;

/**
 * An id and its display value, sent in the check-in request as checkinType and as each entry of
 * visitTypes.
 */
public class IdAndValueBean implements Serializable {

    private String id;
    private String value;

    /**
     * Both arguments are stored as given, null included. There are no getters.
     */
    public IdAndValueBean(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
