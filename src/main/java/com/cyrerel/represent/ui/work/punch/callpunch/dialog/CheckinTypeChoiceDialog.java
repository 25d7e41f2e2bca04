/*
 * Full-screen dialog with a title, left and right buttons, and a wheel picker over a list of
 * items. Its constructors are private, so callers create it through the buildAlert factories,
 * which fill in the title and button labels. The wheel's selection callback and setCurrentIndex
 * both write mCurrentIndex. A right-button press passes that index to the OnButtonClickListener
 * before dismissing, while the left button only dismisses. setCancelable and
 * setCanceledOnTouchOutside copy their flags into fields that onTouchEvent reads to cancel the
 * dialog on an unhandled press.
 */
package com.cyrerel.represent.ui.work.punch.callpunch.dialog;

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
import com.cyrerel.represent.ui.work.punch.callpunch.model.VisitObjectiveBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.pickertime.adapter.ArrayWheelAdapter;
import com.cyrerel.represent.views.pickertime.lib.NewWheelView;

import java.util.ArrayList;
import java.util.List;

public class CheckinTypeChoiceDialog<T> extends Dialog implements View.OnClickListener {
    public static final String TAG = "CheckinTypeChoiceDialog";
    //控件
    private TextView dialog_tv_left,dialog_tv_title,dialog_tv_right;
    private boolean mDismiss = true;
    private OnButtonClickListener mButtonClickListener;
    /**
     * These mirror the dialog's cancel flags through the overrides below; initView runs after
     * these initializers and sets both to true.
     */
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = false;

    private NewWheelView wheelView = null;
    /**
     * Index reported to the right-button listener; 0 matches the wheel's starting item.
     */
    private int mCurrentIndex = 0;
    /**
     * Raw ArrayWheelAdapter over mList; the text shown for each item is decided by that adapter.
     */
    private ArrayWheelAdapter mAdapter;
    private List<T> mList;

    private CheckinTypeChoiceDialog(Context context){
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        super.setContentView(R.layout.dialog_common_picker);
        // Starts with an empty list so the wheel still gets an adapter; items can be supplied
        // later through setmList.
        this.mList = new ArrayList<>();
        initView();
    }

    private CheckinTypeChoiceDialog(Context context, List<T> list){
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        super.setContentView(R.layout.dialog_common_picker);
        this.mList = list;
        initView();
    }

    private void initView(){
        // The window is stretched to fill the screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        dialog_tv_left = (TextView) findViewById(R.id.dialog_tv_left);
        dialog_tv_title = (TextView) findViewById(R.id.dialog_tv_title);
        dialog_tv_right = (TextView) findViewById(R.id.dialog_tv_right);

        dialog_tv_left.setOnClickListener(this);
        dialog_tv_right.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        wheelView = findViewById(R.id.wheelView);
        mAdapter = new ArrayWheelAdapter(mList);
        wheelView.setAdapter(mAdapter);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setTextSize(16);
        wheelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        wheelView.setTextColorCenter(0xFF4C88FF);
        wheelView.setTextColorOut(0xFF999999);
        wheelView.setLineSpacingMultiplier(3.0f);

        // Every selection the wheel reports overwrites mCurrentIndex, which the right button reads
        // later.
        wheelView.setOnItemSelectedListener(index -> {
            LogUtil.e("setOnItemSelectedListener===>"+index);
            mCurrentIndex = index;
        });
        wheelView.setCurrentItem(0);

    }

    /**
     * Builds a new adapter over the given list; mCurrentIndex is not changed here, so a caller can
     * follow with setCurrentIndex to pick the starting item.
     */
    public void setmList(List<T> mlist){
        this.mList = mlist;
        mAdapter =  new ArrayWheelAdapter(mlist);
        wheelView.setAdapter(mAdapter);
    }

    //获取当前选中项下标
    private int getCurrentIndex(){
        return mCurrentIndex;
    }

    /**
     * 是否可以循环滚起
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        wheelView.setCyclic(cyclic);
    }

    /**
     * 设置当前选中选项
     * @param currentItem
     */
    public void setCurrentIndex(int currentItem){
        // Stored directly as well as passed to the wheel, so the right button reports this index
        // even if the user never scrolls.
        mCurrentIndex = currentItem;
        wheelView.setCurrentItem(mCurrentIndex);
    }

