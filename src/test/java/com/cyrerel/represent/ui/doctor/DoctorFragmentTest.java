/*
 * Checks the doctors-tab dashboard for representative 1001 against the seeded data: the summary
 * counts, today's update date, the top-three podium and the rest of the ranking in the list. It
 * also checks how the podium and list reorder when the sales or prescription ranking is chosen.
 */
package com.cyrerel.represent.ui.doctor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyrerel.represent.R;

import org.junit.Test;

import java.time.LocalDate;

public class DoctorFragmentTest extends DoctorAppTest {

    @Test
    public void dashboardShowsSummaryPodiumAndList() {
        View tab = doctorTab();
        assertEquals("11", text(tab, R.id.tv_doctor_count));
        assertEquals("2", text(tab, R.id.tv_mature_count));
        assertEquals("3", text(tab, R.id.tv_chixu_count));
        assertEquals("2", text(tab, R.id.tv_chubu_count));
        assertEquals("2", text(tab, R.id.tv_yixiang_count));
        assertEquals("2", text(tab, R.id.tv_kaifa_count));
        assertEquals("最新更新时间：" + LocalDate.now(), text(tab, R.id.tv_time));
        // ranked by order count: 4, 3, 2 on the podium, then the rest of the top 10 in the list
        assertEquals("王建国 4 刘芳 3 李秀英 2", podium(tab));
        // Position 0 holds no doctor, since the first doctor is read at position 1. The 7 is the
        // top ten minus the podium's three.
        assertEquals(1 + 7, list(tab).getAdapter().getItemCount());
        View first = row(list(tab), 1);
        assertEquals("周涛", text(first, R.id.tv_doctor_name));
        assertEquals("副主任医师", text(first, R.id.tv_doctor_dep));
        assertEquals("上海市东方医院", text(first, R.id.tv_hospital));
        assertEquals(" | 心血管内科", text(first, R.id.tv_keshi));
        assertEquals("1", text(first, R.id.tv_patient_count));
        assertEquals("300", text(first, R.id.tv_ordert_num));
        assertEquals("1", text(first, R.id.tv_order_count));
    }

    @Test
    public void rankingResortsBySalesAndPrescriptions() {
        View tab = doctorTab();
        tab.findViewById(R.id.rb_sale_money).performClick();
        waitFor("sales ranking", () -> podium(tab).equals("李秀英 1700 刘芳 600 王建国 400"));
        tab.findViewById(R.id.rb_prescription_count).performClick();
        waitFor("prescription ranking", () -> podium(tab).equals("刘芳 3 王建国 1 周涛 1"));
        // Under the prescription ranking the list's first doctor changes as well, not only the
        // podium.
        assertEquals("李秀英", text(row(list(tab), 1), R.id.tv_doctor_name));
    }

    /**
     * Joins the three names and counts, first to third, with single spaces so that one string
     * comparison checks the whole podium.
     */
    private static String podium(View tab) {
        return text(tab, R.id.tv_rang_name1) + " " + text(tab, R.id.tv_rang_count1) + " " + text(tab, R.id.tv_rang_name2) + " "
                + text(tab, R.id.tv_rang_count2) + " " + text(tab, R.id.tv_rang_name3) + " " + text(tab, R.id.tv_rang_count3);
    }
}
