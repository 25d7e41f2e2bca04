package com.cyrerel.represent.ui.work.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.work.WorkAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

/** Exporting check-in records from 打卡记录, and 历史导出. */
public class ExportHistoryTest extends WorkAppTest {

    private PunchInRecordActivity records() {
        MainActivity main = main();
        click(main, R.id.v_tab4);
        click(main, R.id.tv_punch_history);
        PunchInRecordActivity records = follow(main, PunchInRecordActivity.class);
        waitFor("records", () -> list(records).getAdapter().getItemCount() > 0);
        return records;
    }

    /** Exports with the picker in the given mode ("按月选择" keeps the month tab) and waits for the server's answer. */
    private static void export(PunchInRecordActivity records, int tab) {
        click(records, R.id.iv_public_right_image);
        clickIn(popup(), R.id.pop_export);
        click(records, tab);
        click(records, R.id.tv_sure);
        waitFor("export task", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dialog_tv_message) != null);
        assertEquals("创建下载任务成功，可在历史导出查看处理进度", text(dialog().getWindow().getDecorView(), R.id.dialog_tv_message));
    }

    @Test
    public void exportAMonthAndADayRangeThenDownloadAndOpenThenDelete() throws Exception {
        PunchInRecordActivity records = records();
        String today = LocalDate.now().toString();
        export(records, R.id.tab_day);
        clickIn(dialog().getWindow().getDecorView(), R.id.dialog_tv_left);
        export(records, R.id.tab_month);
        clickIn(dialog().getWindow().getDecorView(), R.id.dialog_tv_right);
        ExportHistoryActivity history = follow(records, ExportHistoryActivity.class);
        waitFor("history", () -> list(history).getAdapter().getItemCount() == 5);
        String month = "拜访打卡记录_" + today.substring(0, 7) + ".xls";
        assertTrue(rows(list(history)).toString(), texts(row(list(history), "拜访打卡记录_" + today + "至" + today + ".xls")).contains("删除"));
        assertTrue(texts(row(list(history), "拜访打卡记录-本周.xls")).contains("处理中"));
        assertTrue(texts(row(list(history), "拜访打卡记录-全年.xls")).contains("数据量过大，请缩小时间范围"));

        clickIn(row(list(history), month), R.id.iv_download);
        waitFor("downloaded", () -> "文件下载成功".equals(toast()));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.ms-excel", open.getType());
        assertEquals("com.cyrerel.represent.fileprovider", open.getData().getAuthority());
        File saved = new File(history.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), open.getData().getLastPathSegment());
        String sheet = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        assertTrue(sheet, sheet.startsWith("拜访时间\t拜访人\t医生") && sheet.contains("\t张明\t王建国\t复旦大学附属中山医院\t常规拜访\t学术交流，处方跟进\t"));

        later();
        clickIn(row(list(history), "拜访打卡记录-上月.xls"), R.id.iv_delete);
        assertEquals("确认删除导出记录？", text(dialog().getWindow().getDecorView(), R.id.dialog_tv_message));
        clickIn(dialog().getWindow().getDecorView(), R.id.dialog_tv_right);
        waitFor("deleted", () -> "删除成功".equals(toast()));
        assertEquals(4, list(history).getAdapter().getItemCount());
        ExportHistoryActivity again = open(ExportHistoryActivity.class);
        waitFor("history", () -> list(again).getAdapter().getItemCount() == 4);
        assertFalse(rows(list(again)).stream().anyMatch(r -> r.contains("拜访打卡记录-上月.xls")));
        assertTrue(texts(row(list(again), month)).contains("下载"));
    }
}
