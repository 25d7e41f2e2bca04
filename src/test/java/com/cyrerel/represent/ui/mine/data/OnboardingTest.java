/*
 * Walks representative 1002, who has no receiving account, through the onboarding screens in
 * order: ID photos, phone check, bank card and agreement. Each screen starts the next one only
 * after its server step succeeds, so the test waits for a started activity before following it. At
 * the end the results are handed back from child to parent, innermost first. The wallet link then
 * opens WalletActivity instead of onboarding.
 */
package com.cyrerel.represent.ui.mine.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.ui.mine.wallet.WalletActivity;
import com.cyrerel.represent.ui.mine.wallet.WalletAppTest;

import org.junit.Test;

/** A user without a receiving account opens one from the Mine tab: real name, phone, bank card, agreement. */
public class OnboardingTest extends WalletAppTest {

    @Test
    public void realNamePhoneCardAndAgreementThenTheWalletOpens() throws Exception {
        tapInMine("1002", R.id.iv_wallet);
        ShimingActivity s = follow(main, ShimingActivity.class);
        // Submitting with nothing filled in is refused with a toast before any upload. The front
        // photo then fills in the name and number read from the ID.
        click(s, R.id.tv_submit);
        expectToast("请输入姓名");
        pickFromAlbum(s, R.id.iv_sfz_face, "id-front.jpg");
        waitFor("ID recognised", () -> text(s, R.id.tv_success_upload_face).equals("上传成功！"));
        assertEquals("李华", text(s, R.id.et_name));
        assertEquals("320102199205063321", text(s, R.id.et_number));
        click(s, R.id.tv_submit);
        expectToast("请上传身份证背面照");
        takePhoto(s, R.id.iv_sfz_back);
        waitFor("back uploaded", () -> text(s, R.id.tv_success_upload_back).equals("上传成功！"));
        click(s, R.id.tv_submit);
        waitFor("account opened", () -> shadowOf(s).peekNextStartedActivity() != null);

        ShimingCheckphoneActivity p = follow(s, ShimingCheckphoneActivity.class);
        type(p, R.id.et_phone, "13900139000");
        click(p, R.id.tv_submit);
        expectToast(p.getString(R.string.verifycode_empty));
        click(p, R.id.tv_get_code);
        expectToast("发送成功");
        // The code is read back from the backend for the same number that the get-code tap used.
        type(p, R.id.et_code, Backend.lastCode("13900139000"));
        click(p, R.id.tv_submit);
        waitFor("phone bound", () -> shadowOf(p).peekNextStartedActivity() != null);

        BindBankcardActivity b = follow(p, BindBankcardActivity.class);
        pickFromAlbum(b, R.id.iv_yhk_face, "card-front.jpg");
        waitFor("card recognised", () -> text(b, R.id.tv_success_upload_face).equals("上传成功！"));
        assertEquals("中国银行", text(b, R.id.et_bankcard_name));
        assertEquals("6217856100012345678", text(b, R.id.et_number));
        click(b, R.id.tv_submit);
        expectToast("请输入预留手机号");
        type(b, R.id.et_phone, "13900139000");
        click(b, R.id.tv_submit);
        waitFor("card bound", () -> shadowOf(b).peekNextStartedActivity() != null);

        SignAgreeActivity a = follow(b, SignAgreeActivity.class);
        WebView web = a.findViewById(R.id.privacy_web);
        waitFor("agreement page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The agreement page must be served from the backend's files path.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Backend.baseUrl() + "files/"));
        click(a, R.id.tv_submit);
        // Results go back in the reverse of the start order main, s, p, b, a, so each parent
        // receives its child's result only after that child has received its own.
        returnTo(b, a);
        returnTo(p, b);
        returnTo(s, p);
        returnTo(main, s);

        // Waits for the stored profile to show accountNum "1". The wallet tap below depends on it
        // to open WalletActivity rather than the real-name check.
        waitFor("account in the profile", () -> "1".equals(UserCenterUtils.getInstance().getUserData().getAccountNum()));
        mine().findViewById(R.id.iv_wallet).performClick();
        idle();
        follow(main, WalletActivity.class);
    }
}
