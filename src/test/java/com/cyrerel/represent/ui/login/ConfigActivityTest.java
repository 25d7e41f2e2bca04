/*
 * Tests the environment settings screen opened by a long press on the login logo: choosing a
 * server, typing or defaulting its address, and confirming in a popup, after which the screen
 * exits the process. A security manager installed before each test turns that exit into a
 * SecurityException, and clearing it after each test restores normal exits. To see the address the
 * next launch would use, nextStartBaseUrl loads a second copy of Constant and reads its BASE_URL.
 * The second test sets a representative's id and token so their data loads without signing in.
 */
package com.cyrerel.represent.ui.login;

import static com.cyrerel.represent.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.app.Constant;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.security.Permission;

public class ConfigActivityTest extends AppTest {

    /** ConfigActivity ends the process with System.exit(0): here that call throws instead. */
    @Before
    public void catchExit() {
        System.setSecurityManager(new SecurityManager() {
            // checkPermission is left empty so every other permission check passes and only exits
            // are stopped.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status only goes into the message; the tests check just the exception type.
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    /** Constant.BASE_URL as the next start computes it: its static block run again in a fresh copy of the class. */
    private static String nextStartBaseUrl() throws Exception {
        ClassLoader app = Constant.class.getClassLoader();
        // The child loader delegates every class but Constant to the app loader, so only Constant
        // is defined anew while its dependencies stay shared.
        ClassLoader fresh = new ClassLoader(app) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(Constant.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                // The bytes come from the app loader's resources and are defined in this loader,
                // so the class is new and its static block runs when the field is read.
                try (InputStream in = app.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(name, b, 0, b.length);
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        return (String) fresh.loadClass(Constant.class.getName()).getField("BASE_URL").get(null);
    }

    private static View confirmButton(String message) {
        // The confirmation is the latest popup window; its message is checked before the
        // right-hand button is handed back for the caller to press.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(message, ((TextView) pop.findViewById(R.id.tv_alert_message)).getText().toString());
        return pop.findViewById(R.id.tv_button_right);
    }

    @Test
    public void chosenServerIsUsedOnTheNextStart() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.logo).performLongClick();
        ConfigActivity config = follow(login, ConfigActivity.class);
        assertEquals("APP环境设置", ((TextView) config.findViewById(R.id.tv_public_title)).getText().toString());

        // With rb_reset chosen the typed address is used, and an empty one is refused with a toast
        // before any popup.
        click(config, R.id.rb_uat);
        click(config, R.id.rb_reset);
        type(config, R.id.ip_edit, "");
        click(config, R.id.btn_submit);
        assertEquals("请设置访问服务器的url！", toast());
        type(config, R.id.ip_edit, "http://api.test.example/");
        click(config, R.id.btn_submit);
        View sure = confirmButton("确认配置为：预生产环境吗？");
        // A user is signed in before confirming, so the null user data afterwards shows the
        // confirmation cleared it.
        signIn("1001");
        // Confirming ends in System.exit, which the security manager turns into a
        // SecurityException.
        assertThrows(SecurityException.class, sure::performClick);
        assertEquals("http://api.test.example/", nextStartBaseUrl());
        assertEquals(4, PreferenceUtils.getInstance().getPreferences(ConfigActivity.HUANJING_CODE, 0));
        assertNull(UserCenterUtils.getInstance().getUserData());

        // an environment's own address
        config = open(ConfigActivity.class);
        click(config, R.id.rb_dev);
        // rb_default fills the field with the chosen environment's own address, which then becomes
        // the next start's base URL.
        click(config, R.id.rb_default);
        assertEquals("http://gateway-dev.service.example", ((TextView) config.findViewById(R.id.ip_edit)).getText().toString());
        click(config, R.id.btn_submit);
        assertThrows(SecurityException.class, confirmButton("确认配置为：开发环境吗？")::performClick);
        assertEquals("http://gateway-dev.service.example", nextStartBaseUrl());
    }

    @Test
    public void chosenRepresentativeIsLoadedWithoutLogin() throws Exception {
        ConfigActivity config = open(ConfigActivity.class);
        // With the switch on, an id and token are required, so submitting with both empty is
        // refused.
        click(config, R.id.my_switch);
        click(config, R.id.btn_submit);
        assertEquals("请输入要指定加载的经纪人的参数", toast());
        afterToast();

        // The token is issued by Backend for the same id that is typed, so the load after
        // confirming can succeed.
        String token = Backend.issueToken("1001");
        type(config, R.id.my_edit_id, "1001");
        type(config, R.id.my_edit_token, token);
        click(config, R.id.btn_submit);
        confirmButton("确认配置为：测试环境，\n并指定免登录加载经纪人ID:1001\ntoken为：" + token + "的经纪人数据吗？").performClick();
        // This path does not exit; the representative's data loads asynchronously, and the token
        // and id are kept as preferences.
        waitFor("representative loaded", () -> UserCenterUtils.getInstance().getUserData() != null);
        assertEquals("张明", UserCenterUtils.getInstance().getUserData().getRepresentName());
        assertEquals(token, PreferenceUtils.getInstance().getPreferences("loginUserToken", ""));
        assertTrue(PreferenceUtils.getInstance().getPreferences(ConfigActivity.CONFIG_ID_AND_TOKEN, false));
        assertEquals("1001", PreferenceUtils.getInstance().getPreferences(ConfigActivity.CONFIG_ID, ""));
    }
}
