/*
 * Shows a confirmation popup with a title and two buttons, loading its layout through
 * BasePopwindow and binding its views in initPopwindowView. A click on either button first
 * dismisses the popup, then reports the choice to the registered ButtonListener. The text setters
 * and showOneBtn write to the bound views, so they only work once initPopwindowView has run.
 */
package com.cyrerel.represent.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;

public class UnbindCardPopwindow extends BasePopwindow {

    private TextView sure;
    private TextView cancel;
    private TextView title;
    private View line;


    /**
     * Optional; while it is null, button clicks only close the popup.
     */
    private UnbindCardPopwindow.ButtonListener mListener;


    public void setOnButtonListener(UnbindCardPopwindow.ButtonListener logListener) {
        this.mListener = logListener;
    }


    public UnbindCardPopwindow(Activity context) {
        super(context);
    }

    @Override
    protected int getPopwindowViewId() {
        return R.layout.pop_unbind_card;
    }

    @Override
    protected void initDataBeforeShow() {

    }

    @Override
    protected void initPopwindowView() {

        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        title = (TextView) findViewById(R.id.title);
        line = findViewById(R.id.line);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the popup on every click, even when no listener is
        // set or the id matches neither button.
        dismissPop();
        switch (v.getId()) {
            case R.id.sure:
                if (null != mListener) {
                    mListener.onSure();
                }
                break;
            case R.id.cancel:
                if (null != mListener) {
                    mListener.onCancel();
                }
                break;
        }
    }


    public interface ButtonListener {
        void onSure();

        void onCancel();
    }

    public void setLeftText(String msg) {

        sure.setText(msg);
    }

    public void setRightText(String msg) {

        cancel.setText(msg);
    }

    /**
     * Single-button mode hides both the cancel button and its divider line, leaving only the sure
     * button with the given text; nothing in this class shows them again.
     */
    public void showOneBtn(String text) {
        cancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        sure.setText(text);
    }

    public void setContentText(String titleStr) {
        title.setText(titleStr);
    }
}
