package com.cyrerel.represent.views.pickertime.adapter;

import java.util.List;

/**
 * Wheel adapter over a list; the wheel draws each item as its picker text or String.valueOf.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // An index out of range returns null instead of throwing. The wheel then draws it as an
        // empty string.
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        // This returns -1 for a null list or a missing item.
        return items == null ? -1 : items.indexOf(o);
    }
}
