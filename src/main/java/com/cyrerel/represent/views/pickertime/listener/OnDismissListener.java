/*
 * Single-method callback taking an Object, set through the pickers' Builder for dismissal.
 */
package com.cyrerel.represent.views.pickertime.listener;

/**
 * 功能：对话框消失时回调
 */
public interface OnDismissListener {
    void onDismiss(Object object);
}
