/*
 * Drives the doctor-dynamics screen from the workbench's "全部" entry. It checks today's two rows,
 * moves the day wheel up one row and confirms, then checks the picked date and that day's rows,
 * and finally opens the first doctor's detail. Each row is compared as its visible texts in order:
 * the name followed by four counts.
 */
package com.cyrerel.represent.ui.work.dynamic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.doctor.manager.DoctorDetailActivity;
import com.cyrerel.represent.ui.work.WorkAppTest;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** 医生动态, from the workbench's "全部". */
public class DoctorDynamicTest extends WorkAppTest {
    /**
     * Matches the text tv_time shows, so expected dates are formatted with it and compared as
     * strings.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    @Test
    public void todayThenAnotherDayPickedOnTheWheelThenADoctor() {
        click(main(), R.id.tv_message_all);
        DoctorDynamicActivity dynamics = follow(main, DoctorDynamicActivity.class);
        // The list fills asynchronously, so rows are read only once the adapter holds the expected
        // two items; an earlier read could see an empty list.
        waitFor("today", () -> list(dynamics).getAdapter().getItemCount() == 2);
        assertEquals(LocalDate.now().format(SHOWN), text(dynamics, R.id.tv_time));
        assertEquals(List.of(List.of("王建国", "3", "2", "1", "1"), List.of("刘芳", "1", "0", "2", "0")), rows(list(dynamics)));

        // one row up on the day wheel: yesterday, except on the 1st, where the wheel wraps to the month's last day
        click(dynamics, R.id.tv_time);
        tapWheel(dynamics.findViewById(R.id.day), -1);
        click(dynamics, R.id.tv_sure);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // On the 1st the wheel wraps within the month: for a 31-day month it lands on the 31st
        // (lengthOfMonth), not on the previous month's last day.
        boolean wrapped = LocalDate.now().getDayOfMonth() == 1;
        LocalDate picked = wrapped ? LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth()) : yesterday;
        assertEquals(picked.format(SHOWN), text(dynamics, R.id.tv_time));
        // For the wrapped date the test expects only the empty view and stops, since the named
        // rows below belong to yesterday.
        if (wrapped) {
            waitFor("no dynamics", () -> dynamics.findViewById(R.id.ll_no_drug).getVisibility() == View.VISIBLE);
            return;
        }
        // The wait also checks the first name, because today's list already has two rows and a
        // count-only check would pass before the reload.
        waitFor("yesterday", () -> rows(list(dynamics)).size() == 2 && rows(list(dynamics)).get(0).get(0).equals("李秀英"));
        assertEquals(List.of(List.of("李秀英", "0", "4", "0", "2"), List.of("周涛", "2", "1", "0", "0")), rows(list(dynamics)));
        // Reopening the picker and confirming without moving the wheel must keep the same date.
        click(dynamics, R.id.tv_time);
        click(dynamics, R.id.tv_sure);
        assertEquals(yesterday.format(SHOWN), text(dynamics, R.id.tv_time));

        // Clicking the first row's root_view opens that doctor's detail, whose texts must include
        // the name from the row.
        clickIn(row(list(dynamics), 0), R.id.root_view);
        DoctorDetailActivity detail = follow(dynamics, DoctorDetailActivity.class);
        waitFor("doctor's detail", () -> texts(detail.getWindow().getDecorView()).contains("李秀英"));
    }
}
