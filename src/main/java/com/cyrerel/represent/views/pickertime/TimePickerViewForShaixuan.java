/*
 * Shows a filter date picker with two modes, a single month (timeShaiType 1) and a start-to-end
 * day range (2), and reports the choice to a listener. The month text sits in tv_month and the day
 * texts on two radio buttons; the WheelForShaixuan date listener writes each wheel change into
 * whichever of them the mode and the checked button select. In the other direction, tab clicks,
 * setTime and radio checks parse those texts with sdf1 or sdf2 and move the wheel to them. Confirm
 * goes through returnData, while reset reports code 0 and refills every text with the current
 * date.
 */
package com.cyrerel.represent.views.pickertime;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.views.pickertime.listener.OnDismissListener;
import com.cyrerel.represent.views.pickertime.view.NewBasePickerView;
import com.cyrerel.represent.views.pickertime.view.WheelForShaixuan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerViewForShaixuan extends NewBasePickerView implements View.OnClickListener {

    /**
     * sdf1 handles month texts and sdf2 handles day texts. Both format the current date and parse
     * displayed texts back into a Date, and a text is parsed only when it contains "年".
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");

    private OnTimeSelectListener timeSelectListener;

    WheelForShaixuan wheelTime;

    private boolean cyclic;

    private boolean cancelable;

    /**
     * The active tab is disabled and bold, and the other is enabled and normal, so tapping the
     * active tab does nothing.
     */
    private TextView tab_month;
    private TextView tab_day;

    /**
     * Month mode shows tv_month and its line. Day mode hides them and shows the radio group
     * instead.
     */
    private TextView tv_month;
    private View    line_for_month;
    private RadioGroup   rg_custom_day;
    private RadioButton  rb_start_day;
    private RadioButton  rb_end_day;

    /**
     * Mode shared by the wheel listener, the tabs and returnData: 1 is month and 2 is day. setTime
     * turns 0 into 1, and with any other value returnData returns false.
     */
    private int timeShaiType = 1;//月/日

    private String monthStr;
    private String startDay;
    private String endDay;
    

    //构造方法
    public TimePickerViewForShaixuan(Builder builder) {
        // The base class is set up with the context first, and initView runs only after the
        // builder options are copied, since it reads cyclic and cancelable.
        super(builder.context);
        this.setOnDismissListener(builder.onDismissListener);
        this.timeSelectListener = builder.timeSelectListener;
        this.cyclic = builder.cyclic;
        this.cancelable = builder.cancelable;
        initView(builder.context);
    }

    /**
     * Base-class setup comes before the layout is inflated into contentContainer, and every
     * findViewById below needs that inflation.
     */
    private void initView(Context context) {

        initViews();
        init();
        initEvents();
        LayoutInflater.from(context).inflate(R.layout.pickerview_custom_shaixuan, contentContainer);

        tab_month = (TextView) findViewById(R.id.tab_month);
        tab_day = (TextView) findViewById(R.id.tab_day);
        tv_month = (TextView) findViewById(R.id.tv_month);
        line_for_month = findViewById(R.id.line_for_month);
        rg_custom_day = (RadioGroup) findViewById(R.id.rg_custom_day);
        rb_start_day = (RadioButton) findViewById(R.id.rb_start_day);
        rb_end_day = (RadioButton) findViewById(R.id.rb_end_day);
        // Checking a button parses its text with sdf2 and moves the wheel there. Empty texts and
        // texts without "年" leave the wheel alone, and a parse failure is only printed.
        rg_custom_day.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_start_day:
                    //时间变化;不用判断null,因为rb_start_day.getText()肯定有值
                    CharSequence textStartString = rb_start_day.getText();
                    if (!TextUtils.isEmpty(textStartString) && textStartString.toString().contains("年")) {
                        try {
                            Date date = sdf2.parse(textStartString.toString());
                            wheelTime.setPicker(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.rb_end_day:
                    CharSequence textEndString = rb_end_day.getText();
                    if (!TextUtils.isEmpty(textEndString) && textEndString.toString().contains("年")) {
                        try {
                            Date date = sdf2.parse(textEndString.toString());
                            wheelTime.setPicker(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
        });

        //切换、确定、取消和重置按钮
        tab_month.setOnClickListener(this);
        tab_day.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);
        LinearLayout timePickerView = (LinearLayout) findViewById(R.id.timepicker);

        // One calendar instance starts both the wheel and the texts at the same current moment.
        Calendar calendar = Calendar.getInstance();
        wheelTime = new WheelForShaixuan(timePickerView, Gravity.CENTER, 18, calendar);
        // Must follow the wheel's creation, since resetDateStr also positions the wheel.
        resetDateStr(calendar);


        //设置是否循环滚动
        setOutSideCancelable(cancelable);
        wheelTime.setCyclic(cyclic);
        wheelTime.setTypeface(Typeface.DEFAULT);

        // In month mode a change replaces tv_month. In day mode it replaces the checked button's
        // text, or the end button's when none is checked (id -1). With any other mode the change
        // is dropped.
        wheelTime.setOnDateChangeListener(date -> {
            switch (timeShaiType) {
                case 1:
                    tv_month.setText(date);
                    break;
                case 2:
                    if (rg_custom_day.getCheckedRadioButtonId() == R.id.rb_start_day) {
                        rb_start_day.setText(date);
                    } else {
                        rb_end_day.setText(date);
                    }
                    break;
            }
        });

    }

    /**
     * A null calendar means now, which is what the reset button passes. All three texts get the
     * same date, the month through sdf1 and both days through sdf2, and the wheel moves to it.
     */
    private void resetDateStr(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        tv_month.setText(sdf1.format(calendar.getTime().getTime()));
        rb_start_day.setText(sdf2.format(calendar.getTime().getTime()));
        rb_end_day.setText(sdf2.format(calendar.getTime().getTime()));
        wheelTime.setPicker(calendar.getTime());
    }

    /**
     * Stores the four values and applies the mode. Mode 0 shares the month branch but doesn't
     * apply monthStr, so 0 and 1 both end as mode 1; an empty month string keeps the current text
     * and wheel position. Other mode numbers change no views, but the field keeps that value.
     */
    public void setTime(int timeShaiType, String monthStr, String startDay,String endDay) {
        this.timeShaiType = timeShaiType;
        this.monthStr = monthStr ;
        this.startDay = startDay ;
        this.endDay =endDay ;
        switch (timeShaiType) {
            case 0:
            case 1:/*月*/
                if (timeShaiType == 1 && !TextUtils.isEmpty(monthStr)) {
                    tv_month.setText(monthStr);
                    wheelTime.setPicker(monthStr);
                }
                // Called with true in month mode and false in day mode, the same values
                // resetTagView passes.
                tab_month.setEnabled(false);
                tab_month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab_day.setEnabled(true);
                tab_day.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tv_month.setVisibility(View.VISIBLE);
                line_for_month.setVisibility(View.VISIBLE);
                rg_custom_day.setVisibility(View.GONE);
                wheelTime.dismissDayView(true);
                this.timeShaiType = 1;
                break;
            case 2:/*日*/
                tab_day.setEnabled(false);
                tab_day.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab_month.setEnabled(true);
                tab_month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // The start text has to be in place before check(), because the check listener
                // re-reads it to position the wheel. If the start button was already checked, no
                // callback fires, and setPicker(startDay) is the only positioning. An empty end
                // value keeps the end button's current text.
                if (!TextUtils.isEmpty(startDay)) {
                    rb_start_day.setText(startDay);
                    wheelTime.setPicker(startDay);
                }
                if (!TextUtils.isEmpty(endDay)) {
                    rb_end_day.setText(endDay);
                }
                rg_custom_day.check(R.id.rb_start_day);//需要在设置文字后面

                tv_month.setVisibility(View.GONE);
                line_for_month.setVisibility(View.GONE);
                rg_custom_day.setVisibility(View.VISIBLE);
                wheelTime.dismissDayView(false);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_month:
                resetTagView(true);
                break;
            case R.id.tab_day:
                resetTagView(false);
                break;
            case R.id.tv_cancel://取消按钮
                dismiss();
                break;
            case R.id.tv_reset://重置按钮
                // The listener gets 0 ("all time") with empty values before the fields are reset to today.
                wheelTime.setPicker(new Date());
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(0, "重置", "", "", "");
                }
                // resetDateStr(null) then sets the texts and the wheel to the current moment
                // again. The mode is left unchanged.
                resetDateStr(null);

                break;
            case R.id.tv_sure://确定按钮
                if (returnData()) {
                    dismiss();
                }
                break;
            case R.id.root_view:
                //防止事件穿透
                break;
        }
    }

    /**
     * @param isMonth true:月，false:日
     */
    private void resetTagView(boolean isMonth) {
        // Switching to month re-reads tv_month with sdf1 and moves the wheel. An empty text calls
        // setPicker with an empty string, and a text without "年" leaves the wheel as it was.
        if (isMonth) {
            timeShaiType = 1;
            tab_month.setEnabled(false);
            tab_month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_day.setEnabled(true);
            tab_day.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tv_month.setVisibility(View.VISIBLE);
            line_for_month.setVisibility(View.VISIBLE);
            rg_custom_day.setVisibility(View.GONE);
            //时间变化;不用判断null,因为tv_month.getText()肯定有值
            CharSequence textString = tv_month.getText();
            if (!TextUtils.isEmpty(textString)) {
                if (textString.toString().contains("年")) {
                    try {
                        Date date = sdf1.parse(textString.toString());
                        wheelTime.setPicker(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                wheelTime.setPicker("");
            }
        } else {
            // Day mode positions the wheel from the checked button's text; when neither button is
            // checked, the wheel doesn't move.
            timeShaiType = 2;
            tab_day.setEnabled(false);
            tab_day.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_month.setEnabled(true);
            tab_month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tv_month.setVisibility(View.GONE);
            line_for_month.setVisibility(View.GONE);
            rg_custom_day.setVisibility(View.VISIBLE);
            //时间变化;不用判断null,因为rb_start_day.getText()肯定有值
            int checkedRadioButtonId = rg_custom_day.getCheckedRadioButtonId();
            switch (checkedRadioButtonId) {
                case R.id.rb_start_day:
                    CharSequence textStartString = rb_start_day.getText();
                    if (!TextUtils.isEmpty(textStartString)) {
                        if (textStartString.toString().contains("年")) {
                            try {
                                Date date = sdf2.parse(textStartString.toString());
                                wheelTime.setPicker(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        wheelTime.setPicker("");
                    }
                    break;
                // An empty end text falls back to the start text, so the wheel opens the end at
                // the chosen start. With both empty, the wheel gets an empty string.
                case R.id.rb_end_day:
                    CharSequence textEndString = rb_end_day.getText();
                    CharSequence textStartString_ = rb_start_day.getText();
                    if (!TextUtils.isEmpty(textEndString)) {
                        if (textEndString.toString().contains("年")) {
                            try {
                                Date date = sdf2.parse(textEndString.toString());
                                wheelTime.setPicker(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (!TextUtils.isEmpty(textStartString_)) {
                        if (textStartString_.toString().contains("年")) {
                            try {
                                Date date = sdf2.parse(textStartString_.toString());
                                wheelTime.setPicker(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        wheelTime.setPicker("");
                    }
                    break;
            }
        }
        // Runs for both tabs, with true in month mode and false in day mode, the same values
        // setTime uses.
        wheelTime.dismissDayView(isMonth);
    }

    /**
     * Codes: -1 means invalid and the picker stays open, 1 or 2 means success and equals the mode,
     * 0 (all time) is sent only by reset. All three texts are always sent, whichever mode is active.
     */
    public boolean returnData() {
        // Month mode checks only tv_month. Day-mode failures send three empty strings instead of
        // the texts, and a successful day result still includes the month text.
        switch (timeShaiType) {
            case 1://月
                if (TextUtils.isEmpty(tv_month.getText())) {
                    timeSelectListener.onTimeSelect(-1, "时间未选择", tv_month.getText() + "", rb_start_day.getText() + "",rb_end_day.getText() + "");
                    return false;
                }
                timeSelectListener.onTimeSelect(timeShaiType, "时间未选择", tv_month.getText() + "", rb_start_day.getText() + "",rb_end_day.getText() + "");
                return true;
            case 2://日
                if (TextUtils.isEmpty(rb_start_day.getText())) {
                    if (timeSelectListener != null) {
                        timeSelectListener.onTimeSelect(-1, "开始时间未设置", "", "", "");
                    }
                    return false;
                }
                if (TextUtils.isEmpty(rb_end_day.getText())) {
                    if (timeSelectListener != null) {
                        timeSelectListener.onTimeSelect(-1, "结束时间未设置", "", "", "");
                    }
                    return false;
                }
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(timeShaiType, "", tv_month.getText() + "", rb_start_day.getText() + "", rb_end_day.getText() + "");
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * month, startDay and endDay are the displayed texts, or empty strings on reset and on
     * day-mode failures.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(int resultCode, String resultMessage, String month, String startDay,String endDay);
    }

    /**
     * Only the listener, the loop flag, the outside-cancel flag and the dismiss listener can be
     * configured; initView fixes the wheel gravity at center and the text size at 18. By default
     * the wheel doesn't loop and outside taps cancel.
     */
    public static class Builder {
        //属性
        private Context context;
        private OnTimeSelectListener timeSelectListener;

        private boolean cyclic = false;
        private boolean cancelable = true;

        private OnDismissListener onDismissListener;

        //Required
        public Builder(Context context, OnTimeSelectListener timeSelectListener) {
            this.context = context;
            this.timeSelectListener = timeSelectListener;
        }

        public Builder setDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }


        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Builds and inflates the view immediately, with every text starting at the current date.
         */
        public TimePickerViewForShaixuan build() {
            return new TimePickerViewForShaixuan(this);
        }
    }
}
