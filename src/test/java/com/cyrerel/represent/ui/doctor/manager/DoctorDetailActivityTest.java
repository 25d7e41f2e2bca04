/*
 * Checks the doctor detail screen: the header row with profile, counts and today's report, the
 * trace rows loaded under it, the info screen that edits a doctor's phone, and the monthly report
 * reached from the header's date. The detail is opened either from the dashboard's top-ranked
 * doctor or by searching the manager list. Values arrive asynchronously, so each is polled with
 * waitFor before it is read. The report test fires the chart pages' finish callbacks and turns the
 * date wheels with synthetic taps.
 */
package com.cyrerel.represent.ui.doctor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.doctor.DoctorAppTest;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDetailBean;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartView;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

public class DoctorDetailActivityTest extends DoctorAppTest {

    @Test
    public void detailShowsProfileReportAndTrace() {
        // The header is adapter row 0; trace items follow it from row 1.
        DoctorDetailActivity d = openTopDoctor();
        View head = row(list(d), 0);
        assertEquals("主任医师", text(head, R.id.tv_doctor_dep));
        assertEquals("成熟期", text(head, R.id.tv_tag1));
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_tag2).getVisibility());
        assertEquals("徐汇区 | 复旦大学附属中山医院 | 心血管内科", text(head, R.id.tv_city));
        assertEquals("3 3", text(head, R.id.tv_patient_count) + " " + text(head, R.id.tv_order_count));
        // The header's report is for today, so the date is compared with LocalDate.now() rather
        // than a fixed day.
        waitFor("report", () -> text(head, R.id.tv_time).equals(LocalDate.now().toString()));
        assertEquals("4 400 3 300", text(head, R.id.tv_order_count1) + " " + text(head, R.id.tv_sale_money1) + " "
                + text(head, R.id.tv_zhiyin_order_count1) + " " + text(head, R.id.tv_zhiyin_sale_money1));
        // One header plus three trace items; only the first two trace rows are checked below.
        waitFor("trace", () -> list(d).getAdapter().getItemCount() == 1 + 3);
        View stage = row(list(d), 1), visit = row(list(d), 2);
        assertEquals(View.VISIBLE, stage.findViewById(R.id.layout0).getVisibility());
        assertEquals("阶段变更 2026-09-20 10:00 成熟期", text(stage, R.id.tv_title) + " " + text(stage, R.id.tv_time) + " " + text(stage, R.id.tv_stage_state));
        assertEquals(View.VISIBLE, visit.findViewById(R.id.layout1).getVisibility());
        assertEquals("拜访 介绍康宁胶囊的用法", text(visit, R.id.tv_title1) + " " + text(visit, R.id.tv_stage1));
    }

    @Test
    public void infoScreenEditsThePhone() {
        DoctorManagerActivity m = openManager();
        EditText search = m.findViewById(R.id.ed_search);
        search.setText("陈志强");
        // Enter is sent as a key-down event on the search box, and the list is then polled for the
        // single match.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("search", () -> list(m).getAdapter().getItemCount() == 1);
        tap(list(m), 0);
        DoctorDetailActivity d = follow(m, DoctorDetailActivity.class);
        waitFor("detail", () -> text(row(list(d), 0), R.id.tv_doctor_name).equals("陈志强"));
        // The info screen opens from a view inside the header row, not from a click on the row
        // itself.
        row(list(d), 0).findViewById(R.id.doctor_detail_view).performClick();
        DoctorDataActivity info = follow(d, DoctorDataActivity.class);
        assertEquals("张明(ID:1001)", text(info, R.id.et_zhiying));
        assertEquals("陈志强 男 13911110003", text(info, R.id.et_name) + " " + text(info, R.id.rg_sex) + " " + text(info, R.id.et_phone));
        assertEquals("江苏省 南京市 江苏省人民医院 骨科 主治医师", text(info, R.id.tv_area) + " " + text(info, R.id.tv_hospital) + " "
                + text(info, R.id.tv_keshi) + " " + text(info, R.id.tv_zhicheng));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_submit).getVisibility());

        EditText phone = info.findViewById(R.id.et_phone);
        // A seven-digit number is refused locally with the phone_error string before any request,
        // so the toast is read at once.
        phone.setText("1370000");
        click(info, R.id.tv_submit);
        assertEquals(info.getString(R.string.phone_error), toast());
        phone.setText("13700001111");
        afterToast();
        click(info, R.id.tv_submit);
        waitFor("saved", () -> "修改成功".equals(toast()) && info.isFinishing());
        returnTo(d, info);
        // the detail screen reloads; its doctor now carries the new phone into the info screen
        Intent[] next = new Intent[1];
        // The reload is asynchronous, so each poll clicks again and reads the phone from the
        // DoctorDetailBean passed as the data extra; the last intent stays in next so the info
        // screen can be opened from it afterwards.
        waitFor("reloaded", () -> {
            row(list(d), 0).findViewById(R.id.doctor_detail_view).performClick();
            next[0] = shadowOf(d).getNextStartedActivity();
            return "13700001111".equals(((DoctorDetailBean) next[0].getSerializableExtra("data")).getDoctorDevelop().getPhone());
        });
        // Opening the info screen from that intent shows the new phone in its field.
        assertEquals("13700001111", text(open(DoctorDataActivity.class, next[0]), R.id.et_phone));
    }

    @Test
    public void monthlyReportForAPickedMonth() {
        DoctorDetailActivity d = openTopDoctor();
        row(list(d), 0).findViewById(R.id.rl_time).performClick();
        DoctorDataReportActivity r = follow(d, DoctorDataReportActivity.class);
        // The first chart shows the trend and the second the sales; both are driven only through
        // the JavaScript they evaluate.
        AAChartView trend = r.findViewById(R.id.AAChartView1), sales = r.findViewById(R.id.AAChartView2);
        for (AAChartView chart : new AAChartView[]{trend, sales}) { // the chart pages have loaded
            // Robolectric does not finish loading a page by itself, so the finish callback is
            // fired by hand with the URL each chart last loaded.
            shadowOf(chart).getWebViewClient().onPageFinished(chart, shadowOf(chart).getLastLoadedUrl());
        }
        assertEquals(YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(r, R.id.tv_time));
        // The current month's data reaches the trend chart as evaluated JavaScript; a non-null
        // script shows the first load went through.
        waitFor("this month", () -> shadowOf(trend).getLastEvaluatedJavascript() != null);

        click(r, R.id.tv_time);
        YearMonth now = YearMonth.now();
        // The wheels start at the current year and month, so the row count is the distance to the
        // target: if the current month is 7, the month wheel turns 11 - 7 = 4 rows down, and a
        // negative count turns it up.
        turn(r.findViewById(R.id.year), 2026 - now.getYear());
        turn(r.findViewById(R.id.month), 11 - now.getMonthValue());
        click(r, R.id.tv_sure);
        assertEquals("2026年11月", text(r, R.id.tv_time));
        // The new month is recognised by its last day, 11-30, appearing in the script sent to the
        // trend chart.
        waitFor("November", () -> shadowOf(trend).getLastEvaluatedJavascript().contains("11-30"));
        // The three summary texts contain line breaks, which are removed before the comparison.
        assertEquals("300↑200% 3↑200% 3↑200%", (text(r, R.id.tv_sale_money) + " " + text(r, R.id.tv_order_count) + " "
                + text(r, R.id.tv_k_order_count)).replace("\n", ""));
        // Each table is checked at one row; the third table is checked at row 1 rather than row 0.
        assertEquals("康宁胶囊 0 100 0 0% 100%", cells(row(r.findViewById(R.id.recycler1), 0), R.id.tv_count1, R.id.tv_count2, R.id.tv_count3, R.id.tv_count1_b, R.id.tv_count2_b));
        assertEquals("康宁胶囊 0 1 1 0", cells(row(r.findViewById(R.id.recycler2), 0), R.id.tv_count1, R.id.tv_count2, R.id.tv_count3, R.id.tv_count4));
        assertEquals("康宁片 1 1 100% 100%", cells(row(r.findViewById(R.id.recycler3), 1), R.id.tv_count1, R.id.tv_count2, R.id.tv_count1_b, R.id.tv_count2_b));
        assertTrue(shadowOf(sales).getLastEvaluatedJavascript().contains("心血管 50% 100"));
    }

    /** 王建国, first on the dashboard's podium. */
    private DoctorDetailActivity openTopDoctor() {
        // The podium sits on the main screen's doctor tab, so follow is given main.
        doctorTab().findViewById(R.id.bg_no1).performClick();
        DoctorDetailActivity d = follow(main, DoctorDetailActivity.class);
        waitFor("detail", () -> text(row(list(d), 0), R.id.tv_doctor_name).equals("王建国"));
        return d;
    }

    /** Taps the wheel the given number of rows below (or above) its middle, and lets it settle there. */
    private static void turn(View wheel, int rows) {
        // The wheel is taken as five rows tall, so one row is a fifth of its height: on a
        // 500-pixel wheel, rows = 2 puts the tap at 250 + 200 = 450.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap rather than a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of main-looper time lets the wheel animate to the tapped row and settle
        // there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds one line from the row's remark1 text followed by each listed view's text, in the
     * order of ids, separated by single spaces.
     */
    private static String cells(View row, int... ids) {
        StringBuilder sb = new StringBuilder(text(row, R.id.remark1));
        for (int id : ids) {
            sb.append(' ').append(text(row, id));
        }
        return sb.toString();
    }
}
