/*
 * Single callback, with no arguments, for a tab selection.
 */
package com.cyrerel.represent.listener;

public interface OnTabSelectListener {

    /**
     * 导航栏被选
     */
    void onTabSelect();
}
