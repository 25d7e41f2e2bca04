/*
 * Drives the signed-in main screen under Robolectric. It covers switching among the four bottom
 * tabs, handing an activity result to the Mine tab, the two-press back exit, the profile refresh,
 * logout through a confirm popup and the customer-service dial popup. Each test signs in a seeded
 * representative through the AppTest helpers and opens MainActivity. It reaches tab pages through
 * the pager adapter or the Mine page's views. Backend rows are edited before an action, so new
 * text on screen shows that the profile was fetched again.
 */
package com.cyrerel.represent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.ui.daili.DailiFragment;
import com.cyrerel.represent.ui.doctor.DoctorFragment;
import com.cyrerel.represent.ui.login.LoginActivity;
import com.cyrerel.represent.ui.mine.MineFragment;
import com.cyrerel.represent.ui.work.WorkFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    /**
     * Indices 0 to 3 follow the tab order: the Work, Doctor, Daili and Mine pages.
     */
    private static Fragment page(MainActivity main, int i) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.fgt_container)).getAdapter()).getItem(i);
    }

    /** A view of the Mine tab. */
    private static View mine(MainActivity main, int id) {
        // Index 3 is the Mine page, so this finds views only once that fragment has a view.
        return page(main, 3).getView().findViewById(id);
    }

    /**
     * Both the logout popup and the customer-service popup are found as the popup window that
     * Robolectric recorded last for the application.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void tabsShowTheirPagesForwardResultsAndBackTwiceLeaves() {
        signIn("1001");
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.fgt_container);
        int[] tabs = {R.id.v_tab1, R.id.v_tab2, R.id.v_tab3, R.id.v_tab4};
        Class<?>[] pages = {WorkFragment.class, DoctorFragment.class, DailiFragment.class, MineFragment.class};
        // The order 0, 3, 1, 2, 0 visits every tab, jumps past neighbours and returns to the
        // first. Each click must therefore move the pager and also the selected state to the
        // clicked tab, with the other three unselected.
        for (int t : new int[]{0, 3, 1, 2, 0}) {
            click(main, tabs[t]);
            assertEquals(t, pager.getCurrentItem());
            assertTrue(pages[t].isInstance(page(main, t)) && page(main, t).isResumed());
            for (int i = 0; i < 4; i++) {
                assertEquals(i == t, main.findViewById(tabs[i]).isSelected());
            }
        }

        // a result for a Mine-tab request (4001-5000) reaches MineFragment, which reloads the profile
        click(main, R.id.v_tab4);
        // Waiting until no dialog shows lets the profile load started with the tab finish before
        // the name is tapped.
        waitFor("answers after start", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        mine(main, R.id.tv_name).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        // The name is changed on the backend's user row before the result arrives, so the new name
        // can only appear if the Mine page fetches the profile again.
        JsonObject user = Backend.get("users", "representId", "1001");
        user.addProperty("representName", "张明明");
        // Hands RESULT_OK back for the edit intent that was started, as if the editing screen had
        // finished.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor("reloaded profile", () -> "张明明".equals(((TextView) mine(main, R.id.tv_name)).getText().toString()));

        // The first back press only shows the exit hint toast and keeps the activity. The second
        // press finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出良医经纪人", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileIsRefreshedAfterStartAndOnRequest() {
        signIn("1002");
        JsonObject user = Backend.get("users", "representId", "1002");
        // The phone is changed before the activity opens, so the waited-for number shows that the
        // profile was fetched after start.
        user.addProperty("phone", "13900139001");
        MainActivity main = open(MainActivity.class);
        TextView phone = (TextView) mine(main, R.id.tv_phone);
        waitFor("profile after start", () -> "13900139001".equals(phone.getText().toString()));
        assertEquals("李华", ((TextView) mine(main, R.id.tv_name)).getText().toString());
        // A second change and a tap on the refresh row. Afterwards the stored user in
        // UserCenterUtils must hold the new phone too, not only the text view.
        user.addProperty("phone", "13900139002");
        mine(main, R.id.ll_refresh).performClick();
        waitFor("refreshed profile", () -> "13900139002".equals(phone.getText().toString()));
        assertEquals("13900139002", UserCenterUtils.getInstance().getUserData().getPhone());
    }

    @Test
    public void logoutFromMineTabOpensLogin() {
        signIn("1001");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.v_tab4);
        mine(main, R.id.tv_login_out).performClick();
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_sureback_popwindow_countermand).performClick();
        assertFalse(pop.isShowing());
        assertTrue(UserCenterUtils.getInstance().getUserData() != null);

        mine(main, R.id.tv_login_out).performClick();
        // Confirming clears the stored user, finishes the main screen and leads to LoginActivity.
        // idle lets the queued work run before the checks.
        popup().getContentView().findViewById(R.id.tv_sureback_popwindow_back).performClick();
        idle();
        assertNull(UserCenterUtils.getInstance().getUserData());
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
    }

    @Test
    public void customerServiceIsDialled() {
        signIn("1001");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.v_tab4);
        mine(main, R.id.ll_kefu).performClick();
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_phonenumber_popwindow_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertFalse(pop.isShowing());
    }
}
