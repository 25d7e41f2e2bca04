/*
 * Shows a full date picker dialog with year, month and day wheels and passes the chosen date to a
 * callback. build() hands the Builder's context, callbacks and the cyclic and outside-cancel flags
 * to the constructor, which creates a WheelForShaixuan with the day wheel visible. Wheel changes
 * keep mSelectDay current through the date listener. Confirm sends that string to
 * OnTimeSelectListener and closes the dialog, while cancel just closes it.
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

public class TimePickerViewForYMD extends NewBasePickerView implements View.OnClickListener {
    WheelForShaixuan wheelTime;
    /**
     * Matches the wheel's zero-padded day format, for example month 7 day 4 gives 年07月04日 after
     * the year, so the seeded value looks like later ones.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
    private OnTimeSelectListener timeSelectListener;
    /**
     * Empty only until initView seeds it with today's date.
     */
    private String mSelectDay = "";
    private boolean cyclic;
    private boolean cancelable;

    public TimePickerViewForYMD(Builder builder) {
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
        // Base-class setup comes first, then the layout is inflated into contentContainer and only
        // its cancel and confirm buttons are wired to onClick.
        LayoutInflater.from(context).inflate(R.layout.pickerview_custom_for_ymd, contentContainer);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        //设置内容
        LinearLayout timePickerView = (LinearLayout) findViewById(R.id.timepicker);
        Calendar curCalendar = Calendar.getInstance();

        // The wheels exist once this constructor returns, which the cyclic, day-visibility and
        // typeface calls below depend on.
        wheelTime = new WheelForShaixuan(timePickerView, Gravity.CENTER, 18, curCalendar);
        resetDateStr(curCalendar);
        setOutSideCancelable(cancelable);
        wheelTime.setCyclic(cyclic);
        // False keeps the day wheel shown and makes every reported string include the day.
        wheelTime.dismissDayView(false);
        wheelTime.setTypeface(Typeface.DEFAULT);
        // Lets confirm return today's date before any wheel has been moved.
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
     * With an empty string the wheels jump back to the wheel's construction-time calendar.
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
            // Since returnData always yields true, the dialog always closes once the callback
            // returns.
            if (returnData())
                dismiss();
        }
    }

    /**
     * Passes the most recent wheel string to the select listener. onClick dismisses only when this
     * returns true.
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
         * By default the wheels do not loop and an outside touch may close the dialog.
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

        public TimePickerViewForYMD build() {
            return new TimePickerViewForYMD(this);
        }
    }

}
