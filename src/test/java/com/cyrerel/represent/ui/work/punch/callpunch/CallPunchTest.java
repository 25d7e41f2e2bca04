/*
 * Runs the visit check-in form from the workbench, with the position supplied through system
 * properties. The form is filled by choosing a doctor through search, a type from a wheel and
 * objectives from a checkbox dialog, then adding text and photos before submitting. One test
 * checks the success dialog's figures and the share request handed to WeChat. The other submits
 * after each step to see the toast for the first missing field, then confirms a make-up check-in
 * away from the hospital. Both end by closing the success dialog and reading the newest row of the
 * record list.
 */
package com.cyrerel.represent.ui.work.punch.callpunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.Constant;
import com.cyrerel.represent.ui.work.WorkAppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 拜访打卡 from the workbench; the location stand-in reports the position the test sets. */
public class CallPunchTest extends WorkAppTest {

    /**
     * Clears the three position properties after each test so one test's position cannot carry
     * into the next.
     */
    @After
    public void backToDefaultPosition() {
        for (String k : new String[]{"latitude", "longitude", "address"}) {
            System.clearProperty("represent.location." + k);
        }
    }

    /**
     * The properties are set before the form opens, because the address is asserted right after
     * idle().
     */
    private CallPunchActivity punch(String lat, String lng, String address) {
        System.setProperty("represent.location.latitude", lat);
        System.setProperty("represent.location.longitude", lng);
        System.setProperty("represent.location.address", address);
        click(main(), R.id.ll_visit_clock);
        CallPunchActivity punch = follow(main, CallPunchActivity.class);
        idle();
        assertEquals("当前位置：" + address, text(punch, R.id.tv_local_address));
        return punch;
    }

    private void chooseDoctor(CallPunchActivity punch) {
        click(punch, R.id.tv_visit_doctor);
        ChoiceDoctorActivity choice = follow(punch, ChoiceDoctorActivity.class);
        // The chooser first lists ten doctors; the search narrows them to a single match.
        waitFor("doctors", () -> list(choice).getAdapter().getItemCount() == 10);
        search(choice, "王建");
        waitFor("search", () -> list(choice).getAdapter().getItemCount() == 1);
        assertEquals(List.of("王建国", "复旦大学附属中山医院", "心血管内科"), rows(list(choice)).get(0));
        // Picking the row returns to the form, which then shows the chosen name.
        clickIn(row(list(choice), 0), R.id.root_view);
        returnTo(punch, choice);
        assertEquals("王建国", text(punch, R.id.tv_visit_doctor));
    }

    /** Picks the check-in type the given number of rows below the first. */
    private static void chooseType(CallPunchActivity punch, int rows) {
        // Row 0 keeps the first type, 常规拜访; 1 moves to 协同拜访, as the tests assert.
        click(punch, R.id.tv_visit_type);
        View picker = dialogWith(R.id.wheelView);
        tapWheel(picker.findViewById(R.id.wheelView), rows);
        clickIn(picker, R.id.dialog_tv_right);
    }

    private static void chooseObjectives(CallPunchActivity punch, int... positions) {
        click(punch, R.id.tv_visit_objective);
        View dialog = dialogWith(R.id.recycler);
        RecyclerView list = dialog.findViewById(R.id.recycler);
        // The dialog offers three fixed objectives, and the positions index into this order.
        assertEquals(List.of(List.of("学术交流"), List.of("处方跟进"), List.of("患者教育支持")), rows(list));
        // Each position ticks its checkbox; the form joins the chosen ones with a Chinese comma,
        // so positions 0 and 1 give 学术交流，处方跟进.
        for (int p : positions) {
            clickIn(row(list, p), R.id.cb_choice);
        }
        clickIn(dialog, R.id.dialog_tv_right);
    }

    /**
     * Clicking the slot opens the camera; the matching delete icon appears only once the photo has
     * uploaded, which marks completion.
     */
    private static void photo(CallPunchActivity punch, int slot, int delete) throws Exception {
        click(punch, slot);
        takePhoto(punch);
        waitFor("photo uploaded", () -> punch.findViewById(delete).getVisibility() == View.VISIBLE);
    }

    /**
     * The success dialog must be closed through vclose before returning to main; the newest record
     * is then the first row of a fresh record list.
     */
    private List<String> newestRecord(CallPunchActivity punch) {
        clickIn(dialogWith(R.id.vclose), R.id.vclose);
        returnTo(main, punch);
        return rows(list(records())).get(0);
    }

