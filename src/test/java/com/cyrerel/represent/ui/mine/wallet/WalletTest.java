/*
 * End-to-end checks of the wallet screens: income overview, earnings detail, capital flow with its
 * entry details, and withdrawal, all against the sample data in Backend. Each test starts from
 * wallet() and reaches further screens with tapAndFollow, which returns the activity it opened.
 * Screens load asynchronously, so values are polled with waitFor before any fixed assertions. A
 * list row and a detail screen are compared as their texts, each followed by '|'. Withdrawals
 * change the stored balance, so the amounts a test expects depend on its own earlier steps.
 */
package com.cyrerel.represent.ui.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.backend.Backend;

import org.junit.Test;

/** Income overview, earnings detail, capital flow with its entries' detail, and withdrawal. */
public class WalletTest extends WalletAppTest {

    @Test
    public void walletShowsIncomeAndOpensItsScreens() {
        WalletActivity w = wallet();
        // The balance is polled because the overview arrives after the screen opens; once it
        // shows, the commission is already set.
        waitFor("income overview", () -> text(w, R.id.tv_balance).equals("1280.50"));
        assertEquals("387.10", text(w, R.id.tv_commission));
        // Every entry is tapped on the same WalletActivity, which stays underneath each screen it
        // opens.
        tapAndFollow(w, R.id.ll_shouyi, ProfitDetailActivity.class);
        tapAndFollow(w, R.id.ll_zijing, CapitalflowActivity.class);
        tapAndFollow(w, R.id.ll_zhanghu, AccountListActivity.class);
        tapAndFollow(w, R.id.tv_withdrawal, WithdrawalActivity.class);
    }

    @Test
    public void earningsDetailByMonthFilterAndPages() {
        ProfitDetailActivity p = tapAndFollow(wallet(), R.id.ll_shouyi, ProfitDetailActivity.class);
        // it opens on the current month, which has no earnings
        waitFor("empty month", () -> p.findViewById(R.id.ll_no_drug).getVisibility() == View.VISIBLE);

        // November 2026 holds the sample earnings: a first page of 10 rows, 209.20 settled and
        // 86.90 pending.
        pickMonth(p, 2026, 11);
        waitFor("November", () -> rows(p) == 10 && text(p, R.id.tv_money1).equals("已结算 ¥209.20"));
        assertEquals("2026年11月", text(p, R.id.tv_time));
        assertEquals("待结算 ¥86.90", text(p, R.id.tv_money2));
        assertTrue(row(p, 0), row(p, 0).startsWith("阿莫西林胶囊 阿莫仙|36.00|x2|已结算|"));
        // Row 4 is a refund, shown as a negative amount.
        assertTrue(row(p, 4), row(p, 4).contains("退款|") && row(p, 4).contains("-18.00"));

        click(p, R.id.tv_shaixuan);
        // Choosing expenses leaves only the refund row. The settled total then becomes -18.00,
        // showing that totals follow the type filter, and tv_have_choice marks that a filter is
        // on.
        click(p, R.id.rb_zhichu);
        click(p, R.id.tv_sure);
        waitFor("expenses", () -> rows(p) == 1 && text(p, R.id.tv_money1).equals("已结算 ¥-18.00"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_have_choice).getVisibility());

        click(p, R.id.tv_shaixuan);
        click(p, R.id.rb_type_all);
        click(p, R.id.tv_sure);
        waitFor("all types", () -> rows(p) == 10 && text(p, R.id.tv_money1).equals("已结算 ¥209.20"));
        // Opening the time picker, resetting and cancelling clears the range. The title becomes
        // 全部时间 and the settled total widens to 300.20.
        click(p, R.id.tv_time);
        click(p, R.id.tv_reset);
        click(p, R.id.tv_cancel);
        waitFor("all time, first page", () -> loaded() && rows(p) == 10 && text(p, R.id.tv_money1).equals("已结算 ¥300.20"));
        assertEquals("全部时间", text(p, R.id.tv_time));
        ((RecyclerView) p.findViewById(R.id.recycler)).scrollBy(0, 100000);
        waitFor("second page", () -> rows(p) == 12);
        assertTrue(row(p, 11), row(p, 11).startsWith("甲钴胺片 弥可保|27.00|x3|"));
    }

