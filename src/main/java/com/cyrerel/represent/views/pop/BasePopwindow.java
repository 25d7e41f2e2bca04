/*
 * Base for bottom sheets built on PopupWindow: the constructor inflates the subclass layout and
 * lets the subclass wrap it in createPop. It then configures the window and calls
 * initPopwindowView. These abstract methods run inside the superclass constructor, so subclass
 * fields initialised at their declaration are not yet set when they run. While a sheet shows, the
 * Activity window is dimmed to half alpha unless setTranslation(false) was called, and every
 * dismissal restores full alpha.
 */
package com.cyrerel.represent.views.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the bottom sheets in this package. The constructor inflates getPopwindowViewId(), wraps
 * it with createPop() and calls initPopwindowView(); clicks registered through addClickListeners
 * arrive in click(id).
 */
public abstract class BasePopwindow {
    protected Activity context;
    protected PopupWindow ppw;
    private final View popView;
    /**
     * Whether the Activity behind is dimmed while the sheet shows.
     */
    private boolean translation = true;

    public BasePopwindow(Activity context) {
        this.context = context;
        popView = LayoutInflater.from(context).inflate(getPopwindowViewId(), null);
        ppw = createPop(popView);
        // Focusable plus outside-touchable with a non-null background lets a tap outside the sheet
        // or the back key close the window.
        ppw.setFocusable(true);
        ppw.setOutsideTouchable(true);
        ppw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ppw.setOnDismissListener(() -> setBackgroundAlpha(1f));
        initPopwindowView();
    }

    protected abstract PopupWindow createPop(View popview);

    protected abstract int getPopwindowViewId();

    protected abstract void initPopwindowView();

    protected abstract void click(int viewId);

    protected View findViewById(int id) {
        return popView.findViewById(id);
    }

    protected void addClickListeners(View... views) {
        for (View view : views) {
            // Each registered view reports only its id, so subclasses tell the views apart by
            // switching on the id in click().
            view.setOnClickListener(v -> click(v.getId()));
        }
    }

    protected void setTranslation(boolean translation) {
        this.translation = translation;
    }

    protected void showPopwindow(View anchor, int gravity) {
        ppw.showAtLocation(anchor, gravity, 0, 0);
        if (translation) setBackgroundAlpha(0.5f);
    }

    protected void dismissPop() {
        if (ppw.isShowing()) ppw.dismiss();
    }

    public void destroy() {
        dismissPop();
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
}
