package com.cyrerel.represent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.utils.GsonUtil;
import com.cyrerel.represent.utils.PreferenceUtils;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the backend stand-in, pointed at it as ConfigActivity would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static JsonObject seeded;

    @Before
    public void pointAtBackend() throws Exception {
        String url = Backend.start();
        PreferenceUtils.getInstance().setPreferences("test_config_custom_url", true);
        PreferenceUtils.getInstance().setPreferences("test_config_server_url", url);
        PreferenceUtils.getInstance().setPreferences("isFirst", false);
        // Each test starts signed out unless it calls signIn.
        UserCenterUtils.getInstance().clearLogin();
        if (seeded == null) {
            // The snapshot is taken once, before any test writes. It is static, so all subclasses
            // share it.
            seeded = Backend.db.deepCopy();
        }
    }

    /** Puts the backend's records back as seeded, so no test sees another's writes. */
    @After
    public void restoreBackend() {
        // Late answers must land before the reset, or their writes would survive into the next
        // test.
        settle();
        // Iterates over a copy because removing keys while iterating the live keySet throws
        // ConcurrentModificationException.
        for (String table : Backend.db.deepCopy().keySet()) {
            Backend.db.remove(table);
        }
        // Copying again keeps this test's writes from altering the snapshot for later tests.
        seeded.deepCopy().entrySet().forEach(e -> Backend.db.add(e.getKey(), e.getValue()));
    }

    /** Leaves the seeded user signed in, as a finished login does. */
    protected void signIn(String representId) {
        LoginUserBean user = GsonUtil.getObject(Backend.get("users", "representId", representId).toString(), LoginUserBean.class);
        // The token comes from the backend so authenticated requests from the app are accepted.
        user.setToken(Backend.issueToken(representId));
        UserCenterUtils.getInstance().setLoginData(user);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return open(expected, next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 15 s, checking roughly every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets answers still on their way arrive, so none reaches a later step or test. */
    protected static void settle() {
        // Three rounds of 100 ms sleep, each followed by running the looper, about 300 ms in all.
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /** Lets a screen's toast throttle pass: BaseActivity shows one toast per 2 s (looper time), none within 0.5 s (wall clock). */
    protected static void afterToast() {
        // 2100 ms of looper time clears the 2 s throttle. The 600 ms wall-clock sleep clears the
        // 0.5 s one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        // Runs work posted by the click before the caller checks anything.
        idle();
    }
}
