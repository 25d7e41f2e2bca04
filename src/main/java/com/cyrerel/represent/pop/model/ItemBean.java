package com.cyrerel.represent.pop.model;

/**
 * One second-level entry of TwoListPopuwindow; check marks the chosen one.
 */
public class ItemBean {
    private String name;
    /**
     * Gson leaves this false when the field is absent from the JSON.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
