/*
 * Checks the push list opened from the Mine tab: 1001's own pushes, the team tab, the state filter
 * popup, the time filter, sort and search. pushes() waits for the four own pushes in their default
 * order, so each test starts from that list.
 */
package com.cyrerel.represent.ui.mine.tuisong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.mine.MineAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TuisongActivityTest extends MineAppTest {

    private TuisongActivity pushes() {
        TuisongActivity a = openFromTab("1001", R.id.ll_tuisong, TuisongActivity.class);
        waitRows(a, R.id.tv_drug_name, "益胃 口服液", "康宁 胶囊", "维生素C 片", "妇康 胶囊");
        return a;
    }

    @Test
    public void mineAndTeamTabsAndStatePopup() {
        TuisongActivity a = pushes();
        View first = row(list(a), 0);
        assertEquals("医生: 郑伟", text(first, R.id.tv_name1));
        // Own pushes fill only the doctor name, so the second name slot stays invisible. Team
        // pushes below fill both slots.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_name2).getVisibility());
        assertEquals("未读", text(first, R.id.tv_state));
        assertEquals("2025-08-18 09:30", text(first, R.id.tv_time));
        assertEquals("医生未绑定微信", text(row(list(a), 2), R.id.tv_state_tuisong));

        click(a, R.id.tag_team);
        waitRows(a, R.id.tv_drug_name, "格华止 二甲双胍片", "络活喜 氨氯地平片", "洛赛克 奥美拉唑肠溶胶囊");
        assertEquals("经纪人: 王强", text(row(list(a), 0), R.id.tv_name1));
        assertEquals("医生: 赵海燕", text(row(list(a), 0), R.id.tv_name2));

        click(a, R.id.tv_state);
        // The state filter opens a popup. Picking pop_send_err sets the header label and leaves
        // one team push.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_send_err).performClick();
        idle();
        assertEquals("推送失败", text(a, R.id.tv_state));
        waitRows(a, R.id.tv_drug_name, "洛赛克 奥美拉唑肠溶胶囊");
        assertEquals("医生已拒收", text(row(list(a), 0), R.id.tv_state_tuisong));
    }

    @Test
    public void timeFilterSortAndSearch() {
        TuisongActivity a = pushes();
        click(a, R.id.tv_time);
        spin(a, R.id.year, 2025 - 1900);
        // Year index 125 is 2025 and month index 7 is August, which gives the 2025年08月 label.
        spin(a, R.id.month, 7);
        click(a, R.id.tv_sure);
        assertEquals("2025年08月", text(a, R.id.tv_time));
        waitRows(a, R.id.tv_drug_name, "益胃 口服液", "康宁 胶囊");

        click(a, R.id.tv_time_sort);
        waitRows(a, R.id.tv_drug_name, "康宁 胶囊", "益胃 口服液");

        click(a, R.id.tv_time);
        click(a, R.id.tv_reset);
        click(a, R.id.tv_cancel);
        settle();
        search(a, "");
        assertEquals("请输入关键字", toast());
        // The keyword is not a drug name, yet the list still narrows to the 妇康 胶囊 row.
        search(a, "刘芳");
        waitRows(a, R.id.tv_drug_name, "妇康 胶囊");
    }
}
