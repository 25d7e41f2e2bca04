/*
 * Callback receiving the date text built whenever a date wheel changes.
 */
package com.cyrerel.represent.views.pickertime.listener;

public interface DateChangeListener {
    void changeDate(String ymd);
}
