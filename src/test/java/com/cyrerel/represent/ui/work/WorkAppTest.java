package com.cyrerel.represent.ui.work;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.work.punch.PunchInRecordActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The work tab as representative 1001 (张明) sees it. */
public abstract class WorkAppTest extends AppTest {
    protected MainActivity main;

    @Before
    public void grantCameraAndStorage() {
        // Granted before every test, so photo flows do not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the app signed in on its first tab, the workbench, and waits for the data report. */
    protected MainActivity main() {
        signIn("1001");
        main = open(MainActivity.class);
        // The report's time label holds a year once it has loaded.
        waitFor("data report", () -> text(main, R.id.tv_time_jian).contains("年"));
        return main;
    }

    /** 打卡记录, from the Mine tab. */
    protected PunchInRecordActivity records() {
        // Reuses the started app if there is one; otherwise starts it.
        click(main == null ? main() : main, R.id.v_tab4);
        click(main, R.id.tv_punch_history);
        PunchInRecordActivity records = follow(main, PunchInRecordActivity.class);
        // At least one row means the records have loaded.
        waitFor("records", () -> list(records).getAdapter().getItemCount() > 0);
        return records;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        // Searched from the decor view, so views outside the content view are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Unlike most helpers here, this does not idle afterwards.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into the search box and presses Enter. */
    protected static void search(Activity a, String keyword) {
        type(a, R.id.ed_search, keyword);
        // Only a key-down is sent; the box is expected to act on it.
        a.findViewById(R.id.ed_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out, so row lists hold no blank entries.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The texts of each row of the list, first row first. */
    protected static List<List<String>> rows(RecyclerView rv) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view to be read, so the list ends up scrolled to its last
            // row.
            out.add(texts(row(rv, i)));
        }
        return out;
    }

    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The first row showing the text. */
    protected static View row(RecyclerView rv, String shown) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // An exact match with one of the row's texts, not a substring.
            if (texts(row(rv, i)).contains(shown)) {
                return row(rv, i);
            }
        }
        throw new AssertionError("no row shows " + shown + ": " + rows(rv));
    }

    protected static void clickIn(View root, int id) {
        View v = root.findViewById(id);
        // A missing view is named by its resource entry.
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    protected static Dialog dialog() {
        // The latest dialog may already be closed.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog holding the view to show, and returns the dialog's views. */
    protected static View dialogWith(int id) {
        // Also requires the view, so an earlier dialog still on record does not pass.
        waitFor("dialog", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null);
        return dialog().getWindow().getDecorView();
    }

    protected static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup showing", p != null && p.isShowing());
        return p.getContentView();
    }

    /** Taps a wheel the given number of rows below (+) or above (-) its middle, as a finger would, and lets it settle. */
    protected static void tapWheel(View wheel, int rows) {
        // Five rows are taken to fit the wheel: with a height of 500, one row down taps at y =
        // 350.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** Hands the finished child's result to the screen that started it, as the system would. */
    protected static void returnTo(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Picks "拍照" in the photo sheet that is showing and acts as the camera app: writes a picture where the app asked and returns. */
    protected static void takePhoto(Activity a) throws Exception {
        clickIn(popup(), R.id.tv_takephoto);
        // Taking the started request also removes it, so a second call would not see it.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("camera not started", camera);
        // the app's FileProvider names the file by its root ("external" storage) and its path under it
        List<String> path = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPathSegments();
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(100, 100, 200, 150);
        // "external" maps to the device's external storage and any other root to "/"; segments
        // "external", "Pictures", "a.jpg" give the external dir's Pictures/a.jpg.
        ImageIO.write(img, "jpg", new File("external".equals(path.get(0)) ? Environment.getExternalStorageDirectory() : new File("/"),
                String.join("/", path.subList(1, path.size()))));
        // No data intent, and no idle here: the caller must let the app handle the result.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }
}
