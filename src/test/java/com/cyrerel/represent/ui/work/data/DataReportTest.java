/*
 * Drives the data report screen opened from the workbench. The sales page is checked for the
 * person and then for the team, with its ranking, the all-sales list and one product's report. The
 * work page is checked after moving to an earlier month, with its visit list, its charts and the
 * all-visits screen. Pages are found by fragment type, rows are read with the base class's text
 * helpers, and charts are checked by firing onPageFinished and reading the last JavaScript
 * evaluated on each WebView.
 */
package com.cyrerel.represent.ui.work.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.work.WorkAppTest;
import com.cyrerel.represent.ui.work.data.fragment.SaleCountFragment;
import com.cyrerel.represent.ui.work.data.fragment.WorkCountFragment;

import org.junit.Test;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

/** 数据统计 (from the workbench): the sales and work pages, their filters, and the screens they open. */
public class DataReportTest extends WorkAppTest {

    private DataReportActivity report() {
        click(main(), R.id.ll_visit_log);
        DataReportActivity report = follow(main, DataReportActivity.class);
        // The test waits for both the person label and the personal sales figure, so each test
        // starts from loaded personal data.
        waitFor("personal sales", () -> text(report, R.id.tv_team2).equals("张明") && shown(page(report, SaleCountFragment.class), R.id.tv_sale_money).startsWith("1458.00"));
        return report;
    }

    private static View page(DataReportActivity report, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the type and fails if none is
        // attached.
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text as one line (a long figure and its change may be split over two). */
    private static String shown(View root, int id) {
        return text(root, id).replace("\n", "");
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler);
    }