    @Test
    public void capitalFlowFiltersAndShowsEachKindOfEntry() {
        CapitalflowActivity f = tapAndFollow(wallet(), R.id.ll_zijing, CapitalflowActivity.class);
        // settle lets the first load finish before the date picker is used.
        settle();
        // 10 to 12 November gives 2 entries with 242.00 income, and the title shows the range.
        pickDays(f, 2026, 11, 10, 12);
        waitFor("the day range", () -> rows(f) == 2 && text(f, R.id.tv_money1).equals("收入 ¥242.00"));
        assertEquals("2026年11月10日-2026年11月12日", text(f, R.id.tv_time));
        click(f, R.id.tv_time);
        click(f, R.id.tv_reset);
        click(f, R.id.tv_cancel);
        waitFor("all time, first page", () -> loaded() && rows(f) == 10 && text(f, R.id.tv_money1).equals("收入 ¥618.20"));
        assertEquals("全部时间", text(f, R.id.tv_time));
        // November alone has 8 entries, with 427.20 income and 518.00 expenses.
        pickMonth(f, 2026, 11);
        waitFor("November", () -> rows(f) == 8 && text(f, R.id.tv_money1).equals("收入 ¥427.20"));
        assertEquals("支出 ¥518.00", text(f, R.id.tv_money2));

        filter(f, R.id.rb_tixian);
        waitFor("withdrawals", () -> rows(f) == 1);
        assertEquals("提现-中国工商银行(3334)|-500.00|2026-11-05 16:00:00|", row(f, 0));
        // The fee and received amount add up to the entry: 0.80 + 499.20 = 500.00.
        assertTrue(detail(f).contains("流水类型|提现|手续费|0.80|到账金额|499.20|申请时间|2026-11-05 16:00:00|"));

        // Each later call taps the previous type again to uncheck it, so only one type stays
        // checked.
        filter(f, R.id.rb_tixian, R.id.rb_tuikuan, R.id.rb_tonglian);
        waitFor("refunds", () -> rows(f) == 1 && row(f, 0).startsWith("退款-阿莫西林胶囊|-18.00|"));
        assertTrue(detail(f).contains("流水类型|退款|商品|阿莫西林胶囊|") && detail(f).contains("退款原因|患者取消订单|"));

        filter(f, R.id.rb_tuikuan, R.id.rb_zhuanzhang, R.id.rb_pingtai);
        // With one transfer shown, the income total equals that entry.
        waitFor("transfers", () -> rows(f) == 1 && row(f, 0).startsWith("平台转账|200.00|") && text(f, R.id.tv_money1).equals("收入 ¥200.00"));
        assertTrue(detail(f).contains("流水类型|转账|付款单号|FK202611120001|付款账户|平台结算账户|"));

        filter(f, R.id.rb_zhuanzhang, R.id.rb_fenzhang_tz, R.id.rb_state_all);
        waitFor("split adjustments", () -> rows(f) == 1 && row(f, 0).startsWith("分账调整-阿托伐他汀钙片|5.00|"));
        assertTrue(detail(f).contains("流水类型|分账调整|商品|阿托伐他汀钙片|规格|20mg*7片|数量|1|医生|刘芳|订单编号|DD202611080004|"
                + "调整单号|TZ202611080001|结算账户|张明(通联个人)|结算时间|2026-11-08 13:20:00|"));

        filter(f, R.id.rb_fenzhang_tz, R.id.rb_fenzhang, R.id.rb_tonglian);
        waitFor("splits", () -> rows(f) == 3 && row(f, 0).startsWith("分账-阿莫西林胶囊|36.00|"));
        assertTrue(detail(f).contains("流水类型|分账|商品|阿莫西林胶囊|规格|0.25g*24粒|数量|2|医生|王建国|创建时间|2026-11-28 10:12:00|"
                + "订单编号|DD202611280001|结算账户|张明(通联个人)|结算时间|2026-11-28 10:20:00|"));

        // a failed withdrawal comes back as income: its detail has no fee, but the handling time and the reason
        filter(f, R.id.rb_fenzhang, R.id.rb_tixian);
        // The type filter stays in force when the month changes, so October shows only its failed
        // withdrawal.
        pickMonth(f, 2026, 10);
        waitFor("October's withdrawals", () -> rows(f) == 1 && row(f, 0).startsWith("提现失败退回|100.00|"));
        assertTrue(detail(f).contains("流水类型|提现|申请时间|2026-10-27 15:30:00|提现ID|TX202610270001|提现账户|招商银行|"
                + "提现账号|6225880211223344|处理时间|2026-10-28 11:00:00|失败原因|银行卡状态异常|"));
    }

