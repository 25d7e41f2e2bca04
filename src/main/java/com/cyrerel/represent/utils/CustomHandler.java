/*
 * Delivers messages on the main thread to a callback, but only while the given Activity is still
 * alive. The Activity is held weakly, so a queued or delayed message does not keep it from being
 * garbage collected.
 */
package com.cyrerel.represent.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，弱引用持有 Activity；Activity 关闭或销毁后的消息直接丢弃
 */
public class CustomHandler extends Handler {
    private final Callback mCallback;
    private final WeakReference<Activity> mActivity;

    public CustomHandler(Callback callback, Activity activity) {
        super(Looper.getMainLooper());
        mCallback = callback;
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = mActivity.get();
        // isDestroyed is checked too, since a destroyed Activity can no longer safely update its
        // views.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The callback's boolean result is ignored.
        mCallback.handleMessage(msg);
    }
}
