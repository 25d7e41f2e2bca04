/*
 * Checks that an invalid token makes MainActivity show the re-login dialog, while the failed call
 * still toasts the server's message. Confirming the dialog clears the stored login data and token,
 * finishes MainActivity and starts LoginActivity.
 */
package com.cyrerel.represent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A ret other than 200 reaches the caller's failure path with the server's message; ret 33 also asks to sign in again. */
public class BaseObserverTest extends AppTest {

    @Test
    public void expiredSessionLeadsBackToLogin() {
        signIn("1001");
        // The user stays signed in locally but with a replaced token, so the first authenticated
        // call from MainActivity is rejected by the backend.
        UserCenterUtils.getInstance().setTokne("tk-no-longer-valid");
        MainActivity main = open(MainActivity.class);
        // Waiting for the message view tells the re-login dialog apart from other dialogs that may
        // open first.
        waitFor("re-login dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message) != null);
        Dialog relogin = ShadowDialog.getLatestDialog();
        assertTrue(relogin.isShowing());
        assertEquals("温馨提示", ((TextView) relogin.findViewById(R.id.dialog_tv_title)).getText().toString());
        assertEquals("本次登陆凭证失效或不存在，请尝试重新登陆!", ((TextView) relogin.findViewById(R.id.dialog_tv_message)).getText().toString());
        // the profile call's own failure path still shows the server's message
        assertEquals("登录凭证失效", toast());

        relogin.findViewById(R.id.dialog_tv_right).performClick();
        idle();
        // Both the user data and the token must be gone, so a later launch cannot reuse the
        // rejected session.
        assertNull(UserCenterUtils.getInstance().getUserData());
        assertEquals("", UserCenterUtils.getInstance().getToken());
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
    }
}
