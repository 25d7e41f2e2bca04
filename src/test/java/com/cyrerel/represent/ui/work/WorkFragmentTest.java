/*
 * Checks the workbench tab for representative 1001 in two tests. The first test compares today's
 * figures and badges with the backend data and follows the doctor-dynamics ticker as it rotates.
 * It then adds a notice to the backend and pulls the page down to see the notice and the badge
 * update. The second test taps each entry button and checks the screen it starts and the title
 * extra it passes.
 */
package com.cyrerel.represent.ui.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.doctor.manager.AddDoctorActivity;
import com.cyrerel.represent.ui.work.data.DataReportActivity;
import com.cyrerel.represent.ui.work.dynamic.DoctorDynamicActivity;
import com.cyrerel.represent.ui.work.notice.NoticeListActivity;
import com.cyrerel.represent.ui.work.punch.callpunch.CallPunchActivity;
import com.cyrerel.represent.ui.work.sign.SignContractListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The workbench, the app's first tab. */
public class WorkFragmentTest extends WorkAppTest {

    @Test
    public void todaysFiguresNoticesAndRotatingDoctorDynamicsThenPullToRefresh() {
        MainActivity main = main();
        waitFor("tips", () -> text(main, R.id.tv_visit_re).equals("请点评拜访反馈"));
        // The date line shows today in the app's format, with year, month and day.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(main, R.id.tv_time_jian));
        // The ids and the expected figures are paired by index: order counts, order amounts, then
        // doctor counts.
        int[] ids = {R.id.tv_day_order, R.id.tv_zy_order, R.id.tv_other_order, R.id.tv_day_money, R.id.tv_zy_money, R.id.tv_other_money,
                R.id.tv_order_doctor, R.id.tv_user_guan, R.id.tv_t_doctor_num, R.id.tv_s_doctor_num, R.id.tv_visit_doctor, R.id.tv_new_doctor_num};
        String[] figures = {"2", "1", "1", "454.00", "396.00", "58.00", "2", "1", "2", "2", "0", "0"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(figures[i], text(main, ids[i]));
        }
        assertEquals("系统升级通知", text(main, R.id.tv_new_ms));
        // The badges show one unread notice and two pieces of visit feedback.
        assertEquals("1", text(main, R.id.tv_new_ms_red));
        assertEquals("2", text(main, R.id.tv_visit_red));

        // Advancing the main looper three seconds moves the ticker to the next dynamic, so two
        // steps show two doctors in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("王建国医生今日扫码3次，邀请患者2人，开处方1张，下单1笔", text(main, R.id.tv_message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("刘芳医生今日扫码1次，开处方2张", text(main, R.id.tv_message));

        // a new notice reaches the server; pulling the workbench down shows it
        JsonObject notice = Backend.find("notices", "noticeId", "7002").deepCopy();
        // The copy of notice 7002 gets a new id, a new title, status 0 and the current time, so it
        // counts toward the badge (1 becomes 2) and is shown as the newest.
        notice.addProperty("noticeId", "7099");
        notice.addProperty("noticeTitle", "年终总结会通知");
        notice.addProperty("status", "0");
        notice.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        // The row is added after the screen has loaded, so only a reload can show it.
        Backend.table("notices").add(notice);
        View refresh = main.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp: down at y 50, moves to 100 and 600, then up at 600, a
        // pull of 550 pixels that starts the refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        waitFor("refreshed", () -> text(main, R.id.tv_new_ms).equals("年终总结会通知"));
        assertEquals("2", text(main, R.id.tv_new_ms_red));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = main();
        // Each entry is a button id, the screen class it must start and the expected "title"
        // extra, null where none is passed.
        Object[][] buttons = {{R.id.ll_visit_clock, CallPunchActivity.class, null}, {R.id.ll_visit_add_doctor, AddDoctorActivity.class, null},
                {R.id.ll_visit_location, SignContractListActivity.class, null}, {R.id.ll_visit_log, DataReportActivity.class, null},
                {R.id.tv_message_all, DoctorDynamicActivity.class, null}, {R.id.cl_new_message, NoticeListActivity.class, "最新通知"},
                {R.id.cl_visit_re, NoticeListActivity.class, "拜访反馈"}};
        for (Object[] b : buttons) {
            click(main, (int) b[0]);
            // getNextStartedActivity takes the intent from the queue, so each loop pass sees only
            // the intent of its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            assertEquals(b[2], next.getStringExtra("title"));
        }
    }
}
