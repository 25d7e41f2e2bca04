/*
 * Two-button confirm popup built on BasePopwindow. initPopwindowView binds the message, extra and
 * button views. initDataBeforeShow places the SURE and CANCEL labels and colours according to
 * change, and onClick maps each tap to sureButton or cancelButton. These report 10022 or 10023
 * with the current object through transportAction. The text setters use the bound views, so they
 * work only after initPopwindowView and before destroy.
 */
package com.cyrerel.represent.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;

public class BaseAlertPopwindow extends BasePopwindow {
	protected TextView tv_message;
	protected TextView tv_extra;//补充的文字内容
	protected TextView tv_left;
	protected TextView tv_right;
	/**
	 * When true, sure sits on the left and cancel on the right; when false, it is the reverse.
	 */
	protected boolean change = false;// 方便更改SureCancel

	protected String SURE;
	protected String CANCEL;

	public BaseAlertPopwindow(Activity context) {
		super(context);
		setDefaultSureCancel();

		ppw.setAnimationStyle(R.style.PopupDownAnimationAlpha);
	}

	/**
	 * Unlike the one-argument constructor, this one sets no animation style.
	 */
	public BaseAlertPopwindow(Activity context, boolean change) {
		super(context);
		this.change = change;
		setDefaultSureCancel();
	}
	/**
	 * Uses the given labels instead of the string resources.
	 */
	public BaseAlertPopwindow(Activity context, boolean change,String textSure,String textCancel) {
		super(context);
		this.change = change;
		SURE =textSure;
		CANCEL =textCancel;
	}


	@Override
	public void destroy() {
		super.destroy();
		// After these fields are cleared, any setter or show call that touches them throws
		// NullPointerException.
		tv_message = null;
		tv_left = null;
		tv_right = null;
		SURE=null;
		CANCEL=null;
		tv_extra=null;
	}

	protected void setDefaultSureCancel(){
		SURE = context.getString(R.string.confirm);
		CANCEL = context.getString(R.string.cancel);
	}
	//设置右侧的文字
	public void setSureButtonText(String str){
		// Only stored; the label reaches a button when initDataBeforeShow runs on the next show.
		SURE =str;
	}
	//设置左侧的文字
	public void setCancelButtonText(String str){
		CANCEL =str;
	}

	@Override
	protected int getPopwindowViewId() {
		return R.layout.base_alert_popwindow;
	}

	@Override
	protected void initPopwindowView() {
		tv_message = (TextView) findViewById(R.id.tv_alert_message);
		tv_extra= (TextView)findViewById(R.id.tv_extra_text);
		tv_left = (TextView) findViewById(R.id.tv_button_left);
		addClickListener(tv_left);
		tv_right = (TextView) findViewById(R.id.tv_button_right);
		addClickListener(tv_right);
	}

	//变换SureCancel的位置
	public void changeSureCancel(boolean change){
		// Recolours the buttons now and flips the click mapping at once, but the labels stay where
		// they are until the next initDataBeforeShow.
		this.change = change;
		if(change){
			tv_left.setTextColor(ContextCompat.getColor(context, R.color.color_4c88ff));
			tv_right.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
		}else{
			tv_left.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
			tv_right.setTextColor(ContextCompat.getColor(context, R.color.color_4c88ff));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// With change false, a tap on the left sends cancel (10023) and a tap on the right sends
		// sure (10022). With change true, the two swap.
		switch (v.getId()) {
			case R.id.tv_button_left:
				if(change){
					sureButton();
				}else{
					cancelButton();
				}
				break;
			case R.id.tv_button_right:
				if(change){
					cancelButton();
				}else{
					sureButton();
				}
				break;
			default:
				break;
		}
		// Every click dismisses the popup, including taps on unlisted ids.
		dismissPop();
	}

	protected void sureButton(){
		transportAction(10022,object);
	}

	protected void cancelButton(){
		dismissPop();
		transportAction(10023,object);
	}

	@Override
	protected void initDataBeforeShow() {
		// The sure label always goes to the button that onClick treats as sure.
		if(change){
			tv_left.setText(SURE);
			tv_right.setText(CANCEL);
		}else{
			tv_left.setText(CANCEL);
			tv_right.setText(SURE);
		}

		int unSeles = ContextCompat.getColor(context, R.color.color_666666);
		int seles = ContextCompat.getColor(context, R.color.color_4c88ff);

		// The blue highlight always marks the sure button.
		tv_left.setTextColor(change?seles:unSeles);
		tv_right.setTextColor(change?unSeles:seles);
	}
	
	/**
	 * 设置文本提示并且在屏幕最中间显示
	 * 
	 * @param text
	 */
	public void setContentAndShow(String text) {
		setText(text);
		showPopInScreenMiddle();
	}

	/**
	 * 设置文本提示和补充文字，并且在屏幕最中间显示
	 * 
	 * @param text
	 * @param extra
	 */
	public void setTextAndExtra(String text, String extra) {
		setExtra(extra);
		setContentAndShow(text);
	}

	public void setText(String text) {
		tv_message.setText(text);
	}

	public void setExtra(String text) {
		tv_extra.setText(text);
	}

	public void setTextandShow(CharSequence text) {
		// SPANNABLE lets spans on the shown text be changed later.
		tv_message.setText(text, TextView.BufferType.SPANNABLE);
		showPopInScreenMiddle();
	}

	public void setObjectandShow(CharSequence text, Object object) {
        tv_message.setText(text);
        // Stored so that the following sure or cancel tap reports this object.
        this.object = object;
        showPopInScreenMiddle();
    }


	public void setObjectTextExtre(CharSequence text,CharSequence extre, Object object){
        this.tv_message.setText(text);
        this.tv_extra.setText(extre);
        this.object = object;
        showPopInScreenMiddle();
    }
}
