package com.cyrerel.represent.ui.work.punch.callpunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.Constant;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.work.WorkAppTest;
import com.cyrerel.represent.ui.work.punch.PunchInRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class CallPunchTest extends WorkAppTest {

    @After
    public void backToDefaultPosition() {
        for (String k : new String[]{"latitude", "longitude", "address"}) {
            System.clearProperty("represent.location." + k);
        }
    }

    /** Opens 拜访打卡 from the workbench; the device is at the given place. */
    private CallPunchActivity punch(MainActivity main, String lat, String lng, String address) {
        System.setProperty("represent.location.latitude", lat);
        System.setProperty("represent.location.longitude", lng);
        System.setProperty("represent.location.address", address);
        click(main, R.id.ll_visit_clock);
        CallPunchActivity punch = follow(main, CallPunchActivity.class);
        idle();
        return punch;
    }

    private void chooseDoctor(CallPunchActivity punch, String keyword) {
        click(punch, R.id.tv_visit_doctor);
        ChoiceDoctorActivity choice = follow(punch, ChoiceDoctorActivity.class);
        waitFor("doctors", () -> list(choice).getAdapter().getItemCount() == 10);
        EditText search = choice.findViewById(R.id.ed_search);
        search.setText(keyword);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("search", () -> list(choice).getAdapter().getItemCount() == 1);
        assertEquals(List.of("王建国", "复旦大学附属中山医院", "心血管内科"), rows(list(choice)).get(0));
        clickIn(row(list(choice), 0), R.id.root_view);
        returnTo(punch, choice);
        assertEquals("王建国", text(punch, R.id.tv_visit_doctor));
    }

    private static void chooseObjectives(CallPunchActivity punch, int... positions) {
        click(punch, R.id.tv_visit_objective);
        waitFor("objectives", () -> dialog().isShowing() && dialog().findViewById(R.id.recycler) != null);
        Dialog objectives = dialog();
        RecyclerView list = objectives.findViewById(R.id.recycler);
        assertEquals(List.of(List.of("学术交流"), List.of("处方跟进"), List.of("患者教育支持")), rows(list));
        for (int p : positions) {
            clickIn(row(list, p), R.id.cb_choice);
        }
        clickIn(objectives.getWindow().getDecorView(), R.id.dialog_tv_right);
    }

    private static void photo(CallPunchActivity punch, int slot, int deleteId) throws Exception {
        click(punch, slot);
        takePhoto(punch);
        waitFor("photo uploaded", () -> punch.findViewById(deleteId).getVisibility() == View.VISIBLE);
    }

    @Test
    public void checkInAtTheHospitalShowsStreaksSharesAndIsListed() throws Exception {
        MainActivity main = main();
        CallPunchActivity punch = punch(main, "31.2006", "121.4534", "上海市徐汇区枫林路180号");
        assertEquals("当前位置：上海市徐汇区枫林路180号", text(punch, R.id.tv_local_address));
        chooseDoctor(punch, "王建");

        click(punch, R.id.tv_visit_type);
        waitFor("check-in types", () -> dialog().isShowing() && dialog().findViewById(R.id.wheelView) != null);
        clickIn(dialog().getWindow().getDecorView(), R.id.dialog_tv_right);
        assertEquals("常规拜访", text(punch, R.id.tv_visit_type));
        chooseObjectives(punch, 0, 1);
        assertEquals("学术交流，处方跟进", text(punch, R.id.tv_visit_objective));
        ((EditText) punch.findViewById(R.id.et_visit_content)).setText("讨论新版用药指南");
        photo(punch, R.id.iv_photo1, R.id.iv_delete1);
        photo(punch, R.id.iv_photo2, R.id.iv_delete2);

        click(punch, R.id.tv_submit);
        waitFor("success dialog", () -> dialog().isShowing() && dialog().findViewById(R.id.dialog_tv_share) != null);
        View ok = dialog().getWindow().getDecorView();
        assertEquals("张明", text(ok, R.id.dialog_tv_doctor_name));
        assertEquals("拜访了复旦大学附属中山医院王建国医生", text(ok, R.id.dialog_tv_doctor_address));
        assertEquals("2天", text(ok, R.id.dialog_tv_doctor_call_punch_lian_day));
        assertEquals("6天", text(ok, R.id.dialog_tv_doctor_call_punch_day_count));

        // share: the check-in photo becomes the thumbnail of a mini-program message handed to WeChat's SDK
        clickIn(ok, R.id.dialog_tv_share);
        Intent[] wx = new Intent[1];
        waitFor("share handed to WeChat", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            wx[0] = i != null && i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()) ? i : wx[0];
            return wx[0] != null;
        });
        Bundle req = wx[0].getExtras();
        assertEquals("weixin://sendreq?appid=" + Constant.APP_ID, req.getString("_mmessage_content"));
        assertEquals("张明的拜访打卡", req.getString("_wxobject_title"));
        assertEquals("拜访了复旦大学附属中山医院王建国医生", req.getString("_wxobject_description"));
        assertEquals("gh_3a1f5c0d2e9b", req.getString("_wxminiprogram_username"));
        assertTrue(req.getString("_wxminiprogram_path").startsWith("pages/visit/detail?checkinId="));
        int thumb = req.getByteArray("_wxobject_thumbdata").length;
        assertTrue("thumbnail of " + thumb + " bytes", thumb > 0 && thumb <= 128 * 1024);

        clickIn(ok, R.id.vclose);
        returnTo(main, punch);
        click(main, R.id.v_tab4);
        click(main, R.id.tv_punch_history);
        PunchInRecordActivity records = follow(main, PunchInRecordActivity.class);
        waitFor("records", () -> list(records).getAdapter().getItemCount() > 0);
        List<String> first = rows(list(records)).get(0);
        assertTrue(first.toString(), first.containsAll(List.of("王建国", "常规拜访", "张明", "待反馈")));
    }

    @Test
    public void eachMissingFieldIsToldThenAMakeUpCheckInAwayFromTheHospital() throws Exception {
        MainActivity main = main();
        CallPunchActivity punch = punch(main, "39.915119", "116.403963", "北京市东城区东长安街");
        click(punch, R.id.tv_submit);
        assertEquals("请选择医生", toast());
        chooseDoctor(punch, "王建");
        later();
        click(punch, R.id.tv_submit);
        assertEquals("请选择打卡类型", toast());

        click(punch, R.id.tv_visit_type);
        waitFor("check-in types", () -> dialog().isShowing() && dialog().findViewById(R.id.wheelView) != null);
        tapWheel(dialog().findViewById(R.id.wheelView), 1);
        clickIn(dialog().getWindow().getDecorView(), R.id.dialog_tv_right);
        assertEquals("协同拜访", text(punch, R.id.tv_visit_type));
        assertEquals(View.VISIBLE, punch.findViewById(R.id.cl_tutor_name).getVisibility());
        EditText tutor = punch.findViewById(R.id.et_tutor_name);
        assertEquals("张明", tutor.getText().toString());
        tutor.setText("");
        later();
        click(punch, R.id.tv_submit);
        assertEquals("请输入导师姓名", toast());
        tutor.setText("李老师");
        later();
        click(punch, R.id.tv_submit);
        assertEquals("请选择拜访目的", toast());
        chooseObjectives(punch, 2);
        later();
        click(punch, R.id.tv_submit);
        assertEquals("请输入内容描述", toast());
        ((EditText) punch.findViewById(R.id.et_visit_content)).setText("回访患者用药情况");
        later();
        click(punch, R.id.tv_submit);
        assertEquals("请进行打卡拍照", toast());
        photo(punch, R.id.iv_photo1, R.id.iv_delete1);

        // far from the doctor's hospital: the server asks (ret 401) and the user confirms a make-up check-in
        click(punch, R.id.tv_submit);
        waitFor("make-up question", () -> dialog().isShowing() && dialog().findViewById(R.id.dialog_tv_message) != null);
        assertEquals("拜访医生医院与当前定位不一致，确定补打卡？", text(dialog().getWindow().getDecorView(), R.id.dialog_tv_message));
        clickIn(dialog().getWindow().getDecorView(), R.id.dialog_tv_right);
        waitFor("success dialog", () -> dialog().isShowing() && dialog().findViewById(R.id.dialog_tv_share) != null);
        clickIn(dialog().getWindow().getDecorView(), R.id.vclose);
        returnTo(main, punch);

        click(main, R.id.v_tab4);
        click(main, R.id.tv_punch_history);
        PunchInRecordActivity records = follow(main, PunchInRecordActivity.class);
        waitFor("records", () -> list(records).getAdapter().getItemCount() > 0);
        List<String> first = rows(list(records)).get(0);
        assertTrue(first.toString(), first.containsAll(List.of("王建国", "协同拜访", "补打卡")));
    }
}
