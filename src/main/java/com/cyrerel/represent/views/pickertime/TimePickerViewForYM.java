/*
 * Shows a year-and-month picker dialog and passes the chosen value to a callback. The Builder
 * collects the context, the select and dismiss callbacks, and the cyclic and outside-cancel flags,
 * and build() passes them to the constructor. The constructor creates a WheelForShaixuan with its
 * day wheel hidden. Each wheel change reaches mSelectDay through the wheel's date listener.
 * Pressing confirm sends that string to OnTimeSelectListener and then dismisses the dialog, while
 * cancel only dismisses.
 */
package com.cyrerel.represent.views.pickertime;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrerel.represent.R;
import com.cyrerel.represent.views.pickertime.listener.OnDismissListener;
import com.cyrerel.represent.views.pickertime.view.NewBasePickerView;
import com.cyrerel.represent.views.pickertime.view.WheelForShaixuan;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 按年月选择的筛选器
 */
public class TimePickerViewForYM extends NewBasePickerView implements View.OnClickListener {
    WheelForShaixuan wheelTime;
    /**
     * Gives the same zero-padded text as the wheel's year-month mode, so the first value and later
     * ones share one form: month 3 comes out as the four-digit year followed by 年03月.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
    private OnTimeSelectListener timeSelectListener;
    /**
     * Starts empty and is set to the current month in initView, so confirming without scrolling
     * still reports a value.
     */
    private String mSelectDay = "";
    private boolean cyclic;
    private boolean cancelable;

    public TimePickerViewForYM(Builder builder) {
        super(builder.context);
        this.setOnDismissListener(builder.onDismissListener);
        this.timeSelectListener = builder.timeSelectListener;
        this.cyclic = builder.cyclic;
        this.cancelable = builder.cancelable;
        initView(builder.context);
    }

    private void initView(Context context) {
        initViews();
        init();
        initEvents();
        // The base-class setup calls run before this inflate into contentContainer. After the
        // inflate, the cancel and confirm buttons in the layout are routed to onClick.
        LayoutInflater.from(context).inflate(R.layout.pickerview_custom_for_ymd, contentContainer);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        //设置内容
        LinearLayout timePickerView = (LinearLayout) findViewById(R.id.timepicker);
        Calendar curCalendar = Calendar.getInstance();

        // The wheel is built on the current time with text size 18. Its wheels are created inside
        // its constructor, so the setCyclic, dismissDayView and setTypeface calls below have
        // wheels to act on.
        wheelTime = new WheelForShaixuan(timePickerView, Gravity.CENTER, 18, curCalendar);
        resetDateStr(curCalendar);
        setOutSideCancelable(cancelable);
        wheelTime.setCyclic(cyclic);
        // True hides the day wheel and also makes the wheel report year and month only.
        wheelTime.dismissDayView(true);
        wheelTime.setTypeface(Typeface.DEFAULT);
        // Seeds the selection before the listener below takes over on each wheel change.
        mSelectDay = sdf2.format(curCalendar.getTime());
        wheelTime.setOnDateChangeListener(str -> {
            mSelectDay = str;
        });
    }

    private void resetDateStr(Calendar calendar) {
        if (calendar == null) calendar = Calendar.getInstance();
        wheelTime.setPicker(calendar.getTime());
    }

    /**
     * An empty string moves the wheel back to the calendar it was built with.
     */
    public void setTime(String day) {
        mSelectDay = day;
        wheelTime.setPicker(day);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // returnData always returns true here, so confirm always closes the dialog after the
            // callback has run.
            if (returnData())
                dismiss();
        }
    }

    /**
     * Hands the last reported string to the select listener. The boolean result lets onClick
     * decide whether to close.
     */
    public boolean returnData() {
        timeSelectListener.onTimeSelect(mSelectDay);
        return true;
    }


    public interface OnTimeSelectListener {
        void onTimeSelect(String day);
    }


    public static class Builder {
        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private OnDismissListener onDismissListener;
        private boolean cyclic = false;
        /**
         * Defaults are non-cyclic wheels and a dialog that can be closed by touching outside it.
         */
        private boolean cancelable = true;

        public Builder(Context context, OnTimeSelectListener timeSelectListener) {
            this.context = context;
            this.timeSelectListener = timeSelectListener;
        }

        /**
         * 设置消失回调监听
         */
        public Builder setDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * 是否循环滚动
         */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }


        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TimePickerViewForYM build() {
            return new TimePickerViewForYM(this);
        }
    }

}
