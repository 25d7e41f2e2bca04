package com.cyrerel.represent.views.pickertime;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.login.UnassignedActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** The date wheels: the date the user turns them to is the one the picker gives back. */
public class DatePickerTest extends AppTest {
    private final Calendar now = Calendar.getInstance();

    private static void turned() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Taps the row that many rows below (or above, if negative) the selected one; the wheel turns to it. */
    private static void tap(View wheel, int rows) {
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        turned();
    }

    private static String day(int y, int m, int d) {
        return String.format(Locale.ROOT, "%d年%02d月%02d日", y, m + 1, d);
    }

    @Test
    public void dayPickerGivesThePickedDay() {
        List<String> picked = new ArrayList<>();
        TimePickerViewForYMD picker = new TimePickerViewForYMD.Builder(open(UnassignedActivity.class), picked::add).build();
        picker.show();
        turned();
        tap(picker.findViewById(R.id.day), -1);
        tap(picker.findViewById(R.id.month), -1);
        tap(picker.findViewById(R.id.year), -1);
        picker.findViewById(R.id.tv_sure).performClick();

        int y = now.get(YEAR) - 1, m = Math.max(0, now.get(MONTH) - 1);
        int last = new GregorianCalendar(y, m, 1).getActualMaximum(DAY_OF_MONTH);
        assertEquals(List.of(day(y, m, Math.min(Math.max(1, now.get(DAY_OF_MONTH) - 1), last))), picked);
        assertFalse(picker.isShowing());
    }

    @Test
    public void filterPickerGivesThePickedRangeOrMonth() {
        List<String> picked = new ArrayList<>();
        TimePickerViewForShaixuan picker = new TimePickerViewForShaixuan.Builder(open(UnassignedActivity.class),
                (code, msg, month, start, end) -> picked.add(code + " " + month + " " + start + " " + end)).build();
        picker.show();
        turned();
        picker.findViewById(R.id.tab_day).performClick();
        turned();
        tap(picker.findViewById(R.id.day), -1);
        picker.findViewById(R.id.rb_end_day).performClick();
        tap(picker.findViewById(R.id.year), 1);
        picker.findViewById(R.id.tv_sure).performClick();
        int y = now.get(YEAR), m = now.get(MONTH), d = now.get(DAY_OF_MONTH);
        String today = day(y, m, d);
        int endDay = m == 1 && d == 29 ? 28 : d;
        assertEquals(String.format("2 %s %s %s", today.substring(0, 8), day(y, m, Math.max(1, d - 1)), day(y + 1, m, endDay)), picked.get(0));
        assertFalse(picker.isShowing());

        picker.show();
        picker.findViewById(R.id.tab_month).performClick();
        turned();
        tap(picker.findViewById(R.id.month), 1);
        picker.findViewById(R.id.tv_sure).performClick();
        assertEquals("1 " + day(y, Math.min(11, m + 1), 1).substring(0, 8), picked.get(1).substring(0, 10));
    }
}
