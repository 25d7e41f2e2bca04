/*
 * Single-method callback that receives one time string as its only argument.
 */
package com.cyrerel.represent.views.pickertime.listener;

public interface TimeChangeListener {
    void changeTime(String hm);
}