    @Test
    public void personalThenTeamSalesWithTheProductReportAndAllSales() {
        DataReportActivity report = report();
        // The report opens on the current month.
        assertEquals(YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(report, R.id.tv_time));
        assertEquals("个人", text(report, R.id.tv_team1));
        View sales = page(report, SaleCountFragment.class);
        assertEquals("1458.00↑79.6%", shown(sales, R.id.tv_sale_money));
        assertEquals("1400.00↑101.1%", shown(sales, R.id.tv_order_count));
        assertEquals("58.00↓50.0%", shown(sales, R.id.tv_k_order_count));
        // Each row lists its texts in layout order: product, link, order count and its label,
        // amount and its label.
        assertEquals(List.of(List.of("骨立高", "详情 >", "3", "订单数", "950.00", "销售额"), List.of("早萌亭", "详情 >", "1", "订单数", "450.00", "销售额")), rows(list(sales)));
        // The all-doctor link is hidden in personal mode; after the switch to team, it is tapped.
        assertEquals(View.GONE, sales.findViewById(R.id.tv_all_doctor).getVisibility());
        WebView chart = sales.findViewById(R.id.AAChartView1);
        // The chart page is not loaded by itself here, so onPageFinished is called by hand to make
        // the screen evaluate its drawing script.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, "file:///android_asset/AAChartView.html"); // the chart page has loaded
        String drawn = shadowOf(chart).getLastEvaluatedJavascript();
        assertTrue(drawn, drawn.startsWith("drawChart(") && drawn.contains("\"name\":\"骨立高\"") && drawn.contains("\"name\":\"早萌亭\""));

        click(report, R.id.tv_team1);
        // In the scope picker, tapping one row below the middle selects the entry after the
        // person, which is the team.
        View picker = dialogWith(R.id.wheelView);
        tapWheel(picker.findViewById(R.id.wheelView), 1);
        clickIn(picker, R.id.dialog_tv_right);
        waitFor("team sales", () -> text(report, R.id.tv_team2).equals("华东一组") && shown(sales, R.id.tv_sale_money).startsWith("2838.00"));
        assertEquals("团队", text(report, R.id.tv_team1));
        assertEquals("2838.00↑134.9%", shown(sales, R.id.tv_sale_money));
        // Each of the three ranking slots pairs a name view with an amount view, in rank order.
        int[][] ranking = {{R.id.tv_rang_name1, R.id.tv_rang_count1}, {R.id.tv_rang_name2, R.id.tv_rang_count2}, {R.id.tv_rang_name3, R.id.tv_rang_count3}};
        String[][] ranked = {{"张明", "1458.00"}, {"王芳", "1230.00"}, {"刘强", "150.00"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(ranked[i][0], text(sales, ranking[i][0]));
            assertEquals(ranked[i][1], text(sales, ranking[i][1]));
        }

        clickIn(sales, R.id.tv_all_doctor);
        AllSaleActivity all = follow(report, AllSaleActivity.class);
        waitFor("all sales", () -> list(all).getAdapter().getItemCount() == 3);
        assertEquals(List.of(List.of("张明", "1458.00", "5"), List.of("王芳", "1230.00", "2"), List.of("刘强", "150.00", "1")), rows(list(all)));

        // The detail link in the row for 骨立高 opens that product's report.
        clickIn(row(list(sales), "骨立高"), R.id.ll_detail);
        ProductReportActivity product = follow(report, ProductReportActivity.class);
        waitFor("product report", () -> list(product).getAdapter().getItemCount() == 3);
        assertEquals("骨立高", text(product, R.id.tv_public_title));
        // These figures sit on the activity's own window, so they are read from its decor view.
        assertEquals("4↑100.0%", shown(product.getWindow().getDecorView(), R.id.tv_sale_money));
        assertEquals("1940.00↑144.9%", shown(product.getWindow().getDecorView(), R.id.tv_order_count));
        assertEquals("3↑50.0%", shown(product.getWindow().getDecorView(), R.id.tv_k_order_count));
        // Each row holds a doctor's name and then three amounts, each with its label on the line
        // above.
        assertEquals(List.of("周涛", "医生\n990.00", "顾问\n0.00", "站外\n0.00"), rows(list(product)).get(0));
        assertEquals(List.of("王建国", "医生\n396.00", "顾问\n198.00", "站外\n0.00"), rows(list(product)).get(1));
    }

    @Test
    public void visitsOfAnEarlierMonthWithAllVisitedDoctors() {
        DataReportActivity report = report();
        // Switches to the work page, whose two charts are then fired like the sales chart.
        click(report, R.id.rb_work);
        View work = page(report, WorkCountFragment.class);
        WebView funnel = work.findViewById(R.id.AAChartView1), perDay = work.findViewById(R.id.AAChartView2);
        for (WebView chart : List.of(funnel, perDay)) {
            shadowOf(chart).getWebViewClient().onPageFinished(chart, "file:///android_asset/AAChartView.html");
        }
        // this month: 3 doctors ordered, as many as last month (no change shown); no new doctors
        waitFor("this month's work figures", () -> "3".equals(shown(work, R.id.tv_order_count)));
        // No new doctors this month.
        assertEquals("0", shown(work, R.id.tv_sale_money));
        // two rows up on the month wheel (and one on the year wheel when that crosses New Year)
        YearMonth earlier = YearMonth.now().minusMonths(2);
        click(report, R.id.tv_time);
        tapWheel(report.findViewById(R.id.month), -2);
        // This is true only in January and February; in January, two months back is November of
        // the year before.
        if (earlier.getYear() < YearMonth.now().getYear()) {
            tapWheel(report.findViewById(R.id.year), -1);
        }
        click(report, R.id.tv_sure);
        assertEquals(earlier.format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(report, R.id.tv_time));
        // The list reloads for the chosen month, in which one doctor was visited.
        waitFor("that month's visits", () -> list(work).getAdapter().getItemCount() == 1);
        assertEquals(List.of("何军", "持续期", "1", "1", "100.0%"), rows(list(work)).get(0));
        String stages = shadowOf(funnel).getLastEvaluatedJavascript(), visits = shadowOf(perDay).getLastEvaluatedJavascript();
        // The funnel script lists each stage with its doctor count, every stage at value 100.
        assertTrue(stages, stages.startsWith("drawChart(") && stages.contains("[\"开发期：2\",100],[\"意向期：2\",100],[\"初步期：2\",100],[\"持续期：3\",100],[\"成熟期：2\",100]"));
        // The day chart has one count per day of the chosen month, for example 30 entries for a
        // 30-day month, all "0" except one.
        String[] counts = new String[earlier.lengthOfMonth()];
        Arrays.fill(counts, "0");
        counts[9] = "1"; // 何军, on the 10th
        assertTrue(visits, visits.startsWith("drawChart(") && visits.contains("\"name\":\"拜访次数\"") && visits.contains("\"data\":[" + String.join(",", counts) + "]"));
        assertEquals("1", shown(work, R.id.tv_k_order_count));
        // Changing the month reloads the sales page too, which shows 0.00 for that month.
        waitFor("that month's sales", () -> "0.00".equals(shown(page(report, SaleCountFragment.class), R.id.tv_sale_money)));

        clickIn(work, R.id.tv_all_doctor);
        AllVisitActivity all = follow(report, AllVisitActivity.class);
        waitFor("all visits", () -> list(all).getAdapter().getItemCount() == 1);
        // The summary counts on the all-visits screen match the single visited doctor's row on the
        // work page.
        assertEquals(List.of("1", "1", "100.0%"), List.of(text(all, R.id.tv_count1), text(all, R.id.tv_count2), text(all, R.id.tv_count3)));
        assertTrue(rows(list(all)).get(0).containsAll(List.of("何军", "持续期")));
    }
}
