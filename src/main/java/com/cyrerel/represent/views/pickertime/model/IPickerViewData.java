package com.cyrerel.represent.views.pickertime.model;

/**
 * 功能：实现此接口,重写 getPickerViewText 方法.
 * 滚轮选择器将显示 getPickerViewText() 方法返回的字符串.
 */
public interface IPickerViewData {
    /**
     * Only this text is drawn on the wheel row for the item.
     */
    String getPickerViewText();
}
