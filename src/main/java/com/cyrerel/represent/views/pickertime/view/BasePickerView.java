/*
 * Lets a subclass show the slide-up panel inside a Dialog instead of adding it to the Activity's
 * content view. initViews(int) builds the views through the parent and wraps rootView in a Dialog
 * only when isDialog() returns true. After that, show() and dismiss() go to that Dialog whenever
 * one exists. setDialogOutSideCancelable must be called before initViews(int), because the flag is
 * read only there.
 */
package com.cyrerel.represent.views.pickertime.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * NewBasePickerView that can also show as a dialog, when a subclass's isDialog() says so.
 */
public class BasePickerView extends NewBasePickerView {
    protected int bgColor_default = 0xFFFFFFFF;
    private boolean dialogCancelable = true;
    private Dialog dialog;

    public BasePickerView(Context context) {
        super(context);
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        dialogCancelable = cancelable;
    }

    /**
     * @param backgroundId colour of the shade behind the panel; 0 keeps the default
     */
    protected void initViews(int backgroundId) {
        initViews();
        if (backgroundId != 0) rootView.setBackgroundColor(backgroundId);
        if (isDialog()) {
            dialog = new Dialog(context);
            dialog.setCancelable(dialogCancelable);
            dialog.setCanceledOnTouchOutside(dialogCancelable);
            dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // super.dismiss() reaches the parent's code directly, so the panel's dismiss listener
            // is notified however the dialog was closed.
            dialog.setOnDismissListener(d -> super.dismiss());
        }
    }

    public boolean isDialog() {
        return false;
    }

    @Override
    public void show() {
        if (dialog != null) dialog.show();
        else super.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        else super.dismiss();
    }
}