    @Test
    public void checkInAtTheHospitalShowsStreaksSharesAndIsListed() throws Exception {
        CallPunchActivity punch = punch("31.2006", "121.4534", "上海市徐汇区枫林路180号");
        chooseDoctor(punch);
        chooseType(punch, 0);
        assertEquals("常规拜访", text(punch, R.id.tv_visit_type));
        chooseObjectives(punch, 0, 1);
        assertEquals("学术交流，处方跟进", text(punch, R.id.tv_visit_objective));
        type(punch, R.id.et_visit_content, "讨论新版用药指南");
        photo(punch, R.id.iv_photo1, R.id.iv_delete1);
        photo(punch, R.id.iv_photo2, R.id.iv_delete2);
        click(punch, R.id.tv_submit);
        View ok = dialogWith(R.id.dialog_tv_share);
        // The dialog shows the user, the visit line, and the streak and total day counts.
        assertEquals(List.of("张明", "拜访了复旦大学附属中山医院王建国医生", "2天", "6天"), List.of(text(ok, R.id.dialog_tv_doctor_name),
                text(ok, R.id.dialog_tv_doctor_address), text(ok, R.id.dialog_tv_doctor_call_punch_lian_day), text(ok, R.id.dialog_tv_doctor_call_punch_day_count)));

        // share: the check-in photo becomes the thumbnail of a mini-program message handed to WeChat's SDK
        clickIn(ok, R.id.dialog_tv_share);
        // A one-element array lets the lambda keep the matching intent across polls, because
        // getNextStartedActivity consumes intents, so non-matching ones are skipped.
        Intent[] wx = new Intent[1];
        waitFor("share handed to WeChat", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            wx[0] = i != null && i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()) ? i : wx[0];
            return wx[0] != null;
        });
        Bundle req = wx[0].getExtras();
        // The request content is a sendreq URI carrying the app id from Constant.
        assertEquals("weixin://sendreq?appid=" + Constant.APP_ID, req.getString("_mmessage_content"));
        assertEquals(List.of("张明的拜访打卡", "拜访了复旦大学附属中山医院王建国医生", "gh_3a1f5c0d2e9b"), List.of(req.getString("_wxobject_title"),
                req.getString("_wxobject_description"), req.getString("_wxminiprogram_username")));
        assertTrue(req.getString("_wxminiprogram_path").startsWith("pages/visit/detail?checkinId="));
        // The thumbnail must be non-empty and at most 128 * 1024 = 131072 bytes.
        int thumb = req.getByteArray("_wxobject_thumbdata").length;
        assertTrue("thumbnail of " + thumb + " bytes", thumb > 0 && thumb <= 128 * 1024);

        List<String> record = newestRecord(punch);
        assertTrue(record.toString(), record.containsAll(List.of("王建国", "常规拜访", "张明", "待反馈")));
    }

    @Test
    public void eachMissingFieldIsToldThenAMakeUpCheckInAwayFromTheHospital() throws Exception {
        CallPunchActivity punch = punch("39.915119", "116.403963", "北京市东城区东长安街");
        // On an empty form the first check is the doctor.
        click(punch, R.id.tv_submit);
        assertEquals("请选择医生", toast());
        chooseDoctor(punch);
        // Each submit is preceded by afterToast so the toast read is the one this submit produced.
        afterToast();
        click(punch, R.id.tv_submit);
        assertEquals("请选择打卡类型", toast());
        chooseType(punch, 1);
        assertEquals("协同拜访", text(punch, R.id.tv_visit_type));
        // Choosing 协同拜访 reveals a tutor field prefilled with the user's name; clearing it makes
        // the tutor check fire.
        assertEquals(View.VISIBLE, punch.findViewById(R.id.cl_tutor_name).getVisibility());
        assertEquals("张明", text(punch, R.id.et_tutor_name));
        type(punch, R.id.et_tutor_name, "");
        afterToast();
        click(punch, R.id.tv_submit);
        assertEquals("请输入导师姓名", toast());
        type(punch, R.id.et_tutor_name, "李老师");
        afterToast();
        click(punch, R.id.tv_submit);
        assertEquals("请选择拜访目的", toast());
        // Only the third objective, index 2, is ticked.
        chooseObjectives(punch, 2);
        afterToast();
        click(punch, R.id.tv_submit);
        assertEquals("请输入内容描述", toast());
        type(punch, R.id.et_visit_content, "回访患者用药情况");
        afterToast();
        click(punch, R.id.tv_submit);
        // The photo is the last required item checked.
        assertEquals("请进行打卡拍照", toast());
        photo(punch, R.id.iv_photo1, R.id.iv_delete1);

        // far from the doctor's hospital: the server answers ret 401 and the user confirms a make-up check-in
        click(punch, R.id.tv_submit);
        View ask = dialogWith(R.id.dialog_tv_message);
        assertEquals("拜访医生医院与当前定位不一致，确定补打卡？", text(ask, R.id.dialog_tv_message));
        // The right button confirms the make-up check-in, which the record then carries as 补打卡.
        clickIn(ask, R.id.dialog_tv_right);
        List<String> record = newestRecord(punch);
        assertTrue(record.toString(), record.containsAll(List.of("王建国", "协同拜访", "补打卡")));
    }
}
