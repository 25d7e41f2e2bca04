package com.cyrerel.represent.ui.doctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.doctor.manager.DoctorManagerActivity;

import java.time.Duration;

/** The doctors tab as representative 1001 sees it. */
public abstract class DoctorAppTest extends AppTest {
    /**
     * Set by doctorTab(); subclasses pass it as the parent screen to follow() and returnTo().
     */
    protected MainActivity main;

    /** Starts the app signed in, opens the second tab and waits for the dashboard; returns the tab's view. */
    protected View doctorTab() {
        signIn("1001");
        main = open(MainActivity.class);
        click(main, R.id.v_tab2);
        View tab = null;
        // The tab's fragment is found by type, not by position; if several DoctorFragments are
        // attached, the last one found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoctorFragment) {
                tab = f.getView();
            }
        }
        assertNotNull(tab);
        // Effectively final copy, so the lambda below can capture it.
        View v = tab;
        // Ready once the timestamp shows a date beginning with 2 and the list holds more than its
        // leading item.
        waitFor("dashboard", () -> text(v, R.id.tv_time).matches("最新更新时间：2.*") && list(v).getAdapter().getItemCount() > 1);
        return v;
    }

    /** Opens "管理医生" from the dashboard and waits for its first page. */
    protected DoctorManagerActivity openManager() {
        doctorTab().findViewById(R.id.tv_manager_doctor).performClick();
        idle();
        DoctorManagerActivity m = follow(main, DoctorManagerActivity.class);
        waitFor("first page", () -> list(m).getAdapter().getItemCount() == 10);
        return m;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler);
    }

    protected static RecyclerView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    /** The row at the adapter position, scrolled into view (null if the list has meanwhile become shorter). */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h;
        // Waits at most 30 frames of 17 ms, about half a second of looper time, for the row to be
        // laid out.
        for (int frame = 0; (h = rv.findViewHolderForAdapterPosition(position)) == null && frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); // a new layout comes with the next frame
        }
        // A missing row at or past the end means the list shrank; any other miss fails the
        // assertion below.
        if (h == null && position >= rv.getAdapter().getItemCount()) {
            return null;
        }
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    protected static void tap(RecyclerView rv, int position) {
        View row = row(rv, position);
        // Clicks the row's root_view child when it has one, otherwise the row itself.
        View target = row.findViewById(R.id.root_view);
        (target != null ? target : row).performClick();
        idle();
    }

    /** Hands the finished child's result to the screen that started it, as the system would. */
    protected static void returnTo(Activity parent, Activity child) {
        // Only a finished child has a result to hand back; the message names the class that did
        // not finish.
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
