/*
 * Covers the workbench's two notice lists, 最新通知 and 拜访反馈. Each test checks the tip text and unread
 * badge on the main screen, opens the list through notices(), and follows rows to the screens they
 * open. After returning, it waits first for the list's red dot and then for the main badge to
 * refresh. Returning from a child screen is what triggers the reloads the waits depend on, so each
 * finish() is followed by returnTo before the next check.
 */
package com.cyrerel.represent.ui.work.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.web.WebJSActivity;
import com.cyrerel.represent.ui.work.WorkAppTest;
import com.cyrerel.represent.ui.work.punch.PunchInRecordCommentActivity;
import com.cyrerel.represent.ui.work.punch.PunchInRecordDetailActivity;
import com.cyrerel.represent.ui.work.punch.PunchInRecordFeedbackActivity;

import org.junit.Test;

import java.util.List;

/** The workbench's two notice lists: 最新通知 and 拜访反馈. */
public class NoticeListTest extends WorkAppTest {

    /**
     * Clicks the given entry on the main screen, follows to the list, and waits until the adapter
     * holds exactly the given number of rows, so callers can read rows right away.
     */
    private NoticeListActivity notices(MainActivity main, int entry, int rows) {
        click(main, entry);
        NoticeListActivity notices = follow(main, NoticeListActivity.class);
        waitFor("notices", () -> list(notices).getAdapter().getItemCount() == rows);
        return notices;
    }

    /**
     * Returns the visibility constant of the row's unread dot, either View.VISIBLE or View.GONE,
     * for comparison with those constants.
     */
    private static int dot(NoticeListActivity notices, int row) {
        return row(list(notices), row).findViewById(R.id.iv_red_piont).getVisibility();
    }

    @Test
    public void aLatestNoticeOpensItsPageWhichMarksItRead() {
        MainActivity main = main();
        // The tips load asynchronously, so the badge is read only after the tip text has appeared.
        waitFor("tips", () -> text(main, R.id.tv_new_ms).equals("系统升级通知"));
        assertEquals("1", text(main, R.id.tv_new_ms_red));
        NoticeListActivity notices = notices(main, R.id.cl_new_message, 2);
        assertEquals("最新通知", text(notices, R.id.tv_public_title));
        assertTrue(rows(list(notices)).get(0).containsAll(List.of("系统升级通知", "本周六凌晨系统升级，期间暂停打卡。", "查看详情")));
        // Only the first notice is unread; the second row's dot is gone.
        assertEquals(View.VISIBLE, dot(notices, 0));
        assertEquals(View.GONE, dot(notices, 1));

        clickIn(row(list(notices), 0), R.id.ll_content);
        WebJSActivity web = follow(notices, WebJSActivity.class);
        // The page view is taken as the first child of root_web, so this cast relies on that
        // layout.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.root_web)).getChildAt(0);
        // The loaded URL must be on the local loopback address with any port, under /files/,
        // mention notice and end in .html.
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:\\d+/files/.*notice.*\\.html"));
        // Reporting progress 100 through the chrome client completes the load, after which the
        // activity's result becomes RESULT_OK, which the next wait checks.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100); // the page has loaded
        waitFor("marked read", () -> shadowOf(web).getResultCode() == Activity.RESULT_OK);
        web.finish();
        // Returning to the list after the page finishes makes the list reload; the wait then sees
        // the first dot go from VISIBLE to GONE.
        returnTo(notices, web);
        waitFor("list reloaded", () -> dot(notices, 0) == View.GONE);
        notices.finish();
        returnTo(main, notices);
        // With its only unread notice read, the main badge hides rather than showing 0.
        waitFor("tips reloaded", () -> main.findViewById(R.id.tv_new_ms_red).getVisibility() == View.GONE);
    }

    @Test
    public void visitFeedbackNoticesOpenTheFeedbackTheCommentOrTheRecord() {
        MainActivity main = main();
        waitFor("tips", () -> text(main, R.id.tv_visit_re).equals("请点评拜访反馈"));
        // Two feedback notices are pending, so the badge starts at 2.
        assertEquals("2", text(main, R.id.tv_visit_red));
        NoticeListActivity notices = notices(main, R.id.cl_visit_re, 3);
        assertEquals("拜访反馈", text(notices, R.id.tv_public_title));
        assertTrue(rows(list(notices)).get(0).containsAll(List.of("请点评拜访反馈", "提交反馈点评")));
        assertTrue(rows(list(notices)).get(1).containsAll(List.of("请提交拜访反馈", "提交拜访反馈")));

        // Rows are opened out of order, and each leads to a different screen: row 1 to the
        // feedback form, row 2 to the record's detail, and row 0 to the comment form.
        clickIn(row(list(notices), 1), R.id.ll_content);
        PunchInRecordFeedbackActivity feedback = follow(notices, PunchInRecordFeedbackActivity.class);
        waitFor("check-in", () -> text(feedback, R.id.tv_doctor_name).equals("王建国"));
        assertEquals(2, list(feedback).getAdapter().getItemCount());
        // Closed without submitting, so the list stays unchanged for the next click.
        feedback.finish();

        clickIn(row(list(notices), 2), R.id.ll_content);
        PunchInRecordDetailActivity detail = follow(notices, PunchInRecordDetailActivity.class);
        waitFor("record", () -> text(detail, R.id.tv_tutor_comment).equals("跟进及时，讲座尽快落实。"));
        assertEquals("刘芳", text(detail, R.id.tv_doctor_name));
        detail.finish();

        clickIn(row(list(notices), 0), R.id.ll_content);
        PunchInRecordCommentActivity comment = follow(notices, PunchInRecordCommentActivity.class);
        waitFor("check-in", () -> text(comment, R.id.tv_doctor_name).equals("李秀英"));
        assertEquals("李主任对早萌亭的适应症很感兴趣。", text(comment, R.id.tv_doctor_feedback));
        type(comment, R.id.et_comment, "尽快把临床资料送到");
        click(comment, R.id.tv_submit);
        // A successful submit finishes the comment form, so isFinishing marks completion.
        waitFor("sent", comment::isFinishing);
        returnTo(notices, comment);
        waitFor("list reloaded", () -> dot(notices, 0) == View.GONE);
        notices.finish();
        returnTo(main, notices);
        // Handling one of the two pending items drops the badge from 2 to 1.
        waitFor("tips reloaded", () -> text(main, R.id.tv_visit_red).equals("1"));
    }
}
