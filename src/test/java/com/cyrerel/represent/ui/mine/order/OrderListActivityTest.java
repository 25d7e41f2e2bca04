/*
 * Checks the order list reached from the Mine tab: the first page of platform orders, paging to
 * the end, sort, search, the off-site list and the time-filter picker. The orders helper opens
 * OrderActivity, taps one of its two entries, follows to OrderListActivity and waits until the
 * list has rows.
 */
package com.cyrerel.represent.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.mine.MineAppTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderListActivityTest extends MineAppTest {

    /** Mine tab -> 订单列表 -> 平台订单 or 站外订单, with the first page loaded. */
    private OrderListActivity orders(boolean platform) {
        OrderActivity entry = openFromTab("1001", R.id.tv_order, OrderActivity.class);
        click(entry, platform ? R.id.ll_pingtai : R.id.ll_zhanwai);
        OrderListActivity list = follow(entry, OrderListActivity.class);
        waitFor("first page", () -> count(list) > 0);
        return list;
    }

    @Test
    public void platformOrdersPageSearchAndSort() {
        OrderListActivity a = orders(true);
        // The first page holds 10 of the 12 platform orders. The scroll below brings in the other
        // 2.
        assertEquals(10, count(a));
        View first = row(list(a), 0);
        assertEquals("LY5101", text(first, R.id.tv_order_num));
        assertEquals("王建国", text(first, R.id.tv_name));
        assertEquals("阿莫西林胶囊", text(first, R.id.tv_drug_name));
        assertEquals("x2", text(first, R.id.tv_drug_num));
        assertEquals("已签收", text(first, R.id.tv_state));
        assertEquals("已签收，签收人：本人", text(first, R.id.tv_state_remark));
        assertEquals("退1", text(row(list(a), 5), R.id.tv_drug_tui));
        assertEquals("复购", text(row(list(a), 6), R.id.tv_cd));
        assertEquals(View.GONE, row(list(a), 9).findViewById(R.id.ll_order_state).getVisibility());

        // the bottom of the list loads the second (last) page
        row(list(a), 0);
        list(a).scrollBy(0, 100000);
        waitFor("second page", () -> count(a) == 12);

        click(a, R.id.tv_time_sort);
        // After the sort toggle, LY5112, the last of the 12, comes first.
        waitFor("oldest first", () -> text(row(list(a), 0), R.id.tv_order_num).equals("LY5112"));

        search(a, "");
        assertEquals("请输入关键字", toast());
        search(a, "阿莫西林");
        waitRows(a, R.id.tv_order_num, "LY5101");
        click(a, R.id.iv_search_delete);
        // Clearing the search shows the first page again, so the count is back to 10, not 12.
        waitFor("all again", () -> count(a) == 10);
    }

    @Test
    public void offSiteOrders() {
        OrderListActivity a = orders(false);
        assertEquals("站外订单", text(a, R.id.tv_public_title));
        waitRows(a, R.id.tv_order_num, "LY5201", "LY5202", "LY5203");
    }

    @Test
    public void timeFilterMonthDayRangeAndAllTime() {
        OrderListActivity a = orders(true);
        click(a, R.id.tv_time);
        // The year wheel counts from 1900, so 2025 is index 125. The month wheel is zero-based, so
        // index 2 is March, matching the 2025年03月 label.
        spin(a, R.id.year, 2025 - 1900);
        spin(a, R.id.month, 2);
        click(a, R.id.tv_sure);
        assertEquals("2025年03月", text(a, R.id.tv_time));
        waitRows(a, R.id.tv_order_num, "LY5111", "LY5112");

        // from 1 August 2025 to today
        click(a, R.id.tv_time);
        click(a, R.id.tab_day);
        spin(a, R.id.year, 2025 - 1900);
        spin(a, R.id.month, 7);
        // Day index 0 is the 1st. The range ends today, so the expected label is built from the
        // current date in the picker's format.
        spin(a, R.id.day, 0);
        click(a, R.id.tv_sure);
        assertEquals("2025年08月01日-" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(a, R.id.tv_time));
        waitRows(a, R.id.tv_order_num, "LY5101", "LY5102");

        // 重置 chooses all time
        click(a, R.id.tv_time);
        click(a, R.id.tv_reset);
        assertEquals("全部时间", text(a, R.id.tv_time));
        waitFor("all orders", () -> count(a) == 10);
        click(a, R.id.tv_cancel);
        // After cancel, the reset button is either gone from the activity or no longer shown.
        assertFalse(a.findViewById(R.id.tv_reset) != null && a.findViewById(R.id.tv_reset).isShown());
    }
}
