/*
 * Exercises the doctor manager list: paging, pull-to-refresh and keyword search; four filter
 * popups applied one on top of another; and deleting a doctor by swiping a row open. List contents
 * arrive asynchronously, so each check polls with waitFor. The popup helper waits for the newest
 * popup window of a given class, and names collects the doctor names of the rows the adapter
 * holds. After the deletion the test returns to the dashboard and checks its doctor count there.
 */
package com.cyrerel.represent.ui.doctor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.doctor.DoctorAppTest;
import com.cyrerel.represent.ui.doctor.manager.view.CityChoicePopuwindow;
import com.cyrerel.represent.ui.doctor.manager.view.DepartmentPopuwindow;
import com.cyrerel.represent.ui.doctor.manager.view.OneListPopuwindow;
import com.cyrerel.represent.views.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DoctorManagerActivityTest extends DoctorAppTest {

    @Test
    public void listPagesRefreshesAndSearches() {
        DoctorManagerActivity m = openManager();
        RecyclerView rv = list(m);
        View first = row(rv, 0);
        assertEquals("林峰", text(first, R.id.tv_doctor_name));
        assertEquals("意向期", text(first, R.id.tv_tag1));
        assertEquals(View.GONE, first.findViewById(R.id.tv_tag2).getVisibility());
        assertEquals("杭州市第一人民医院", text(first, R.id.tv_hospital));

        // Scrolling far past the end loads the next page: the first page holds 10 rows and the
        // second adds 2.
        rv.scrollBy(0, 100000);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 12);
        ((SmartRefreshLayout) m.findViewById(R.id.refresh)).autoRefresh();
        waitFor("page 1 again", () -> rv.getAdapter().getItemCount() == 10);

        enter(m, "王");
        waitFor("search result", () -> names(rv).equals(List.of("王建国")));
        View found = row(rv, 0);
        assertEquals(View.VISIBLE, found.findViewById(R.id.tv_tag2).getVisibility());
        assertEquals("4 400 1", text(found, R.id.tv_patient_count) + " " + text(found, R.id.tv_ordert_num) + " " + text(found, R.id.tv_order_count));

        // Clearing the search box reloads the full first page.
        click(m, R.id.iv_search_delete);
        waitFor("all again", () -> rv.getAdapter().getItemCount() == 10);
        afterToast();
        // An empty keyword is refused before any request, so the toast is read right after enter
        // returns.
        enter(m, "");
        assertEquals("请输入关键字", toast());
    }

    @Test
    public void fourFiltersNarrowTheList() {
        DoctorManagerActivity m = openManager();
        RecyclerView rv = list(m);
        click(m, R.id.tv_sort_doctor_state);
        tap(popup(OneListPopuwindow.class).getContentView().findViewById(R.id.recycler), 2); // 团队医生
        waitFor("team doctors", () -> names(rv).equals(List.of("林峰"))); // rep 1002's doctor
        click(m, R.id.tv_sort_doctor_state);
        tap(popup(OneListPopuwindow.class).getContentView().findViewById(R.id.recycler), 1); // 我的医生
        // This choice keeps a full page of 10 but drops the doctor the team filter showed.
        waitFor("my doctors", () -> rv.getAdapter().getItemCount() == 10 && !names(rv).contains("林峰"));
        assertEquals("我的医生", text(m, R.id.tv_sort_doctor_state));
        click(m, R.id.tv_sort_area);
        PopupWindow area = popup(CityChoicePopuwindow.class);
        tap(area.getContentView().findViewById(R.id.recycler0), 2); // 江苏省 (after 全部, 上海市)
        tap(area.getContentView().findViewById(R.id.recycler1), 1); // 南京市 (after 全部)
        // Filters stack: each later one narrows what the earlier ones left, from three doctors to
        // two to one.
        waitFor("Nanjing", () -> names(rv).equals(List.of("何军", "刘芳", "陈志强")));
        assertEquals("南京市", text(m, R.id.tv_sort_area));

        click(m, R.id.tv_sort_keshi);
        PopupWindow dep = popup(DepartmentPopuwindow.class);
        tap(dep.getContentView().findViewById(R.id.recycler0), 1); // 内科
        tap(dep.getContentView().findViewById(R.id.recycler1), 3); // 内分泌科
        waitFor("endocrinology", () -> names(rv).equals(List.of("何军", "刘芳")));
        assertEquals("内分泌科", text(m, R.id.tv_sort_keshi));

        click(m, R.id.tv_sort_stage);
        tap(popup(OneListPopuwindow.class).getContentView().findViewById(R.id.recycler), 5); // 成熟期
        waitFor("mature", () -> names(rv).equals(List.of("刘芳")));
        assertEquals("成熟期", text(m, R.id.tv_sort_stage));

        // With area, department and stage still set, switching the state filter back leaves no
        // rows, and the empty-state layout shows.
        click(m, R.id.tv_sort_doctor_state);
        tap(popup(OneListPopuwindow.class).getContentView().findViewById(R.id.recycler), 2); // 团队医生
        waitFor("team doctors", () -> names(rv).isEmpty() && m.findViewById(R.id.ll_no_drug).getVisibility() == View.VISIBLE);
        assertEquals("团队医生", text(m, R.id.tv_sort_doctor_state));
    }

    @Test
    public void swipeDeleteRemovesTheDoctor() {
        DoctorManagerActivity m = openManager();
        RecyclerView rv = list(m);
        View r = row(rv, 2);
        assertEquals("黄敏", text(r, R.id.tv_doctor_name));
        // The swipe starts 20 pixels in from the row's right edge at its vertical middle and ends
        // 600 pixels further left.
        float y = r.getTop() + r.getHeight() / 2f, x = r.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 60}, {MotionEvent.ACTION_MOVE, x - 600}, {MotionEvent.ACTION_UP, x - 600}}) {
            // Events go to the RecyclerView, not the row, and each is stamped 20 ms after the one
            // before, so they read as one drag.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, (int) e[0], e[1], y, 0));
        }
        afterToast();
        // A positive scrollX on the row shows the delete menu has slid into view.
        assertTrue("menu not open", r.getScrollX() > 0);
        r.findViewById(R.id.tv_delete).performClick();
        // After the delete the page refills to 10 rows without the removed doctor.
        waitFor("deleted", () -> "删除成功".equals(toast()) && rv.getAdapter().getItemCount() == 10 && !names(rv).contains("黄敏"));

        click(m, R.id.iv_public_left_image);
        returnTo(main, m);
        waitFor("dashboard reloaded", () -> text(main, R.id.tv_doctor_count).equals("10"));
    }

    /**
     * Types a keyword, sends Enter as a key-down event, then lets queued main-thread work run.
     */
    private static void enter(DoctorManagerActivity m, String key) {
        EditText ed = m.findViewById(R.id.ed_search);
        ed.setText(key);
        ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static PopupWindow popup(Class<? extends PopupWindow> type) {
        PopupWindow[] p = new PopupWindow[1];
        // The popup is kept in p because a lambda cannot assign a local; checking both type and
        // isShowing skips an earlier popup still recorded as the latest.
        waitFor(type.getSimpleName(), () -> type.isInstance(p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) && p[0].isShowing());
        return p[0];
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        View r;
        // Stops at the item count or at the first position row returns null for, so only rows
        // present as views are listed.
        for (int i = 0; i < rv.getAdapter().getItemCount() && (r = row(rv, i)) != null; i++) {
            names.add(text(r, R.id.tv_doctor_name));
        }
        return names;
    }
}
