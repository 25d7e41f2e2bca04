/*
 * Holds one department entry: a name, a value, an optional list of DepartmentChildrenBean
 * children, and a check flag that starts false.
 */
package com.cyrerel.represent.ui.doctor.manager.model;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean implements Serializable {
    private String name;
    private String value;
    private List<DepartmentChildrenBean> children;
    private boolean check = false;

    public DepartmentBean() {
    }

    public DepartmentBean(String name, String value, List<DepartmentChildrenBean> children) {
        this.name = name;
        this.value = value;
        this.children = children;
    }

    public String getName() {
        // A null name is read back as an empty string, so callers can compare or show it without a
        // null check; getValue follows the same rule.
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

    public List<DepartmentChildrenBean> getChildren() {
        // Unlike the string getters, this returns null when no children list was set.
        return children;
    }

    public void setChildren(List<DepartmentChildrenBean> children) {
        this.children = children;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
