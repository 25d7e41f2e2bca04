/*
 * Drives year, month and day wheel views inside a given layout and reports the selection as text
 * with 年, 月 and 日 markers. The constructor stores the layout and calendar; the no-argument
 * setPicker then finds the wheels and gives each an ArrayWheelAdapter. It also positions the
 * wheels on the calendar's date and registers one item-selected listener per wheel. The year and
 * month listeners swap the day adapter to the month's length and pull an out-of-range day back to
 * the last valid day before reporting. dismissDayView both hides the day wheel and drops the day
 * from the reported string, and the style setters forward to all three wheels.
 */
package com.cyrerel.represent.views.pickertime.view;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.pickertime.adapter.ArrayWheelAdapter;
import com.cyrerel.represent.views.pickertime.lib.NewWheelView;
import com.cyrerel.represent.views.pickertime.listener.DateChangeListener;
import com.cyrerel.represent.views.pickertime.util.ChinaDate;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelForShaixuan {

    private View view;
    /**
     * Replaced whenever the month length changes. Its item count serves as the record of how many
     * days the day wheel currently shows.
     */
    ArrayWheelAdapter dayAdapter;
    ArrayWheelAdapter monthAdapter;
    ArrayWheelAdapter yearAdapter;
    private NewWheelView wv_year;
    private NewWheelView wv_month;
    private NewWheelView wv_day;
    private int gravity;
    int textColorCenter;
    int textColorOut;
    int dividerColor;
    private Calendar calendar;
    private DateChangeListener listener;
    private boolean dismissDayView = true;
    /**
     * Year wheel index i stands for startYear + i, so index 0 is 1900. This offset is subtracted
     * when positioning the wheel and added back in the listeners.
     */
    private int startYear = 1900;//开始年份
    private int endYear = 2100;//结束年份

    private int textSize = 18;

    /**
     * Stored only; it reaches the wheels when the public setLineSpacingMultiplier is called, never
     * from setPicker.
     */
    float lineSpacingMultiplier = 1.6F;//行间距
    /**
     * Applied only through setTypeface; both pickers pass Typeface.DEFAULT there.
     */
    Typeface typeface = Typeface.DEFAULT_BOLD; //字体样式,默认是粗体

    public WheelForShaixuan(View view, int gravity, int textSize, Calendar calendar) {
        this.view = view;
        this.calendar = calendar;
        this.gravity = gravity;
        this.textSize = textSize;
        // view must be set before setPicker, which looks up the three wheels in it. Every other
        // method here uses those wheels, so they are only usable after this constructor.
        setView(view);
        setPicker();//添加默认显示
    }

    /**
     * An empty string moves the wheels to the date of the calendar given to the constructor, not
     * to the current time.
     */
    public void setPicker(String day) {
        if (TextUtils.isEmpty(day)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);

            // Month index is Calendar.MONTH, which is already zero-based; the day index is
            // day_of_month - 1.
            wv_year.setCurrentItem(year - startYear);
            wv_month.setCurrentItem(month);
            wv_day.setCurrentItem(day_of_month - 1);
        }else {
          LogUtil.e("待实现=====>"+day);
        }
    }


    public void setPicker(Date day) {
        if (day != null) {
            // A local Calendar converts the Date, so the stored calendar field stays unchanged.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);

            wv_year.setCurrentItem(year - startYear);
            wv_month.setCurrentItem(month);
            wv_day.setCurrentItem(day_of_month - 1);
        }else {
            LogUtil.e("待实现=====>"+day);
        }
    }

    public void setPicker() {
        // Months are kept as strings and matched against String.valueOf(month + 1), so 1 means
        // January. A month found in neither list is February.
        String[] months_big = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = new String[]{"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 年
        int year = calendar.get(Calendar.YEAR);
        // 月
        int month = calendar.get(Calendar.MONTH);
        //日
        int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);

        // 添加年
        wv_year = (NewWheelView) view.findViewById(R.id.year);
        yearAdapter= new ArrayWheelAdapter(ChinaDate.getNewYears(startYear, endYear));
        wv_year.setAdapter(yearAdapter);// 设置"年"的显示数据
        wv_year.setCurrentItem(year - startYear);// 初始化时显示的数据
        wv_year.setGravity(gravity);

        // 月
        wv_month = (NewWheelView) view.findViewById(R.id.month);
        monthAdapter=new ArrayWheelAdapter(ChinaDate.getNewMonths2());
        wv_month.setAdapter(monthAdapter);
        wv_month.setCurrentItem(month);
        wv_month.setGravity(gravity);

        // 日
        wv_day = (NewWheelView) view.findViewById(R.id.day);
        // Day count for the starting month: Calendar.MONTH 3 becomes "4", which is in the short
        // list and gives days 1 to 30.
        if (list_big.contains(String.valueOf(month + 1))) {
            dayAdapter=new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            dayAdapter=new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0)
                    || year % 400 == 0)
                dayAdapter=new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 29));
            else
                dayAdapter=new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 28));
        }
        wv_day.setAdapter(dayAdapter);
        wv_day.setCurrentItem(day_of_month - 1);
        wv_day.setGravity(gravity);
        // Applies the size passed to the constructor to all three wheels.
        setContentTextSize();
        // 添加"年"监听
        wv_year.setOnItemSelectedListener(index -> {
            int year_num = index + startYear;
            int month_num =wv_month.getCurrentItem() + 1;
            int day_num =wv_day.getCurrentItem() + 1;
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (month_num == 2) {
                if (((year_num % 4 == 0 && year_num % 100 != 0)
                        || year_num % 400 == 0)) {
                    // The adapter is replaced only when its length differs, so moving between two
                    // leap years keeps the existing one.
                    if (dayAdapter.getItemsCount() != 29){
                        dayAdapter = new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 29));
                        wv_day.setAdapter(dayAdapter);
                    }
                    if (day_num > 29) wv_day.setCurrentItem(28);
                } else {// 不是闰年
                    if (dayAdapter.getItemsCount() != 28){
                        dayAdapter = new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 28));
                        wv_day.setAdapter(dayAdapter);
                    }
                    // Day 29 moves to index 27, which is day 28, once a non-leap year is chosen.
                    if (day_num > 28) wv_day.setCurrentItem(27);
                }

            }
            // The day may have been moved to the month's last day above: report that one.
            day_num = wv_day.getCurrentItem() + 1;

            //设置回调接口
            if (listener != null) {
                String dateTime = null;
                // In year-month mode the day is left out. A month below 10 gets a leading 0, so
                // month 3 reads 年03月, matching the yyyy年MM月 pattern.
                if (dismissDayView){
                    if (month_num > 9)
                        dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月");
                    else
                        dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月");
                }else {
                    // Month and day are each padded to two digits, giving the yyyy年MM月dd日 form;
                    // month 7 day 4 becomes 年07月04日.
                    if (month_num > 9) {
                        if (day_num > 9)
                            dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月").concat(String.valueOf(day_num)).concat("日");
                        else
                            dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月0").concat(String.valueOf(day_num)).concat("日");
                    } else {
                        if (day_num > 9)
                            dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月").concat(String.valueOf(day_num)).concat("日");
                        else
                            dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月0").concat(String.valueOf(day_num)).concat("日");
                    }
                }
                listener.changeDate(dateTime);
            }
        });

        // 添加"月"监听
        wv_month.setOnItemSelectedListener(index -> {
            int year_num = wv_year.getCurrentItem() + startYear;
            int month_num = index + 1;
            int day_num =wv_day.getCurrentItem() + 1;
            LogUtil.e("year_num==>"+year_num+"==month_num=>"+month_num+"==day_num==>"+day_num);
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (list_big.contains(String.valueOf(month_num))) {
                if (dayAdapter.getItemsCount() != 31){
                    dayAdapter = new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 31));
                    wv_day.setAdapter(dayAdapter);
                }
            } else if (list_little.contains(String.valueOf(month_num))) {
                if (dayAdapter.getItemsCount() != 30){
                    dayAdapter = new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 30));
                    wv_day.setAdapter(dayAdapter);
                }
                // Day 31 of a long month becomes index 29, which is day 30, when a 30-day month is
                // chosen.
                if (day_num > 30) wv_day.setCurrentItem(29);
            } else {
                if ((year_num % 4 == 0 && year_num % 100 != 0)
                        || year_num % 400 == 0) {//闰年
                    if (dayAdapter.getItemsCount() != 29){
                        dayAdapter = new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 29));
                        wv_day.setAdapter(dayAdapter);
                    }
                    if (day_num > 29) wv_day.setCurrentItem(28);
                } else {//不是闰年
                    if (dayAdapter.getItemsCount() != 28){
                        dayAdapter = new ArrayWheelAdapter(ChinaDate.getNewDays2(1, 28));
                        wv_day.setAdapter(dayAdapter);
                    }
                    if (day_num > 28) wv_day.setCurrentItem(27);
                }

            }
            day_num = wv_day.getCurrentItem() + 1;

            //设置回调接口
            if (listener != null) {
                String dateTime = null;
                if (dismissDayView){
                    if (month_num > 9)
                        dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月");
                    else
                        dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月");
                }else {
                    if (month_num > 9) {
                        if (day_num > 9)
                            dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月").concat(String.valueOf(day_num)).concat("日");
                        else
                            dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月0").concat(String.valueOf(day_num)).concat("日");
                    } else {
                        if (day_num > 9)
                            dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月").concat(String.valueOf(day_num)).concat("日");
                        else
                            dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月0").concat(String.valueOf(day_num)).concat("日");
                    }
                }
                listener.changeDate(dateTime);
            }
        });


        // 添加"日"监听
        wv_day.setOnItemSelectedListener(index -> {
            int year_num = wv_year.getCurrentItem() + startYear;
            int month_num = wv_month.getCurrentItem() + 1;
            int day_num = index + 1;
            if (listener != null) {
                String dateTime = null;
                if (dismissDayView){
                    if (month_num > 9)
                        dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月");
                    else
                        dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月");
                }else {
                    if (month_num > 9) {
                        if (day_num > 9)
                            dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月").concat(String.valueOf(day_num)).concat("日");
                        else
                            dateTime = String.valueOf(year_num).concat("年").concat(String.valueOf(month_num)).concat("月0").concat(String.valueOf(day_num)).concat("日");
                    } else {
                        if (day_num > 9)
                            dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月").concat(String.valueOf(day_num)).concat("日");
                        else
                            dateTime = String.valueOf(year_num).concat("年0").concat(String.valueOf(month_num)).concat("月0").concat(String.valueOf(day_num)).concat("日");
                    }
                }
                listener.changeDate(dateTime);
            }
        });

    }

    /**
     * wv_day is assigned in setPicker, so this works only after construction. True hides the wheel
     * with GONE and makes every listener omit the day.
     */
    public void dismissDayView(boolean dismiss) {
        dismissDayView = dismiss;
        wv_day.setVisibility(dismissDayView ? View.GONE : View.VISIBLE);
    }


    /**
     * Only one listener is kept, so a later call replaces it. Null stops reports because each
     * wheel listener checks for it.
     */
    public void setOnDateChangeListener(DateChangeListener listener) {
        this.listener = listener;
    }


    private void setContentTextSize() {
        wv_year.setTextSize(textSize);
        wv_month.setTextSize(textSize);
        wv_day.setTextSize(textSize);
    }

    /**
     * These color and spacing helpers run only from their public setters; until then the color
     * fields hold 0.
     */
    private void setTextColorOut() {
        wv_year.setTextColorOut(textColorOut);
        wv_month.setTextColorOut(textColorOut);
        wv_day.setTextColorOut(textColorOut);
    }

    private void setTextColorCenter() {
        wv_year.setTextColorCenter(textColorCenter);
        wv_month.setTextColorCenter(textColorCenter);
        wv_day.setTextColorCenter(textColorCenter);
    }

    private void setDividerColor() {
        wv_year.setDividerColor(dividerColor);
        wv_month.setDividerColor(dividerColor);
        wv_day.setDividerColor(dividerColor);
    }

    private void setLineSpacingMultiplier() {
        wv_year.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_month.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_day.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 设置间距倍数
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        setLineSpacingMultiplier();
    }

    /**
     * 设置分割线的颜色
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        setDividerColor();
    }

    /**
     * 设置分割线之间的文字的颜色
     */
    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        setTextColorCenter();
    }

    /**
     * 设置分割线以外文字的颜色
     */
    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        setTextColorOut();
    }

    /**
     * 设置选中项的字体样式
     */
    public void setTypeface(Typeface font) {
        // Stores the font and pushes it to all three wheels, replacing the bold default.
        this.typeface = font;
        wv_year.setTypeface(typeface);
        wv_month.setTypeface(typeface);
        wv_day.setTypeface(typeface);
    }

    /**
     * Label 是否只显示中间选中项的
     */
    public void isCenterLabel(Boolean isCenterLabel) {

        wv_year.isCenterLabel(isCenterLabel);
        wv_month.isCenterLabel(isCenterLabel);
        wv_day.isCenterLabel(isCenterLabel);
    }
}