    /**
     * 设置字体
     * @param font
     */
    public void setTypeface(Typeface font) {
        wheelView.setTypeface(font);
    }

    /**
     * 设置字体大小
     * @param size
     */
    public void setTextSize(int size) {
        wheelView.setTextSize(size);
    }

    /**
     * 设置选项的颜色
     * @param color
     */
    public void setTextColorCenter(int color) {
        wheelView.setTextColorCenter(color);
    }

    /**
     * 设置分割线外其他文字的颜色
     * @param color
     */
    public void setTextColorOut(int color) {
        wheelView.setTextColorOut(color);
    }

    /**
     * 设置间距
     * @param lineSpacingMultiplier
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier){
        wheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置是否显示文字
     * @param isCenterLabel
     */
    public void isCenterLabel(Boolean isCenterLabel) {
        wheelView.isCenterLabel(isCenterLabel);
    }

    @Override
    public void setTitle(CharSequence text) {
        // TextUtils.isEmpty is also true for null, so a null title shows as blank text instead of
        // passing null on.
        if(TextUtils.isEmpty(text)){
            dialog_tv_title.setText("");
        }else{
            dialog_tv_title.setText(text);
        }
    }

    /**
     * Null or empty labels become blank text, as in setTitle.
     */
    public void setRightButton(CharSequence text){
        if(TextUtils.isEmpty(text)){
            dialog_tv_right.setText("");
        }else{
            dialog_tv_right.setText(text);
        }
    }

    public void setLeftButton(CharSequence text){
        if(TextUtils.isEmpty(text)){
            dialog_tv_left.setText("");
        }else{
            dialog_tv_left.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_tv_left:
                // Dismisses without calling the listener.
                dismiss();
                break;
            case R.id.dialog_tv_right:
                if(mButtonClickListener!=null){
                    // The listener gets only the index, and callers map it back to the list they
                    // passed in.
                    mButtonClickListener.onClick(getCurrentIndex());
                }
                dismiss();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view in the dialog consumes arrive here; with both flags true, the first
        // press cancels the dialog and is consumed.
        if (mCancelable && mCanceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            this.cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 默认的两个按钮
     * @param ctx
     * @param titleText
     * @return
     */
    public static CheckinTypeChoiceDialog buildAlert(Context ctx, String titleText,List<VisitObjectiveBean.CheckinTypes> list) {
        // The left button gets the R.string.cancel label and the right button gets
        // R.string.confirm.
        return buildAlert(ctx, titleText, ctx.getString(R.string.cancel), ctx.getString(R.string.confirm),list);
    }

    /**
     * 自定义按钮
     * @param ctx
     * @param titleText
     * @param rightButton
     * @return
     */
    public static CheckinTypeChoiceDialog buildAlert(Context ctx, String titleText, String leftButton, String rightButton, List<VisitObjectiveBean.CheckinTypes> list) {
        // The list is stored as given, not copied, and becomes the wheel's data.
        CheckinTypeChoiceDialog dialog = new CheckinTypeChoiceDialog(ctx,list);
        dialog.setTitle(titleText);
        dialog.setRightButton(rightButton);
        dialog.setLeftButton(leftButton);
        // 这个提示框，可以点外面取消
        return dialog;
    }

    /**
     * 自定义按钮
     * @param ctx
     * @param titleText
     * @param rightButton
     * @return
     */
    public static CheckinTypeChoiceDialog buildAlert(Context ctx, String titleText, String leftButton, String rightButton) {
        // Starts with an empty list; items are supplied later through setmList.
        CheckinTypeChoiceDialog dialog = new CheckinTypeChoiceDialog(ctx);
        dialog.setTitle(titleText);
        dialog.setRightButton(rightButton);
        dialog.setLeftButton(leftButton);
        // 这个提示框，可以点外面取消
        return dialog;
    }

    //回调接口
    public interface OnButtonClickListener{
        void onClick(int currentIndex);
    }

    public void setOnButtonClick(OnButtonClickListener buttonClickListener){
        this.mButtonClickListener = buttonClickListener;
    }

    public void setDismissFalse() {
        this.mDismiss = false;
    }

    @Override
    public void setCancelable(boolean flag) {
        // Calls through to Dialog first, then records the flag for onTouchEvent.
        super.setCancelable(flag);
        mCancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCanceledOnTouchOutside = cancel;
    }
}
