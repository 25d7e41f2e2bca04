/*
 * Shows a picker for a start and an end time, each kept as the text of its own radio button, and
 * reports both to a listener on confirm. Builder collects the options; the constructor copies them
 * into fields and then calls initView, which inflates the layout and wires the radio group, the
 * buttons and a WheelForTime. The checked radio button decides which end the wheel edits: wheel
 * changes go into startTime or endTime and that button's text, and checking a button moves the
 * wheel back to its stored value. Confirm checks both button texts through returnData and
 * dismisses only when both are set.
 */
package com.cyrerel.represent.views.pickertime;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyrerel.represent.R;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.pickertime.lib.WheelView;
import com.cyrerel.represent.views.pickertime.listener.OnDismissListener;
import com.cyrerel.represent.views.pickertime.view.BasePickerView;
import com.cyrerel.represent.views.pickertime.view.WheelForTime;

public class NewTimePickerView extends BasePickerView implements View.OnClickListener {

    /**
     * Receives every result from returnData. It may be null, and each call site checks for that
     * before calling it.
     */
    private OnTimeSelectListener timeSelectListener;

    private int gravity = Gravity.CENTER;

    WheelForTime wheelTime;

    /**
     * Background of the wheel area. 0 means not set, and initView then falls back to
     * bgColor_default.
     */
    private int Color_Background_Wheel;

    private int Color_Background_Title;

    private boolean cyclic;

    private boolean isDialog;

    private boolean cancelable;

    private int backgroundId; //显示时的外部背景

    private String label_hours, label_mins;

    /**
     * Size_Content is handed to WheelForTime as its text size; the builder defaults it to 20.
     */
    private int textColorOut, textColorCenter, Size_Content;

    private boolean isCenterLabel;

    private int dividerColor;
    /**
     * Row spacing multiplier for the wheel. The constructor always replaces it with the builder
     * value, which also defaults to 1.6.
     */
    private float lineSpacingMultiplier = 1.6F;


    /**
     * The group holds the two buttons, and its checked id selects which end the wheel currently
     * edits.
     */
    private RadioGroup rg_custom_time;
    private RadioButton rb_start_time;
    private RadioButton rb_end_time;

    /**
     * Last time chosen for each end. Both the wheel listener and setTime(String, String) write it,
     * and checking a radio button reads it to move the wheel back.
     */
    private String startTime;
    private String endTime;

    //构造方法
    public NewTimePickerView(Builder builder) {
        // Every field is copied before initView runs at the end, because initView reads these
        // fields to configure the wheel and the views.
        super(builder.context);
        this.setOnDismissListener(builder.onDismissListener);
        this.timeSelectListener = builder.timeSelectListener;
        gravity = builder.gravity;
        this.Color_Background_Wheel = builder.Color_Background_Wheel;
        this.Color_Background_Title = builder.Color_Background_Title;
        this.cyclic = builder.cyclic;
        this.cancelable = builder.cancelable;
        this.label_hours = builder.label_hours;
        this.label_mins = builder.label_mins;

        this.textColorCenter = builder.textColorCenter;
        this.textColorOut = builder.textColorOut;
        this.dividerColor = builder.dividerColor;

        this.lineSpacingMultiplier = builder.lineSpacingMultiplier;

        this.isDialog = builder.isDialog;
        this.backgroundId = builder.backgroundId;
        this.decorView = builder.decorView;
        this.Size_Content = builder.Size_Content;
        this.isCenterLabel = builder.isCenterLabel;
        this.label_hours = builder.label_hours;
        this.label_mins = builder.label_mins;
        initView(builder.context);
    }

