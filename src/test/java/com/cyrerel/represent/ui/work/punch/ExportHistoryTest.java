/*
 * Exports check-in records twice from the record list's menu, once for a day range and once for a
 * month. It then works in the export history: checks each entry's status, downloads the month file
 * and reads what was saved, deletes another entry, and reopens the history to see that it stays
 * gone. export() returns the confirmation dialog so each caller chooses a button: left stays on
 * the records, right goes to the history.
 */
package com.cyrerel.represent.ui.work.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.work.WorkAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

/** Exporting check-in records from 打卡记录's menu, and 历史导出. */
public class ExportHistoryTest extends WorkAppTest {

    /** Exports with the picker on the given tab, as it opens (this month / today), and returns the answer dialog. */
    private static View export(PunchInRecordActivity records, int tab) {
        // Opens the menu, chooses export, switches the picker to the tab and confirms, leaving the
        // picker on its opening range.
        click(records, R.id.iv_public_right_image);
        clickIn(popup(), R.id.pop_export);
        click(records, tab);
        click(records, R.id.tv_sure);
        View done = dialogWith(R.id.dialog_tv_message);
        assertEquals("创建下载任务成功，可在历史导出查看处理进度", text(done, R.id.dialog_tv_message));
        return done;
    }

    @Test
    public void exportADayRangeAndAMonthThenDownloadAndOpenThenDelete() throws Exception {
        PunchInRecordActivity records = records();
        // For a yyyy-MM-dd date, substring(0, 7) keeps yyyy-MM, so the month file is named after
        // the current month.
        String today = LocalDate.now().toString(), month = "拜访打卡记录_" + today.substring(0, 7) + ".xls";
        clickIn(export(records, R.id.tab_day), R.id.dialog_tv_left);
        clickIn(export(records, R.id.tab_month), R.id.dialog_tv_right);
        // The right button of the second dialog is what opens the history, which follow picks up.
        ExportHistoryActivity history = follow(records, ExportHistoryActivity.class);
        // Five entries: the two new exports plus the earlier week, year and last-month entries
        // checked or deleted below.
        waitFor("history", () -> list(history).getAdapter().getItemCount() == 5);
        // The day-range file repeats today's date on both sides of 至, since the day tab opens on
        // today.
        assertTrue(texts(row(list(history), "拜访打卡记录_" + today + "至" + today + ".xls")).contains("下载"));
        assertTrue(texts(row(list(history), "拜访打卡记录-本周.xls")).contains("处理中"));
        assertTrue(texts(row(list(history), "拜访打卡记录-全年.xls")).contains("数据量过大，请缩小时间范围"));

        clickIn(row(list(history), month), R.id.iv_download);
        waitFor("downloaded", () -> "文件下载成功".equals(toast()));
        // After downloading, the app starts a view intent, which is read from the application's
        // started activities.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_VIEW, "application/vnd.ms-excel", "com.cyrerel.represent.fileprovider"),
                List.of(open.getAction(), open.getType(), open.getData().getAuthority()));
        // The saved file is looked up in the app's external Downloads directory by the URI's last
        // path segment.
        File saved = new File(history.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), open.getData().getLastPathSegment());
        String sheet = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        // The sheet is UTF-8 tab-separated text starting with its header row; the message shows
        // the whole sheet if this check fails.
        assertTrue(sheet, sheet.startsWith("拜访时间\t拜访人\t医生") && sheet.contains("\t张明\t王建国\t复旦大学附属中山医院\t常规拜访\t学术交流，处方跟进\t"));

        // Waits out the download toast so the delete check below reads its own toast.
        afterToast();
        clickIn(row(list(history), "拜访打卡记录-上月.xls"), R.id.iv_delete);
        View confirm = dialogWith(R.id.dialog_tv_message);
        assertEquals("确认删除导出记录？", text(confirm, R.id.dialog_tv_message));
        clickIn(confirm, R.id.dialog_tv_right);
        waitFor("deleted", () -> "删除成功".equals(toast()));
        // After the delete toast the count drops from 5 to 4 without reopening the screen.
        assertEquals(4, list(history).getAdapter().getItemCount());
        click(records, R.id.iv_public_right_image);
        clickIn(popup(), R.id.pop_export_history);
        // A new history screen reloads from the server, so the missing entry shows the deletion
        // persisted.
        ExportHistoryActivity again = follow(records, ExportHistoryActivity.class);
        waitFor("history", () -> list(again).getAdapter().getItemCount() == 4);
        assertFalse(rows(list(again)).stream().anyMatch(r -> r.contains("拜访打卡记录-上月.xls")));
    }
}
