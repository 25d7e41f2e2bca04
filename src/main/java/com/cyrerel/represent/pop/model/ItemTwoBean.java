/*
 * Pairs a first-level entry's name and selection flag with its second-level ItemBean list;
 * getBeans returns that list itself, so check changes made through it stay on this bean.
 */
package com.cyrerel.represent.pop.model;

import java.util.List;

/**
 * One first-level entry of TwoListPopuwindow with its second-level entries.
 */
public class ItemTwoBean {
    private String name;
    private boolean check;
    private List<ItemBean> beans;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<ItemBean> getBeans() {
        return beans;
    }
}
