package com.cyrerel.represent.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. The constructor inflates getPopwindowViewId(), wraps it in ppw and
 * calls initPopwindowView(), so subclasses can use their views right after super(context).
 * Buttons report back through setAction as (type, object).
 */
public abstract class BasePopwindow implements View.OnClickListener {

    public interface OnActionListener {
        void onAction(int type, Object obj);
    }

    protected Activity context;
    protected PopupWindow ppw;
    protected Object object;
    private View popView;
    private OnActionListener actionListener;

    public BasePopwindow(Activity context) {
        this.context = context;
        // Inflated without a parent, so layout params on the layout's root are dropped and the
        // window wraps its content.
        popView = LayoutInflater.from(context).inflate(getPopwindowViewId(), null);
        // Being focusable lets the window take the back key.
        ppw = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for outside touches and the back key to close the window.
        ppw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        ppw.setOutsideTouchable(true);
        // Runs inside the base constructor, before subclass field initializers, which can
        // overwrite fields set here.
        initPopwindowView();
    }

    protected abstract int getPopwindowViewId();

    protected abstract void initPopwindowView();

    /**
     * Called before every show.
     */
    protected void initDataBeforeShow() {
    }

    @Override
    public void onClick(View v) {
    }

    protected View findViewById(int id) {
        return popView.findViewById(id);
    }

    protected void addClickListener(View view) {
        view.setOnClickListener(this);
    }

    public void setAction(OnActionListener listener) {
        actionListener = listener;
    }

    /**
     * With no listener set, the action is dropped.
     */
    protected void transportAction(int type, Object obj) {
        if (actionListener != null) {
            actionListener.onAction(type, obj);
        }
    }

    /**
     * false keeps the window open on outside touches and the back key, so only its buttons close it.
     */
    public void setOutsideDismiss(boolean dismiss) {
        ppw.setOutsideTouchable(dismiss);
        // For a window already showing, this takes effect at the next show.
        ppw.setFocusable(dismiss);
    }

    public void showPopInScreenMiddle() {
        // The decor view supplies the window token; CENTER places the popup in the middle of the
        // screen.
        showPopwindow(context.getWindow().getDecorView(), Gravity.CENTER);
    }

    public void showPopwindow(View anchor, int gravity) {
        // Runs even when already showing, so the data refreshes without a second show.
        initDataBeforeShow();
        if (!ppw.isShowing()) {
            ppw.showAtLocation(anchor, gravity, 0, 0);
        }
    }

    public void dismissPop() {
        if (ppw.isShowing()) {
            ppw.dismiss();
        }
    }

    /**
     * After this no action is delivered, though the window can still be shown.
     */
    public void destroy() {
        dismissPop();
        actionListener = null;
        object = null;
    }
}
