/*
 * Bottom-anchored delete confirmation popup with a delete and a cancel option. It supplies
 * BasePopwindow with its layout id, a full-width window and its click wiring. Any click closes the
 * popup, and only delete then calls the callback given at construction.
 */
package com.cyrerel.represent.views.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyrerel.represent.R;

public class DeleteForPunchInRecordPop extends BasePopwindow {
    private OnDeleteClick onDeleteClick;

    @Override
    public void destroy() {
        super.destroy();
    }

    public DeleteForPunchInRecordPop(Activity context, OnDeleteClick onDeleteClick) {
        super(context);
        this.onDeleteClick = onDeleteClick;
        // This runs after super because the popup window field ppw comes from the base class.
        ppw.setAnimationStyle(R.style.PopupDownAnimationFromBottom);
    }

    @Override
    protected PopupWindow createPop(View popview) {
        // The window spans the full width, and its height wraps the layout.
        return new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getPopwindowViewId() {
        return R.layout.pop_punch_in_record_delete_on_down;
    }

    @Override
    protected void initPopwindowView() {
        View tvDele = findViewById(R.id.tv_delete);
        View tvCancel = findViewById(R.id.tv_cancel);
        addClickListeners(tvDele, tvCancel);
    }

    @Override
    protected void click(int id) {
        // Dismissal comes before the switch, so cancel needs no action of its own.
        dismissPop();
        switch (id) {
            case R.id.tv_cancel:

                break;
            case R.id.tv_delete:
                onDeleteClick.onDelete();
                break;
        }
    }

    public void showPop() {
        // The popup anchors to the activity's content root and sits at the bottom, centered
        // horizontally.
        View view = context.findViewById(android.R.id.content);
        showPopwindow(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    public interface OnDeleteClick {
        void onDelete();
    }
}
