/*
 * Covers the login screen: the first-launch privacy dialog, the two policy links, sending an SMS
 * code with its countdown, code login and its checks, a user with no manager, and WeChat login for
 * bound and new accounts. Codes are requested through the screen and read back from Backend, and
 * each server reply is awaited with waitFor. For WeChat, askWechat resets the event bus and
 * follows the request to the intent aimed at the WeChat app; wechatAnswers then builds the app's
 * reply and runs it through WXEntryActivity. A new WeChat account passes through the bind-phone
 * screen, whose result is handed back to the login screen by hand.
 */
package com.cyrerel.represent.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.web.WebJSActivity;
import com.cyrerel.represent.utils.PreferenceUtils;
import com.cyrerel.represent.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LoginActivityTest extends AppTest {

    /** Types into a field and lets the watchers run. */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** Phone typed, code requested and read from the SMS (the stand-in's log). */
    private String requestCode(Activity a, String phone) {
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_resend_code);
        waitFor("code sent", () -> "发送成功".equals(toast()));
        // The code is looked up by phone number in Backend, not read from the screen.
        return Backend.lastCode(phone);
    }

    @Test
    public void privacyConsentOnFirstLaunch() throws Exception {
        // Setting isFirst before opening makes the screen show the privacy dialog.
        PreferenceUtils.getInstance().setPreferences("isFirst", true);
        LoginActivity login = open(LoginActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        WebView page = privacy.findViewById(R.id.privacy_web);
        assertEquals("https://static.example/h5/showmsg/represent_pro.html", shadowOf(page).getLastLoadedUrl());
        // disagree, then refuse again: the login screen closes
        privacy.findViewById(R.id.tv_no_agree).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("隐私保护协议", shadowOf(again).getTitle().toString());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle lets the negative button's work finish before the check that the screen is closing.
        idle();
        assertTrue(login.isFinishing());
        // Refusing keeps isFirst true, which is why the next open shows the dialog again without
        // setting the flag.
        assertTrue(PreferenceUtils.getInstance().getPreferences("isFirst", false));

        // disagree, then agree in the follow-up dialog
        login = open(LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_agree).performClick();
        // The follow-up dialog's positive button counts as consent: the screen stays open and the
        // flag is cleared.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(login.isFinishing());
        assertFalse(PreferenceUtils.getInstance().getPreferences("isFirst", true));

        // agreeing at once ticks the agreement box
        PreferenceUtils.getInstance().setPreferences("isFirst", true);
        // The flag is set again because the previous consent cleared it.
        login = open(LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle();
        assertTrue(((CheckBox) login.findViewById(R.id.check_box_ad)).isChecked());
        assertFalse(PreferenceUtils.getInstance().getPreferences("isFirst", true));
    }

    @Test
    public void policyLinksOpenTheirPages() {
        LoginActivity login = open(LoginActivity.class);
        TextView agreement = login.findViewById(R.id.check_tv_content);
        // The agreement text holds clickable spans; the first two must come in the same order as
        // pages, privacy policy first.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        String[][] pages = {{"隐私政策", "represent_pro.html"}, {"用户协议", "represent_agr.html"}};
        for (int i = 0; i < 2; i++) {
            // Calling onClick on the span directly opens WebJSActivity with that page's title and
            // URL.
            links[i].onClick(agreement);
            WebJSActivity web = follow(login, WebJSActivity.class);
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tv_public_title)).getText().toString());
            // The web view is found as the first child of root_web rather than by an id.
            WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.root_web)).getChildAt(0);
            assertEquals("https://static.example/h5/showmsg/" + pages[i][1], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void loginCodeIsSentAndCountsDown() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        TextView resend = login.findViewById(R.id.tv_resend_code);
        // Ten digits leave the resend button disabled; eleven digits that fail the number check
        // raise a toast as well.
        type(login, R.id.et_phone, "1380013800");
        assertFalse(resend.isEnabled());
        type(login, R.id.et_phone, "12345678901");
        assertEquals("请输入正确的手机号", toast());
        assertFalse(resend.isEnabled());
        afterToast();

        assertNotNull(requestCode(login, "13800138000"));
        // The countdown shows 59 seconds right after sending; 61 seconds of looper time lets it
        // run out and re-enable the button.
        assertEquals("重新发送(59s)", resend.getText().toString());
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", resend.getText().toString());
        assertTrue(resend.isEnabled());
    }

    @Test
    public void loginWithCodeOpensMainAndKeepsTheUser() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        String code = requestCode(login, "13800138000");
        TextView submit = login.findViewById(R.id.tv_submit);
        // Five digits of the code leave submit disabled; the full code lets the click through.
        type(login, R.id.et_auth_code, code.substring(0, 5));
        assertFalse(submit.isEnabled());

        // agreement not ticked: the reminder dialog, no request
        type(login, R.id.et_auth_code, code);
        click(login, R.id.tv_submit);
        // With the agreement unticked the reminder dialog appears; its agree button only closes
        // it, so the box is ticked separately.
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        remind.findViewById(R.id.tv_i_agree).performClick();
        assertFalse(remind.isShowing());
        click(login, R.id.check_box_ad);

        afterToast();
        // A code with an extra digit is refused locally before any request, so the toast is read
        // at once.
        type(login, R.id.et_auth_code, code + "1");
        click(login, R.id.tv_submit);
        assertEquals("请输入正确的验证码", toast());
        afterToast();
        // Whichever of the two fixed values differs from the real code is used, so the wrong code
        // can never match it.
        String wrong = code.equals("123456") ? "654321" : "123456";
        type(login, R.id.et_auth_code, wrong);
        click(login, R.id.tv_submit);
        waitFor("server refusal", () -> "验证码错误".equals(toast()));
        assertNull(UserCenterUtils.getInstance().getUserData());

        afterToast();
        type(login, R.id.et_auth_code, code);
        click(login, R.id.tv_submit);
        // Success finishes the login screen; the toast and the started MainActivity are checked
        // after that.
        waitFor("main screen", () -> login.isFinishing());
        assertEquals("登录成功", toast());
        follow(login, MainActivity.class);
        assertEquals("张明", UserCenterUtils.getInstance().getUserData().getRepresentName());
        assertFalse(PreferenceUtils.getInstance().getPreferences("loginUserToken", "").isEmpty());
        assertEquals("13800138000", UserCenterUtils.getInstance().getLoginCache());
    }

    @Test
    public void userWithoutManagerSeesUnassignedNotice() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.check_box_ad);
        type(login, R.id.et_auth_code, requestCode(login, "13900139000"));
        click(login, R.id.tv_submit);
        // Peeking leaves the intent in place for follow to use.
        waitFor("next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        UnassignedActivity notice = follow(login, UnassignedActivity.class);
        assertEquals("待分配业务经理", ((TextView) notice.findViewById(R.id.tv_public_title)).getText().toString());
        assertFalse(login.isFinishing());
        assertNull(UserCenterUtils.getInstance().getUserData());
    }

    /** What the WeChat app sends back to WXEntryActivity after the user answers the auth request. */
    private void wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The caller passes a nonzero error code to make the login fail and 0 with an auth code
        // for success.
        resp.errCode = errCode;
        resp.code = code;
        // The args address the reply to WXEntryActivity in this app, and the response goes into
        // the bundle with the same token under wx_token_key.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.cyrerel.represent";
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=" + "YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", args.token);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send starts the activity through the application, so its intent is taken from the
        // application's shadow, opened as WXEntryActivity, and must finish after handling it.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(open(WXEntryActivity.class, sent).isFinishing());
        // idle runs what WXEntryActivity left queued on the main thread before the caller checks
        // the login screen.
        idle();
    }

    private LoginActivity askWechat() throws Exception {
        // login screens of earlier tests are never destroyed here, so they would still be subscribed
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // Clearing the static default instance makes the next EventBus.getDefault() build a fresh
        // bus with no subscribers.
        bus.setAccessible(true);
        bus.set(null, null);
        LoginActivity login = open(LoginActivity.class);
        // The first tap with the agreement unticked shows the reminder; only the second, after
        // ticking, sends the request.
        click(login, R.id.iv_wechat);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_agree).performClick();
        click(login, R.id.check_box_ad);
        click(login, R.id.iv_wechat);
        // the SDK hands the auth request to the WeChat app
        Intent toWechat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        // The requested scope is found among the extras by value, whatever key the SDK stored it
        // under.
        assertTrue(toWechat.getExtras().keySet().stream().anyMatch(k -> "snsapi_userinfo".equals(String.valueOf(toWechat.getExtras().get(k)))));
        return login;
    }

    @Test
    public void wechatLoginOfBoundAccount() throws Exception {
        LoginActivity login = askWechat();
        // A failed answer only raises a toast; the same login screen then accepts the successful
        // answer.
        wechatAnswers(-2, null);
        assertEquals("微信授权登录失败", toast());
        afterToast();

        wechatAnswers(0, "wx-zhangming");
        waitFor("main screen", () -> login.isFinishing());
        follow(login, MainActivity.class);
        assertEquals("13800138000", UserCenterUtils.getInstance().getUserData().getPhone());
    }

    @Test
    public void wechatLoginOfNewAccountBindsPhone() throws Exception {
        LoginActivity login = askWechat();
        // A fresh id gives an auth code no account is bound to yet, so the login screen opens the
        // bind screen.
        String wx = "wx-" + Backend.newId();
        wechatAnswers(0, wx);
        waitFor("bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The intent is kept so the bind result can be paired with this request below.
        Intent toBind = shadowOf(login).peekNextStartedActivity();
        BindPhoneActivity bind = follow(login, BindPhoneActivity.class);

        String code = requestCode(bind, "13700137000");
        afterToast();
        type(bind, R.id.et_auth_code, code.equals("123456") ? "654321" : "123456");
        click(bind, R.id.tv_submit);
        waitFor("server refusal", () -> "验证码错误".equals(toast()));
        type(bind, R.id.et_auth_code, code);
        click(bind, R.id.tv_submit);
        waitFor("bound", () -> bind.isFinishing());
        // The users record found by wxCode in Backend now holds the bound phone.
        assertEquals("13700137000", Backend.get("users", "wxCode", wx).get("phone").getAsString());

        // Robolectric does not pass results between activities by itself, so the bind screen's
        // result intent is delivered to the login screen by hand, which then finishes into
        // MainActivity.
        shadowOf(login).receiveResult(toBind, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        waitFor("main screen", () -> login.isFinishing());
        follow(login, MainActivity.class);
        assertEquals("13700137000", UserCenterUtils.getInstance().getUserData().getPhone());
    }
}
