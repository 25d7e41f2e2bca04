/*
 * Shows a full-screen dialog with a title bar and a NewWheelView that scrolls through the items of
 * a list, so the user can pick one by position. The static buildAlert factories construct it with
 * the list, which initView wraps in an ArrayWheelAdapter and hands to the wheel, and then set the
 * texts. Wheel selection events keep mCurrentIndex up to date. Pressing the right button reports
 * that index to the OnButtonClickListener before dismissing. The style setters forward straight to
 * the wheel, so they work any time after construction.
 */
package com.cyrerel.represent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.views.pickertime.adapter.ArrayWheelAdapter;
import com.cyrerel.represent.views.pickertime.lib.NewWheelView;

import java.util.List;

public class CommonPickerDialog<T> extends Dialog implements View.OnClickListener {
    public static final String TAG = "CommonPickerDialog";

    private TextView dialog_tv_left;
    private TextView dialog_tv_title;
    private TextView dialog_tv_right;
    private NewWheelView wheelView;
    private List<T> mList;

    private boolean mDismiss = true;
    /**
     * These mirror the base flags through the setter overrides for use in onTouchEvent; initView
     * turns both to true during construction.
     */
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = false;

    private OnButtonClickListener mButtonClickListener;
    private ArrayWheelAdapter mAdapter;
    /**
     * Holds the index last reported by the wheel or given to setCurrentIndex. It starts at 0 to
     * match the setCurrentItem(0) call in initView.
     */
    private int mCurrentIndex = 0;

    private CommonPickerDialog(Context context, List<T> list) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        super.setContentView(R.layout.dialog_common_picker);
        // The list is assigned before initView because initView builds the adapter from mList.
        this.mList=list;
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

        // The wheel is configured here, after the title bar, so the style setters below always
        // find a non-null wheelView once the constructor returns.
        wheelView=(NewWheelView)findViewById(R.id.wheelView);
        mAdapter=new ArrayWheelAdapter(mList);
        wheelView.setAdapter(mAdapter);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setTextSize(16);
        wheelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        wheelView.setTextColorCenter(0xFF4c88ff);
        wheelView.setTextColorOut(0xFF999999);
        wheelView.setLineSpacingMultiplier(3);
        // Each wheel selection overwrites mCurrentIndex, which the right button later reports. If
        // the wheel is never scrolled, the reported index stays 0.
        wheelView.setOnItemSelectedListener(index -> mCurrentIndex=index);
        wheelView.setCurrentItem(0);
    }

    /**
     * Replaces both the stored list and the wheel's adapter; mCurrentIndex is left unchanged.
     */
    public void setmList(List<T> list) {
        this.mList=list;
        mAdapter=new ArrayWheelAdapter(list);
        wheelView.setAdapter(mAdapter);
    }

    private int getCurrentIndex(){
        return mCurrentIndex;
    }

    public void setCyclic(boolean isCyclic){
        wheelView.setCyclic(isCyclic);
    }

    /**
     * Stores the index as well as moving the wheel, so getCurrentIndex returns it without relying
     * on a selection event from the wheel.
     */
    public void setCurrentIndex(int index){
        this.mCurrentIndex=index;
        wheelView.setCurrentItem(mCurrentIndex);
    }

    /**
     * 设置选项的字体
     */
    public void setTypeface(Typeface typeface) {
        wheelView.setTypeface(typeface);
    }

    public void setTextSize(int textSize){
        wheelView.setTextSize(textSize);
    }

    public void setTextColorCenter(int colorCenter){
        wheelView.setTextColorCenter(colorCenter);
    }


    public void setTextColorOut(int colorOut){
        wheelView.setTextColorOut(colorOut);
    }

    /**
     * 设置两条线之间的间隔倍数
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier){
        wheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置条目内容着重显示的位置
     */
    public void isCenterLabel(Boolean isCenterLabel){
        wheelView.isCenterLabel(isCenterLabel);
    }

    /**
     * 中间
     */
    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            dialog_tv_title.setText("");
            return;
        }

        dialog_tv_title.setText(title);
    }

    /**
     * 确定
     */
    public void setRightButton(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            dialog_tv_right.setText("");
            return;
        }

        dialog_tv_right.setText(title);
    }

    /**
     * 取消
     */
    public void setLeftButton(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            dialog_tv_left.setText("");
            return;
        }

        dialog_tv_left.setText(title);
    }

    @Override
    public void onClick(View v) {
        // The right case has no break, so after reporting the index it falls into the left case
        // and both paths reach dismiss(). Clicks from other views return without dismissing.
        switch (v.getId()) {
            case R.id.dialog_tv_right:
                if (mButtonClickListener != null) {
                    mButtonClickListener.onClick(getCurrentIndex());
                }
            case R.id.dialog_tv_left:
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

    public static CommonPickerDialog buildAlert(Context ctx,String title,List<String> list){
        // Convenience form that uses the app's cancel and confirm strings for the left and right
        // buttons.
        return buildAlert(ctx, title,ctx.getString(R.string.cancel),ctx.getString(R.string.confirm),list);
    }

    /**
     * Raw type: the factory passes the list on as given, whatever T is.
     */
    @SuppressWarnings("unchecked")
    public static CommonPickerDialog buildAlert(Context ctx, String titleText, String leftText, String rightText, List<?> list) {
        // The texts are set after construction because setTitle and the button setters use the
        // views that initView found.
        CommonPickerDialog dialog=new CommonPickerDialog(ctx,list);
        dialog.setTitle(titleText);
        dialog.setRightButton(rightText);
        dialog.setLeftButton(leftText);

        return dialog;
    }

    public void setOnButtonClick(OnButtonClickListener onButtonClickRistener) {
        mButtonClickListener = onButtonClickRistener;
    }

    public void setDismissFalse() {
        mDismiss = false;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Recorded after the base call so onTouchEvent sees the same value the base Dialog uses.
        mCancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }

    /**
     * Receives the wheel position, not the item itself. Callers look the item up in the list
     * passed to buildAlert or setmList.
     */
    public interface OnButtonClickListener {
        void onClick(int position);
    }
}