    @Test
    public void withdrawChecksAmountsAndGoesToThePickedCard() {
        WalletActivity w = wallet();
        WithdrawalActivity t = tapAndFollow(w, R.id.tv_withdrawal, WithdrawalActivity.class);
        // The default account is shown once loaded, with the full 1280.50 as available.
        waitFor("account", () -> text(t, R.id.tv_bank_card).equals("中国工商银行(3334)"));
        assertEquals("1280.50", text(t, R.id.tv_money_for_keti));
        submit(t, "0");
        expectToast("提现金额不能为0");
        // 2000 is more than the available 1280.50.
        submit(t, "2000");
        expectToast("提现金额超过可提现金额！");
        // Below the 10.0 minimum a dialog appears instead of a toast, and it must be dismissed
        // before going on.
        submit(t, "5");
        assertEquals("提现金额不能少于10.0元", popupText(R.id.title));
        popupClick(R.id.sure);

        ChoiceBankcardActivity c = tapAndFollow(t, R.id.ll_bank_card, ChoiceBankcardActivity.class);
        ExpandableListView list = c.findViewById(R.id.ex_listview);
        waitFor("accounts", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        // The group is expanded and the UI left to go idle, so child rows exist before their texts
        // are read.
        list.expandGroup(0);
        idle();
        assertTrue(texts(list).contains("张明|招商银行(3344)|"));
        tapRowWith(list, "招商银行(3344)");
        click(c, R.id.tv_public_right);
        // Confirming with tv_public_right returns to the withdrawal screen, which then shows the
        // chosen card.
        returnTo(t, c);
        waitFor("picked card", () -> text(t, R.id.tv_bank_card).equals("招商银行(3344)"));

        submit(t, "100");
        // 99.20 is what arrives: 100 less a 0.80 fee.
        assertEquals("99.20", text(t, R.id.tv_money_for_shiji));
        expectToast("提现申请成功！");
        returnTo(w, t);
        // 1280.50 - 100 = 1180.50.
        waitFor("balance after withdrawal", () -> text(w, R.id.tv_balance).equals("1180.50"));
        CapitalflowActivity f = tapAndFollow(w, R.id.ll_zijing, CapitalflowActivity.class);
        // The new withdrawal is the first entry of the current month's flow, sent to the chosen
        // card.
        waitFor("withdrawal in this month's flow", () -> rows(f) > 0 && row(f, 0).startsWith("提现-招商银行(3344)|-100.00|"));
    }

    @Test
    public void withdrawAllTakesTheWholeBalance() {
        // The backend balance is changed before the wallet opens, so every screen reads 1280.55.
        // The extra cent checks that "all" takes the exact balance, leaving 0.00.
        Backend.get("receiveAccounts", "receiveAccountId", "7001").addProperty("balance", "1280.55");
        WalletActivity w = wallet();
        WithdrawalActivity t = tapAndFollow(w, R.id.tv_withdrawal, WithdrawalActivity.class);
        waitFor("account", () -> text(t, R.id.tv_money_for_keti).equals("1280.55"));
        click(t, R.id.tv_all_ti);
        click(t, R.id.bt_submit);
        expectToast("提现申请成功！");
        returnTo(w, t);
        waitFor("balance after withdrawal", () -> text(w, R.id.tv_balance).equals("0.00"));
    }

    private static void submit(WithdrawalActivity t, String amount) {
        type(t, R.id.tv_money, amount);
        click(t, R.id.bt_submit);
    }

    /** Opens the flow filter, taps the booking-type boxes (a checked one unchecks) and the account radio, then confirms. */
    private static void filter(CapitalflowActivity f, int... ids) {
        click(f, R.id.tv_shaixuan);
        for (int id : ids) {
            click(f, id);
        }
        click(f, R.id.tv_sure);
    }

    /** Taps the first row of the flow list and returns the texts of the detail screen it opens. */
    private String detail(CapitalflowActivity f) {
        // The row is tapped by its first field, the text before the first '|'.
        tapRowWith(f.findViewById(R.id.recycler), row(f, 0).substring(0, row(f, 0).indexOf('|')));
        FlowDetailActivity d = follow(f, FlowDetailActivity.class);
        // tv_content1 turning visible marks that the detail has loaded.
        waitFor("flow detail", () -> d.findViewById(R.id.tv_content1).getVisibility() == View.VISIBLE);
        return texts(d.findViewById(android.R.id.content));
    }
}
