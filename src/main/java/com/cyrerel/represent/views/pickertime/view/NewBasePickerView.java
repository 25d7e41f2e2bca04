package com.cyrerel.represent.views.pickertime.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.cyrerel.represent.views.pickertime.listener.OnDismissListener;

/**
 * A panel that slides up from the bottom of the Activity over a dimmed shade. Subclasses call
 * initViews(), init() and initEvents(), then inflate their layout into contentContainer. One
 * instance can be shown and dismissed any number of times.
 */
public class NewBasePickerView {
    protected final Context context;
    protected ViewGroup contentContainer;
    protected ViewGroup decorView;
    protected ViewGroup rootView;
    private Animation inAnim;
    private OnDismissListener onDismissListener;
    private boolean keyBackCancelable;

    public NewBasePickerView(Context context) {
        this.context = context;
    }

    /**
     * context must be an Activity, or the cast throws. decorView is looked up once and kept across
     * later calls.
     */
    protected void initViews() {
        if (decorView == null) {
            decorView = ((Activity) context).findViewById(android.R.id.content);
        }
        // Each call builds a new rootView and contentContainer, dropping the earlier content and
        // listeners.
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        // The shade takes every touch so nothing reaches the screen underneath.
        rootView.setClickable(true);
        contentContainer = new FrameLayout(context);
        // Taps on the panel itself never count as taps outside it.
        contentContainer.setClickable(true);
        // WRAP_CONTENT height with BOTTOM gravity keeps the panel against the bottom edge, with
        // the shade showing above it.
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected void init() {
        // Moves the panel from one full panel height below its place up to it (y goes from 100% to
        // 0% of its own height) over 250 ms.
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(250);
    }

    protected void initEvents() {
        rootView.setOnKeyListener((v, keyCode, event) -> {
            // The back key is consumed on both down and up. Only ACTION_DOWN dismisses, so one
            // press closes the panel once.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyBackCancelable && isShowing()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) dismiss();
                return true;
            }
            return false;
        });
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * true: a tap on the shade closes the panel.
     */
    public void setOutSideCancelable(boolean cancelable) {
        // Needs rootView, so this must be called after initViews.
        rootView.setOnClickListener(cancelable ? v -> dismiss() : null);
        // Keeps the shade clickable when the listener is cleared, so touches still never pass
        // through.
        rootView.setClickable(true);
    }

    /**
     * true: the back key closes the panel instead of reaching the Activity.
     */
    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        // Key events reach the OnKeyListener only while rootView holds focus; show() requests it.
        rootView.setFocusable(cancelable);
        rootView.setFocusableInTouchMode(cancelable);
    }

    public boolean isShowing() {
        // Any parent counts, whether decorView or a dialog's window.
        return rootView.getParent() != null;
    }

    public void show() {
        // Adding a view that already has a parent throws, so a second show() does nothing.
        if (isShowing()) return;
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.startAnimation(inAnim);
        rootView.requestFocus();
    }

    public void dismiss() {
        if (!isShowing()) return;
        decorView.removeView(rootView);
        // The listener runs only when this call actually removed the panel, so it fires once per
        // close.
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }
}
