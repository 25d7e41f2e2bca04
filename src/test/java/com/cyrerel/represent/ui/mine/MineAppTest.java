package com.cyrerel.represent.ui.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.views.pickertime.lib.NewWheelView;

import java.time.Duration;

/** The Mine tab. */
public abstract class MineAppTest extends AppTest {
    /**
     * Set by mineTab; openFromTab, returnTo(main, …) and the subclasses' follow(main, …) all use
     * it.
     */
    protected MainActivity main;

    /** Starts the app signed in as the representative, opens the fourth tab and returns its view. */
    protected View mineTab(String representId) {
        signIn(representId);
        main = open(MainActivity.class);
        click(main, R.id.v_tab4);
        // Clears whatever opening the app started, so the next-started queue holds only what later
        // taps start.
        shadowOf(main).clearNextStartedActivities();
        // Returns the first MineFragment found; none at all fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no MineFragment");
    }

    /** Taps the view of the Mine tab and opens the screen it started. */
    protected <T extends Activity> T openFromTab(String representId, int id, Class<T> screen) {
        mineTab(representId).findViewById(id).performClick();
        idle();
        return follow(main, screen);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    /** The row at the adapter position, scrolled into view. */
    protected static View row(RecyclerView rv, int position) {
        // Rows that are not laid out have no view holder, so the row is scrolled into view before
        // the lookup.
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    protected static int count(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** Waits for the list to show the rows whose view `id` has these texts, in order. */
    protected static void waitRows(Activity a, int id, String... texts) {
        waitFor("rows " + String.join(",", texts), () -> {
            // The count is checked first, so row() is never asked for a position past the end,
            // which would fail its assertion.
            if (count(a) != texts.length) {
                return false;
            }
            for (int i = 0; i < texts.length; i++) {
                if (!text(row(list(a), i), id).equals(texts[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Types into the search box and presses Enter. */
    protected static void search(Activity a, String keyword) {
        TextView ed = a.findViewById(R.id.ed_search);
        ed.setText(keyword);
        ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Taps rows of the open picker's wheel (at most two rows away each) until the wheel stands at the index. */
    protected static void spin(Activity a, int wheelId, int index) {
        NewWheelView wheel = a.findViewById(wheelId);
        // Runs the main looper long enough for the picker to lay out; the height must be known
        // before a row size can be worked out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue("wheel not laid out", wheel.getHeight() > 0);
        // The wheel is taken to show five rows. With a height of 500, a row is 100, so a tap at
        // 250 + 2 * 100 = 450 lands two rows below the centre.
        float row = wheel.getHeight() / 5f;
        // The step is capped at two rows either side of the centre. The loop is capped at 400 taps
        // and stops as soon as the index is reached.
        for (int i = 0; i < 400 && wheel.getCurrentItem() != index; i++) {
            int step = Math.max(-2, Math.min(2, index - wheel.getCurrentItem()));
            float y = wheel.getHeight() / 2f + step * row;
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
            // Gives the wheel time to finish scrolling before its current item is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        assertTrue("wheel did not reach " + index, wheel.getCurrentItem() == index);
    }

    /** Hands the finished child's result to the screen that started it, as the system would. */
    protected static void returnTo(Activity parent, Activity child) {
        // The child must have finished. Its own intent, result code and data are handed back as
        // the result.
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
