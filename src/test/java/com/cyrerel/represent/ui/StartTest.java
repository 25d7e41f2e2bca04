/*
 * Checks where the welcome screen leads after its timed delay. It goes to LoginActivity when no
 * user is stored, and to MainActivity after signIn. The main looper is advanced 1100 ms each time
 * so that the delay passes.
 */
package com.cyrerel.represent.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.app.ActivityQueue;
import com.cyrerel.represent.ui.login.LoginActivity;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void launchWithoutUserOpensLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // the application tracks each screen it creates
        assertTrue(ActivityQueue.getInstance().getActHashHold("WelcomeActivity"));
        // The welcome screen's timed switch runs only once the main looper's clock has moved past
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(welcome.isFinishing());
        follow(welcome, LoginActivity.class);
    }

    @Test
    public void launchWithStoredUserOpensMain() {
        signIn("1001");
        WelcomeActivity welcome = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        follow(welcome, MainActivity.class);
    }
}
