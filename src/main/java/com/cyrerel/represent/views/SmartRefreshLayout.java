/*
 * Subclasses the library's refresh layout so that one listener, if set, hears each state change
 * the layout reports.
 */
package com.cyrerel.represent.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library's refresh layout, plus a listener told of every refresh state change.
 */
public class SmartRefreshLayout extends com.scwang.smartrefresh.layout.SmartRefreshLayout {
    private OnStatListener onStatListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStatListener(OnStatListener onStatListener) {
        this.onStatListener = onStatListener;
    }

    @Override
    protected void notifyStateChanged(RefreshState state) {
        // The library handles the state first, so the listener sees the layout already in the new
        // state.
        super.notifyStateChanged(state);
        // Only one listener is held; setting another replaces it, and null turns the callbacks
        // off.
        if (onStatListener != null) onStatListener.onStateChanged(state);
    }

    public interface OnStatListener {
        void onStateChanged(RefreshState state);
    }
}
