/*
 * Callback for a list item click that passes an int flag and the item's data.
 */
package com.cyrerel.represent.listener;

public interface ListViewItemClickListener<T> {
    public void itemClick(int flag, T data);
}
