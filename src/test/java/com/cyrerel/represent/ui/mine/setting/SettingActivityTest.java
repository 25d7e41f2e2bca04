/*
 * Checks account cancellation from Settings. Tapping ll_cancel_account makes SettingActivity start
 * one of two screens: the reason form when the user has no request or a refused one, or
 * PushAccountActivity when a request is under review. Representative 1001 starts with no request
 * and ends with one under review. Representative 1002 has a refused request whose reason and text
 * are prefilled.
 */
package com.cyrerel.represent.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.mine.MineAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends MineAppTest {

    /** 设置 -> 注销账户: waits for the state and returns the screen it opened. */
    private <T extends Activity> T cancelAccount(SettingActivity setting, Class<T> next) {
        click(setting, R.id.ll_cancel_account);
        // The screen is started after an asynchronous reply, so the helper waits for it instead of
        // reading right after the click.
        waitFor("the cancelling state", () -> shadowOf(setting).peekNextStartedActivity() != null);
        return follow(setting, next);
    }

    @Test
    public void reasonFormConfirmThenUnderReview() {
        SettingActivity setting = openFromTab("1001", R.id.iv_setting, SettingActivity.class);
        CancelAccountActivity form = cancelAccount(setting, CancelAccountActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.llt_no_pass).getVisibility());
        assertTrue(form.findViewById(R.id.tv_submit).isEnabled());
        click(form, R.id.tv_submit);
        assertEquals("请输入注销原因", toast());

        ((EditText) form.findViewById(R.id.et_content)).setText("不再从事医药行业");
        // The counter shows typed characters over a limit of 200. The 8-character reason gives
        // 8/200.
        assertEquals("8/200", text(form, R.id.tv_max_content));
        click(form, R.id.tv_submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认注销账户？", text(confirm.getWindow().getDecorView(), R.id.dialog_tv_message));
        confirm.findViewById(R.id.dialog_tv_right).performClick();
        // Confirming sends the request and finishes the form, after it has started
        // PushAccountActivity.
        waitFor("request sent", form::isFinishing);
        PushAccountActivity done = follow(form, PushAccountActivity.class);
        // Handing the form's result back makes SettingActivity finish as well.
        returnTo(setting, form);
        assertTrue(setting.isFinishing());
        click(done, R.id.tv_account_ok);
        assertTrue(done.isFinishing());

        // the request is now under review
        SettingActivity again = openFromTab("1001", R.id.iv_setting, SettingActivity.class);
        cancelAccount(again, PushAccountActivity.class);
    }

    @Test
    public void refusedRequestShowsWhyAndTheReasonGiven() {
        SettingActivity setting = openFromTab("1002", R.id.iv_setting, SettingActivity.class);
        CancelAccountActivity form = cancelAccount(setting, CancelAccountActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.llt_no_pass).getVisibility());
        assertEquals("审核失败的原因：有未结算的订单", text(form, R.id.tv_no_pass_msg));
        assertEquals("换工作了", text(form, R.id.et_content));
        // 换工作了 is 4 characters, hence 4/200. Emptying the field disables submit.
        assertEquals("4/200", text(form, R.id.tv_max_content));
        ((EditText) form.findViewById(R.id.et_content)).setText("");
        assertFalse(form.findViewById(R.id.tv_submit).isEnabled());
    }
}
