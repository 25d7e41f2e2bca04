/*
 * Tests the check-in record list and the screens its rows open: the all and to-handle tabs, the
 * detail with its photo preview and delete, the feedback form and the comment form. Each test
 * starts from a fresh list via records(). It moves one record along a status (待反馈 to 待点评, or 待点评
 * to 已点评) or removes it, then waits for the list to reload after returning before asserting. Rows
 * are read as their visible texts with the doctor's name first.
 */
package com.cyrerel.represent.ui.work.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.work.WorkAppTest;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** 打卡记录 (from the Mine tab) and the screens its rows open. */
public class PunchInRecordTest extends WorkAppTest {

    /**
     * Maps each row to its first text, the doctor name, keeping repeats, so the same doctor can
     * appear twice.
     */
    private static List<String> doctors(PunchInRecordActivity records) {
        return rows(list(records)).stream().map(r -> r.get(0)).collect(Collectors.toList());
    }

    /**
     * Opens the row's detail through its tv_detail button and follows to the detail activity.
     */
    private PunchInRecordDetailActivity detail(PunchInRecordActivity records, int row) {
        clickIn(row(list(records), row), R.id.tv_detail);
        return follow(records, PunchInRecordDetailActivity.class);
    }

    @Test
    public void allAndToHandleTabs() {
        PunchInRecordActivity records = records();
        assertEquals(List.of("王建国", "李秀英", "周涛", "刘芳", "郑伟", "王建国", "何军"), doctors(records));
        // containsAll ignores order and extra texts; the department text includes its leading " |
        // " separator exactly as shown.
        assertTrue(rows(list(records)).get(0).containsAll(List.of("主任医师", "复旦大学附属中山医院", " | 心血管内科", "常规拜访", "第2次拜访", "张明", "待反馈")));
        assertTrue(rows(list(records)).get(1).containsAll(List.of("协同拜访", "王芳", "待点评")));
        assertTrue(rows(list(records)).get(3).containsAll(List.of("补打卡", "已点评")));
        // The to-handle tab shows its red dot while pending records exist.
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_red_point_hold).getVisibility());
        click(records, R.id.tag_hold);
        // Four of the seven records are to handle, and they keep the order they have in the full
        // list.
        waitFor("to handle", () -> list(records).getAdapter().getItemCount() == 4);
        assertEquals(List.of("王建国", "李秀英", "周涛", "郑伟"), doctors(records));
        click(records, R.id.tag_all);
        waitFor("all", () -> list(records).getAdapter().getItemCount() == 7);
    }

    @Test
    public void detailPhotosAndDelete() {
        PunchInRecordActivity records = records();
        PunchInRecordDetailActivity detail = detail(records, 0);
        waitFor("detail", () -> text(detail, R.id.tv_doctor_name).equals("王建国"));
        // The expected text embeds the row's seventh text (index 6) as the list shows it, so the
        // detail must show the same value inside the brackets.
        assertEquals("拜访人：张明（" + rows(list(records)).get(0).get(6) + "）", text(detail, R.id.tv_visit_detail));
        assertEquals("学术交流，处方跟进", text(detail, R.id.tv_visit_objective));
        assertEquals("与王主任讨论了新版用药指南，约定下周科室会。", text(detail, R.id.tv_visit_describe));
        // Tapping the second photo opens a preview whose counter reads 2/2; it is dismissed before
        // the menu is used.
        click(detail, R.id.iv_photo2);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("2/2"));
        dialog().dismiss();

        click(detail, R.id.iv_public_right_image);
        // Deleting takes two popups: the menu entry, then the confirm button.
        clickIn(popup(), R.id.pop_delete);
        clickIn(popup(), R.id.tv_delete);
        waitFor("deleted", detail::isFinishing);
        returnTo(records, detail);
        waitFor("list reloaded", () -> list(records).getAdapter().getItemCount() == 6);
        // Removing the first record leaves the other six in their original order.
        assertEquals(List.of("李秀英", "周涛", "刘芳", "郑伟", "王建国", "何军"), doctors(records));
    }

    @Test
    public void feedbackNeedsEveryAnswerThenMovesTheRecordOn() {
        PunchInRecordActivity records = records();
        clickIn(row(list(records), 0), R.id.tv_blue_btn);
        PunchInRecordFeedbackActivity feedback = follow(records, PunchInRecordFeedbackActivity.class);
        waitFor("objectives", () -> list(feedback).getAdapter().getItemCount() == 2);
        assertEquals("王建国", text(feedback, R.id.tv_doctor_name));
        // Only the first objective is answered, so submit is refused even though both text fields
        // are filled.
        clickIn(row(list(feedback), 0), R.id.rb_yes);
        type(feedback, R.id.et_doctor_feedback, "王主任同意下周科室会");
        type(feedback, R.id.et_next_plan, "准备科室会资料");
        click(feedback, R.id.tv_submit);
        View missing = dialogWith(R.id.dialog_tv_message);
        assertEquals("必填项不能为空", text(missing, R.id.dialog_tv_message));
        // The dialog's right button closes it and keeps the form with its entries.
        clickIn(missing, R.id.dialog_tv_right);
        clickIn(row(list(feedback), 1), R.id.rb_no);
        click(feedback, R.id.tv_submit);
        waitFor("sent", feedback::isFinishing);
        assertEquals("反馈成功", toast());
        returnTo(records, feedback);
        // After feedback the first record moves from 待反馈 to 待点评.
        waitFor("list reloaded", () -> rows(list(records)).get(0).contains("待点评"));

        PunchInRecordDetailActivity detail = detail(records, 0);
        waitFor("detail", () -> text(detail, R.id.tv_doctor_feedback).equals("王主任同意下周科室会"));
        // The detail lists each objective with its 是/否 answer, in the form's order.
        assertEquals(List.of(List.of("学术交流", "是"), List.of("处方跟进", "否")), rows(list(detail)));
        // With feedback given, the detail's button now offers commenting.
        assertEquals("点评", text(detail, R.id.tv_submit));
    }

    @Test
    public void commentFromTheDetailNeedsText() {
        PunchInRecordActivity records = records();
        // Row 4 is a record awaiting a comment, as the wait on 点评 confirms.
        PunchInRecordDetailActivity detail = detail(records, 4);
        waitFor("detail", () -> text(detail, R.id.tv_submit).equals("点评"));
        click(detail, R.id.tv_submit);
        PunchInRecordCommentActivity comment = follow(detail, PunchInRecordCommentActivity.class);
        assertEquals(List.of("郑伟", "暂无用药需求。"), List.of(text(comment, R.id.tv_doctor_name), text(comment, R.id.tv_doctor_feedback)));
        assertEquals(List.of(List.of("产品介绍", "否")), rows(list(comment)));
        // An empty comment is refused with the same required-field dialog as the feedback form.
        click(comment, R.id.tv_submit);
        View missing = dialogWith(R.id.dialog_tv_message);
        assertEquals("必填项不能为空", text(missing, R.id.dialog_tv_message));
        clickIn(missing, R.id.dialog_tv_right);
        type(comment, R.id.et_comment, "下月带上临床数据");
        click(comment, R.id.tv_submit);
        waitFor("sent", comment::isFinishing);
        assertEquals("反馈成功", toast());
        returnTo(detail, comment);
        waitFor("commented", () -> text(detail, R.id.tv_tutor_comment).equals("下月带上临床数据"));
        assertEquals("张明", text(detail, R.id.tv_commentor));
        // Once commented, the detail hides its button bar.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_button).getVisibility());
        // Going back through the left title button returns to the list, which reloads and marks
        // row 4 已点评.
        click(detail, R.id.iv_public_left_image);
        returnTo(records, detail);
        waitFor("list reloaded", () -> rows(list(records)).get(4).contains("已点评"));
    }
}
