package com.cyrerel.represent.ui.daili.model;

import java.io.Serializable;
import java.util.List;

/**
 * The product search history as stored in preferences (Gson), newest keyword first.
 */
public class Search4History implements Serializable {
    private List<String> list;

    /**
     * The list is kept as given, so its order is the stored order.
     */
    public Search4History(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
