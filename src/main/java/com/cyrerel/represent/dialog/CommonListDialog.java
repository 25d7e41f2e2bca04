/*
 * Builds a full-screen dialog with a title bar of left and right text buttons above a RecyclerView
 * that callers fill themselves. Instances come only from the static buildAlert factories, which
 * construct the views and then set the title and button texts. Callers then attach an adapter
 * through getRecyclerView and a listener through setOnButtonClick. The right button notifies the
 * listener and dismisses, the left button just dismisses, and an unhandled tap cancels when both
 * cancel flags are on.
 */
package com.cyrerel.represent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;

public class CommonListDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "CommonListDialog";

    private TextView dialog_tv_left;    //顶部取消
    private TextView dialog_tv_title;   //顶部标题
    private TextView dialog_tv_right;   //确定
    private RecyclerView recycler;

    /**
     * These mirror the base Dialog flags and are kept by the setter overrides so onTouchEvent can
     * read them. The field initializers run before the constructor body, so initView's calls leave
     * both true after construction.
     */
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = false;

    private OnButtonClickListener mButtonClickListener;

    /**
     * Private so that every instance goes through buildAlert, which fills in the texts right after
     * construction.
     */
    private CommonListDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        super.setContentView(R.layout.dialog_common_list);
        initView();
    }

    private void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        dialog_tv_left = (TextView) findViewById(R.id.dialog_tv_left);
        dialog_tv_title = (TextView) findViewById(R.id.dialog_tv_title);
        dialog_tv_right = (TextView) findViewById(R.id.dialog_tv_right);

        dialog_tv_left.setOnClickListener(this);
        dialog_tv_right.setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        recycler = (RecyclerView) findViewById(R.id.recycler);
    }

    /**
     * Callers supply the layout manager and adapter through this reference; the shown code never
     * sets either one.
     */
    public RecyclerView getRecyclerView() {
        return recycler;
    }

    //中间
    @Override
    public void setTitle(CharSequence title) {
        // Null or empty text clears the title view's text rather than hiding the view. The two
        // button setters below follow the same rule.
        if (TextUtils.isEmpty(title)) {
            dialog_tv_title.setText("");
            return;
        }

        dialog_tv_title.setText(title);
    }

    //确定
    public void setRightButton(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            dialog_tv_right.setText("");
            return;
        }

        dialog_tv_right.setText(title);
    }

    //取消
    public void setLeftButton(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            dialog_tv_left.setText("");
            return;
        }

        dialog_tv_left.setText(title);
    }

    @Override
    public void onClick(View v) {
        // The left button dismisses without a callback, and the right button calls onSureClick
        // first and then dismisses. Clicks from any other view return early and leave the dialog
        // open.
        switch (v.getId()) {
            case R.id.dialog_tv_left:
                break;
            case R.id.dialog_tv_right:
                if (mButtonClickListener != null) {
                    mButtonClickListener.onSureClick();
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cancels on an unconsumed ACTION_DOWN only while both mirrored flags are true; otherwise
        // the base Dialog handles the touch.
        if (mCancelable && mCanceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            cancel();
            return true;
        }

        return super.onTouchEvent(event);
    }

    public static CommonListDialog buildAlert(Context ctx,String title){
        // Shorthand that fills the left and right buttons with the app's cancel and confirm
        // strings.
        return buildAlert(ctx, title,ctx.getString(R.string.cancel),ctx.getString(R.string.confirm));
    }

    public static CommonListDialog buildAlert(Context ctx, String titleText, String leftText, String rightText) {
        CommonListDialog dialog = new CommonListDialog(ctx);
        dialog.setTitle(titleText);
        dialog.setRightButton(rightText);
        dialog.setLeftButton(leftText);

        return dialog;
    }

    public void setOnButtonClick(OnButtonClickListener onButtonClickRistener) {
        mButtonClickListener = onButtonClickRistener;
    }

    /**
     * Calls the base setter first, then records the flag for onTouchEvent.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }

    public interface OnButtonClickListener {
        void onSureClick();
    }

}
