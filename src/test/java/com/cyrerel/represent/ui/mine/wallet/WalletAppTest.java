package com.cyrerel.represent.ui.mine.wallet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.dialog.LoadingDialog;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.mine.MineFragment;
import com.cyrerel.represent.views.pickertime.lib.NewWheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Wallet and account screens, reached from the Mine tab. */
public abstract class WalletAppTest extends AppTest {
    /**
     * Set by tapInMine; mine() reads it, so it must run after tapInMine.
     */
    protected MainActivity main;

    /** Starts the app signed in as the representative, opens the Mine tab and taps the view there. */
    protected void tapInMine(String representId, int id) {
        signIn(representId);
        main = open(MainActivity.class);
        click(main, R.id.v_tab4);
        // The view is looked up in the Mine fragment's own view tree, which exists only after the
        // tab is shown.
        mine().findViewById(id).performClick();
        idle();
    }

    protected View mine() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Reached when tapping the fourth tab has not added a MineFragment.
        throw new AssertionError("no MineFragment");
    }

    /** The wallet of user 1001, opened from the Mine tab. */
    protected WalletActivity wallet() {
        tapInMine("1001", R.id.iv_wallet);
        return follow(main, WalletActivity.class);
    }

    protected <T extends Activity> T tapAndFollow(Activity from, int id, Class<T> screen) {
        click(from, id);
        return follow(from, screen);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        idle();
    }

    /** True when no loading dialog of a request is up (the requests that show one have been answered). */
    protected static boolean loaded() {
        // Shown dialogs stay on record after they close, so each one is also checked for still
        // showing.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    /** Waits for the toast, then lets it pass: the app shows no other toast while one is up or within 500 ms. */
    protected static void expectToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
        afterToast();
    }

    /** The texts of the list row at the adapter position, scrolled into view, joined by "|". */
    protected static String row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Scroll first: findViewHolderForAdapterPosition gives null for a position that is not
        // laid out.
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return texts(h.itemView);
    }

    protected static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** The visible texts under the view, joined by "|". */
    protected static String texts(View v) {
        // A hidden view adds nothing, and neither does anything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Every text ends in "|", so an empty one still counts: texts "A", "" and "B" give
        // "A||B|".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the row of the list that shows the text, as the user does. */
    protected static void tapRowWith(ViewGroup list, String text) {
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The text must end one of the row's texts: "银行" does not match "中国工商银行(3334)|",
            // because "(" follows it.
            if (texts(row).contains(text + "|")) {
                // The row's root_view is tapped if it has one, otherwise the row itself.
                View v = row.findViewById(R.id.root_view) != null ? row.findViewById(R.id.root_view) : row;
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Taps the view of the popup window shown last. */
    protected static void popupClick(int id) {
        // Earlier popups stay on record, so this always acts on the one shown last.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    protected static String popupText(int id) {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)).getText().toString();
    }

    /** Hands the finished child's result to the screen that started it, as the system would. */
    protected static void returnTo(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        // The parent must have started the child's intent for a result; that intent is how the
        // result is matched back to the request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Taps wheel rows of the open picker (at most two rows away each) until the wheel stands at the index. */
    protected static void spin(Activity a, int wheelId, int index) {
        NewWheelView wheel = a.findViewById(wheelId);
        // Lets the picker lay out before its height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Five rows are taken to fit the wheel's height: 500 px gives 100 px a row.
        float row = wheel.getHeight() / 5f;
        // Capped at 400 taps of at most two rows each; 2026 is index 126, about 63 taps.
        for (int i = 0; i < 400 && wheel.getCurrentItem() != index; i++) {
            // Clamped to two rows above or below the middle, the farthest visible ones.
            float y = wheel.getHeight() / 2f + Math.max(-2, Math.min(2, index - wheel.getCurrentItem())) * row;
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
            // 700 ms lets the wheel's scroll finish before its current item is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        assertTrue("wheel did not reach " + index, wheel.getCurrentItem() == index);
    }

    /** Opens the time picker and picks the month on its wheels (year 1900 is index 0). */
    protected static void pickMonth(Activity a, int year, int month) {
        click(a, R.id.tv_time);
        // 2026 is index 126, and month 11 is index 10.
        spin(a, R.id.year, year - 1900);
        spin(a, R.id.month, month - 1);
        click(a, R.id.tv_sure);
    }

    /** Opens the time picker and picks a day range of the month on its wheels, the start day and then the end day. */
    protected static void pickDays(Activity a, int year, int month, int startDay, int endDay) {
        click(a, R.id.tv_time);
        click(a, R.id.tab_day);
        // Each pair is the radio for that end of the range and its day; the start is set before
        // the end.
        for (int[] end : new int[][]{{R.id.rb_start_day, startDay}, {R.id.rb_end_day, endDay}}) {
            click(a, end[0]);
            spin(a, R.id.year, year - 1900);
            spin(a, R.id.month, month - 1);
            spin(a, R.id.day, end[1] - 1);
        }
        click(a, R.id.tv_sure);
    }

    /** Writes a small JPEG, as a camera or a gallery holds one. */
    protected static void jpeg(OutputStream out) throws IOException {
        Bitmap b = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 90, 160));
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        try {
            out.close();
        } catch (RuntimeException e) {
            // closing a content Uri's stream needs --add-opens java.base/java.io on this JVM; the bytes are written
        }
    }

    protected static void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Taps the photo slot, chooses the album in the photo sheet and answers as the gallery would: a picked image's Uri. */
    protected static void pickFromAlbum(Activity a, int slot, String fileName) throws IOException {
        grantPhotoPermissions();
        click(a, slot);
        popupClick(R.id.tv_album);
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Choosing the album must start a pick; the result is delivered to that same intent.
        assertTrue(Intent.ACTION_PICK.equals(pick.getAction()));
        // Written in the app's external files dir; the stub hands this path back for the Uri.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), fileName);
        jpeg(new FileOutputStream(file));
        // The Uri's id comes from the file name's hash, so different names give different Uris.
        Uri uri = Uri.parse("content://media/external/images/media/" + Math.abs(fileName.hashCode()));
        // The path must be registered before the result arrives and the app queries the Uri.
        MediaStoreStub.paths.put(uri.toString(), file.getPath());
        // Registered under the media store's authority, so the app's query on a media Uri reaches
        // the stub.
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** The media store as the gallery leaves it: a picked image's row holds its file path. */
    public static class MediaStoreStub extends ContentProvider {
        /**
         * Keyed by the Uri's string form.
         */
        static final Map<String, String> paths = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Always one row, whatever the projection or selection; an unregistered Uri gets a
            // null path.
            c.addRow(new Object[]{paths.get(uri.toString())});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are not kept: insert gives null, delete and update report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the photo slot, chooses the camera and answers as the camera would: the shot written to the Uri it was given. */
    protected static void takePhoto(Activity a, int slot) throws IOException {
        grantPhotoPermissions();
        click(a, slot);
        popupClick(R.id.tv_takephoto);
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.getAction()));
        // The shot goes to the Uri the app put in EXTRA_OUTPUT, which is where the app reads it
        // from.
        jpeg(a.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // No data intent: the app has to read the picture from its own output Uri.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        idle();
    }
}