    /**
     * Base-class setup runs first, and then the layout is inflated into contentContainer. Every
     * findViewById lookup below depends on that inflation, so this order must hold.
     */
    private void initView(Context context) {

        setDialogOutSideCancelable(cancelable);
        initViews(backgroundId);
        init();
        initEvents();
        LayoutInflater.from(context).inflate(R.layout.pickerview_custom_my_time, contentContainer);

        rg_custom_time = (RadioGroup) findViewById(R.id.rg_custom_time);
        rb_start_time = (RadioButton) findViewById(R.id.rb_start_time);
        rb_end_time = (RadioButton) findViewById(R.id.rb_end_time);

        // Checking a button moves the wheel to that end's stored time. When the stored value is
        // empty the wheel stays where it is, so the position from the other end carries over.
        rg_custom_time.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_start_time:
                    if (!TextUtils.isEmpty(startTime)) {
                        setTime(startTime);
                    }
                    break;
                case R.id.rb_end_time:
                    if (!TextUtils.isEmpty(endTime)) {
                        setTime(endTime);
                    }

                    break;
            }
        });
        //确定和取消按钮
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        LinearLayout timePickerView = (LinearLayout) findViewById(R.id.timepicker);
        // A color of 0 counts as unset and falls back to bgColor_default.
        timePickerView.setBackgroundColor(Color_Background_Wheel == 0 ? bgColor_default : Color_Background_Wheel);


        wheelTime = new WheelForTime(timePickerView, gravity, Size_Content);
        // Starts the wheel at 0,0 so it has a position before any caller passes real times.
        wheelTime.setPicker(0,0);
        wheelTime.setLabels(label_hours, label_mins);


        //设置是否循环滚动
        setOutSideCancelable(cancelable);
        wheelTime.setCyclic(cyclic);
        wheelTime.setTypeface(Typeface.DEFAULT);

        wheelTime.setDividerColor(dividerColor);
        wheelTime.setLineSpacingMultiplier(lineSpacingMultiplier);//设置间距倍数,调整条目间距

        wheelTime.setTextColorOut(textColorOut);
        wheelTime.setTextColorCenter(textColorCenter);
        wheelTime.isCenterLabel(isCenterLabel);

        // Each wheel change goes to the end whose button is checked. If no button is checked, the
        // id is -1 and the else branch writes to the end time.
        wheelTime.setOnTimeChangeListener(time -> {
            if (rg_custom_time.getCheckedRadioButtonId() == R.id.rb_start_time) {
                startTime = time;
                rb_start_time.setText(time);
            } else {
                endTime = time;
                rb_end_time.setText(time);
            }
        });

    }

    /**
     * 设置默认时间
     *
     * @param time HH:mm
     */
    public void setTime(String time) {
        // Splits on the colon and parses both parts. For example, "08:30" gives hour 8 and minute
        // 30, and the wheel moves with setCurrentIndex(8, 30). Input such as "8" (no second part),
        // a non-number or null throws inside the try and resets the wheel to 0,0. Only the wheel
        // moves; the stored times and the button texts stay unchanged.
        try {
            String[] times = time.split(":");
            int hour = Integer.parseInt(times[0]);
            int min = Integer.parseInt(times[1]);
            wheelTime.setCurrentIndex(hour, min);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            wheelTime.setCurrentIndex(0, 0);
        }

    }

    /**
     * Both fields are set before check(), because checking the start button fires the group
     * listener, which reads startTime to move the wheel. If the start button was already checked,
     * no callback fires. The wheel is then positioned with setPicker from the parsed start time,
     * or 0,0 when it can't be parsed. The end time is only stored and shown until its button is
     * checked.
     */
    public void setTime(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        rb_start_time.setText(startTime);
        rb_end_time.setText(endTime);
        rg_custom_time.check(R.id.rb_start_time);
        try {
            String[] times = startTime.split(":");
            int hour = Integer.parseInt(times[0]);
            int min = Integer.parseInt(times[1]);
            wheelTime.setPicker(hour, min);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            wheelTime.setPicker(0, 0);
        }
    }


    @Override
    public void onClick(View v) {
        // Cancel dismisses at once. Confirm dismisses only when returnData accepts both times, so
        // a failed check keeps the picker open.
        switch (v.getId()) {
            case R.id.tv_cancel://取消按钮
                dismiss();
                break;
            case R.id.tv_sure://确定按钮
                if (returnData()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Checks the button texts, not the stored fields, and the start comes first. An empty start
     * sends code 0 with the start message and returns false without looking at the end. With both
     * set, it sends code 1 and an empty message. The texts become Strings by concatenation. A null
     * listener is skipped, but the return value is the same.
     */
    public boolean returnData() {
        if (TextUtils.isEmpty(rb_start_time.getText())) {
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(0, "开始时间未设置", rb_start_time.getText() + "", rb_end_time.getText() + "");
            }
            return false;
        }
        if (TextUtils.isEmpty(rb_end_time.getText())) {
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(0, "结束时间未设置", rb_start_time.getText() + "", rb_end_time.getText() + "");
            }
            return false;
        }
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(1, "", rb_start_time.getText() + "", rb_end_time.getText() + "");
        }
        return true;
    }

    /**
     * resultCode is 1 when both times are set and 0 when one is missing, with resultMessage naming
     * which one. Both current texts are passed in every case.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(int resultCode, String resultMessage, String startTime, String endTime);
    }

    /**
     * Returns the mode taken from Builder.isDialog.
     */
    @Override
    public boolean isDialog() {
        return isDialog;
    }

    /**
     * Collects the options for NewTimePickerView. Unless set, gravity is centered, the wheels
     * don't loop, outside taps cancel, row spacing is 1.6, content size is 20, only the center
     * label is shown, and the colors and background id are 0.
     */
    public static class Builder {
        //属性
        private int gravity = Gravity.CENTER;
        private Context context;
        private OnTimeSelectListener timeSelectListener;

        private int Color_Background_Wheel;
        private boolean cyclic = false;
        private boolean cancelable = true;
        private String label_hours;
        private String label_mins;
        private int textColorOut;//分割线以外的文字颜色
        private int textColorCenter;//分割线之间的文字颜色
        private int dividerColor;//分割线的颜色
        private WheelView.DividerType dividerType;//分割线的类型
        private float lineSpacingMultiplier = 1.6F;//条目间距倍数
        private OnDismissListener onDismissListener;
        private int Color_Background_Title; //标题背景色
        private boolean isDialog; //是否为对话框模式
        private int backgroundId; //显示时的外部背景
        private int Size_Content = 20;
        /**
         * Public, and also settable through setDecorView; the constructor copies it into the
         * inherited decorView.
         */
        public ViewGroup decorView;

        private boolean isCenterLabel = true; //是否只显示中间的label，其他的不显示

        //Required
        public Builder(Context context, OnTimeSelectListener timeSelectListener) {
            this.context = context;
            this.timeSelectListener = timeSelectListener;
        }

        //Option
        public Builder gravity(int val) {
            gravity = val;
            return this;
        }

        /**
         * 设置是否是dialog模式
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        /**
         * 设置字体大小
         */
        public Builder setContentSize(int Size_Content) {
            this.Size_Content = Size_Content;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        /**
         * Passing 0 keeps the default wheel background.
         */
        public Builder setBgColor(int Color_Background_Wheel) {
            this.Color_Background_Wheel = Color_Background_Wheel;
            return this;
        }

        public Builder setTitleBgColor(int Color_Background_Title) {
            this.Color_Background_Title = Color_Background_Title;
            return this;
        }

        public Builder setDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        /**
         * 设置显示时的外部背景
         */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }


        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * Handed to WheelForTime.setLabels for the hour and minute wheels.
         */
        public Builder setLabels(String label_hours, String label_mins) {
            this.label_hours = label_hours;
            this.label_mins = label_mins;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }


        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }


        /**
         * Applied in initView through both setDialogOutSideCancelable and setOutSideCancelable.
         */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Builds and inflates the view at once, so the context must be able to inflate layouts at
         * this point.
         */
        public NewTimePickerView build() {
            return new NewTimePickerView(this);
        }
    }
}
