package com.cyrerel.represent.views.pickertime.adapter;

/**
 * Data source for one wheel; positions run from 0 to getItemsCount() - 1.
 */
public interface WheelAdapter<T> {
    /**
     * 获取条目数
     */
    int getItemsCount();

    /**
     * Gets a string item
     *
     * @param index the item index
     * @return the string item or null
     */
    T getItem(int index);

    /**
     * Gets index of item.
     *
     * @param o the item
     * @return the index of the given item or -1.
     */
    int indexOf(T o);
}
