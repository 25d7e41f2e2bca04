/*
 * Serializable wrapper around one list of TuisongItemBean; getList returns the stored reference,
 * which may be null.
 */
package com.cyrerel.represent.ui.mine.tuisong.model;

import java.io.Serializable;
import java.util.List;

public class TuisongkListBean implements Serializable {
    private List<TuisongItemBean> list;

    public List<TuisongItemBean> getList() {
        return list;
    }

    public void setList(List<TuisongItemBean> list) {
        this.list = list;
    }
}
