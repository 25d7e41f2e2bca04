/*
 * A name-value pair with a check flag and an optional list of children of the same type, so
 * entries can nest into a tree. Through IPickerViewData it supplies its name as picker text.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import com.cyrerel.represent.views.pickertime.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class Name4ValueBean implements Serializable, IPickerViewData {

    private String name;
    private String value;
    private boolean check = false;
    /**
     * Children use this same type, so nesting depth has no fixed limit; getChildren returns null
     * unless a list was set.
     */
    private List<Name4ValueBean> children;

    public Name4ValueBean() {
    }

    /**
     * Leaves check false and children null. The four-argument constructor is the only one that
     * sets children.
     */
    public Name4ValueBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Name4ValueBean(String name, String value, boolean check) {
        this.name = name;
        this.value = value;
        this.check = check;
    }

    public Name4ValueBean(String name, String value, boolean check, List<Name4ValueBean> children) {
        this.name = name;
        this.value = value;
        this.check = check;
        this.children = children;
    }

    public String getName() {
        // A null name reads as an empty string, and getValue follows the same rule.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<Name4ValueBean> getChildren() {
        return children;
    }

    public void setChildren(List<Name4ValueBean> children) {
        this.children = children;
    }

    @Override
    public String getPickerViewText() {
        // Goes through getName rather than the field, so a null name is returned as an empty
        // string.
        return this.getName();
    }
}
