/*
 * Drives a two-wheel hour and minute picker whose wheels live inside the supplied view. setPicker
 * must run first: it looks up both wheels, gives them 0–23 and 0–59 adapters and attaches the
 * selection callbacks, and every other method here except the view getter and setter uses those
 * wheel fields. Each style setter stores its value and then pushes it to both wheels at once. On
 * every wheel selection the listener gets the current pair as a zero-padded "HH:MM" string.
 */
package com.cyrerel.represent.views.pickertime.view;

import android.graphics.Typeface;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.views.pickertime.adapter.NumericWheelAdapter;
import com.cyrerel.represent.views.pickertime.lib.NewWheelView;
import com.cyrerel.represent.views.pickertime.listener.TimeChangeListener;

public class WheelForTime {
    private View view;
    private NewWheelView wv_hours;
    private NewWheelView wv_mins;
    /**
     * Stays 0 when the one-argument constructor is used, and is passed to both wheels in
     * setPicker.
     */
    private int gravity;
    /**
     * Default size, overridden by the three-argument constructor and applied to both wheels at the
     * end of setPicker.
     */
    private int textSize = 18;

    /**
     * These colors, the spacing and the typeface are stored here but reach the wheels only through
     * their public setters; setPicker does not apply them.
     */
    int textColorOut;
    int textColorCenter;
    int dividerColor;
    float lineSpacingMultiplier = 1.6F;
    Typeface typeface = Typeface.DEFAULT_BOLD;

    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minAdapter;
    /**
     * @param view 绑定到的view
     * @description TimePicker类 构造函数，需要传进去默认构造的样式布局，设置一个默认显示的view
     */
    public WheelForTime(View view) {
        super();
        this.view = view;
        setView(view);
    }

    public WheelForTime(View view, int gravity, int textsize) {
        super();
        this.view = view;
        this.gravity = gravity;
        textSize = textsize;
        setView(view);
    }

    /**
     * @description
     * 设置时间选择器
     *
     */
    public void setPicker( int hour, int min) {


        // The wheels are found here rather than in a constructor, so calling a styling method
        // before setPicker would dereference a null wheel.
        wv_hours = view.findViewById(R.id.hour);
        // Because the range starts at 0, a wheel index equals the hour it shows, so the raw hour
        // can be passed straight to setCurrentItem.
        hourAdapter =  new NumericWheelAdapter(0, 23);
        wv_hours.setAdapter(hourAdapter);//设置时
        wv_hours.setCurrentItem(hour);
        wv_hours.setGravity(gravity);


        wv_mins = view.findViewById(R.id.min);
        minAdapter = new NumericWheelAdapter(0, 59);
        wv_mins.setAdapter(minAdapter);//设置分
        wv_mins.setCurrentItem(min);
        wv_mins.setGravity(gravity);

        setContentTextSize();

        // The listener is checked when the callback fires, so one registered after setPicker still
        // receives changes. The minute is the other wheel's index, which equals the minute value.
        // For example, hour 7 with minute 5 gives "07:05", and 14 with 30 gives "14:30".
        wv_hours.setOnItemSelectedListener(index -> {
            if(listener != null) {
                int hoursss = hourAdapter.getItem(index);
                int minssss = wv_mins.getCurrentItem();
                listener.changeTime(((hoursss > 9)?"":"0") + hoursss + ":" + ((minssss > 9)? minssss + "":"0" +minssss));
            }
        });

        wv_mins.setOnItemSelectedListener(index -> {
            if(listener != null) {
                int hoursss = wv_hours.getCurrentItem();
                int minssss = minAdapter.getItem(index);
                listener.changeTime(((hoursss > 9)?"":"0") + hoursss + ":" + ((minssss > 9)? minssss + "":"0" +minssss));
            }
        });
    }

    /**
     * Arguments are wheel indexes, which match the values because both adapters start at 0.
     */
    public void setCurrentIndex(int hour, int min) {
        wv_hours.setCurrentItem(hour);
        wv_mins.setCurrentItem(min);
    }

    private TimeChangeListener listener;
    public void setOnTimeChangeListener(TimeChangeListener listener) {
        this.listener = listener;
    }

    private void setContentTextSize(){
        wv_hours.setTextSize(textSize);
        wv_mins.setTextSize(textSize);

    }

    private void setTextColorOut(){
        wv_hours.setTextColorOut(textColorOut);
        wv_mins.setTextColorOut(textColorOut);
    }

    private void setTextColorCenter(){
        wv_hours.setTextColorCenter(textColorCenter);
        wv_mins.setTextColorCenter(textColorCenter);
    }

    private void setDividerColor(){
        wv_hours.setDividerColor(dividerColor);
        wv_mins.setDividerColor(dividerColor);
    }

    private void setLineSpacingMultiplier(){
        wv_hours.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_mins.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置选项的单位
     */
    public void setLabels(String label_hours, String label_mins) {

        // A null label falls back to the string resource for hours or minutes, read through the
        // bound view's context.
        if (label_hours != null) {
            wv_hours.setLabel(label_hours);
        } else {
            wv_hours.setLabel(view.getContext().getString(R.string.pickerview_hours));
        }
        if (label_mins != null) {
            wv_mins.setLabel(label_mins);
        } else {
            wv_mins.setLabel(view.getContext().getString(R.string.pickerview_minutes));
        }

    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic){
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
    }

    /**
     * No zero padding is added here, so 7 and 5 yield "7:5", unlike the "07:05" sent to the
     * listener.
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();

        sb.append(wv_hours.getCurrentItem());

        sb.append(":");
        sb.append(wv_mins.getCurrentItem());
        return sb.toString();
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }


    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        setLineSpacingMultiplier();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        setDividerColor();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        setTextColorCenter();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        setTextColorOut();
    }

    public void setTypeface(Typeface font) {
        this.typeface = font;

        wv_hours.setTypeface(typeface);

        wv_mins.setTypeface(typeface);
    }

    public void isCenterLabel(Boolean isCenterLabel) {
        wv_hours.isCenterLabel(isCenterLabel);
        wv_mins.isCenterLabel(isCenterLabel);
    }
}
