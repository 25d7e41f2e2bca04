/*
 * Opens 物流详情 from the state row of platform orders and checks the logistics screen. It covers a
 * header row with carrier, tracking number and address, the trace rows after it, copying the
 * number, and the empty view for an order with no trace.
 */
package com.cyrerel.represent.ui.mine.order;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.mine.MineAppTest;

import org.junit.Test;

public class WuliuActivityTest extends MineAppTest {

    /** Taps the state row of the order at the position in 平台订单 and opens 物流详情. */
    private WuliuActivity logistics(OrderListActivity orders, int position) {
        row(list(orders), position).findViewById(R.id.ll_order_state).performClick();
        idle();
        return follow(orders, WuliuActivity.class);
    }

    @Test
    public void logisticsHeaderTraceAndEmptyTrace() {
        OrderActivity entry = openFromTab("1001", R.id.iv_order, OrderActivity.class);
        click(entry, R.id.ll_pingtai);
        OrderListActivity orders = follow(entry, OrderListActivity.class);
        waitFor("orders", () -> count(orders) == 10);

        WuliuActivity a = logistics(orders, 0);
        // Four rows: the header at position 0 plus three trace entries, with the newest at
        // position 1.
        waitFor("trace", () -> count(a) == 4);
        View head = row(list(a), 0);
        assertEquals("顺丰速运", text(head, R.id.wuliu_company));
        assertEquals("SF510188", text(head, R.id.wuliu_num));
        assertEquals("上海市徐汇区宜山路700号", text(head, R.id.tv_shou_address));
        assertEquals("已签收", text(head, R.id.tv_wuliu_news));
        View latest = row(list(a), 1);
        // The time column puts the date and the time on separate lines.
        assertEquals("2025-08-22\n16:40:00", text(latest, R.id.tv_time));
        assertEquals("已签收，签收人：本人", text(latest, R.id.tv_wuliu_news));
        assertEquals("已从上海分拨中心发出", text(row(list(a), 3), R.id.tv_wuliu_news));

        row(list(a), 0).findViewById(R.id.wuliu_copy).performClick();
        idle();
        assertEquals("已复制在剪贴板", toast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the tracking number itself on the clipboard, not the whole header
        // text.
        assertEquals("SF510188", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // an order not yet shipped has no trace
        WuliuActivity none = logistics(orders, 3);
        // With no trace, the empty view is shown and the list itself is hidden.
        waitFor("empty view", () -> none.findViewById(R.id.ll_no_drug).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(none).getVisibility());
    }
}
