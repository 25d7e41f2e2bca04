/*
 * Single-method callback that receives a selected item's index as an int.
 */
package com.cyrerel.represent.views.pickertime.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
