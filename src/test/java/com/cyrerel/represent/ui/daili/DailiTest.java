/*
 * Exercises the products tab for representative 1001 against the seeded backend. It covers the
 * paged list with pull-to-load and refresh, the zone tag, and the department and area popups. It
 * also covers swipe-to-delete, the search screen and its history, and the product detail. Last
 * comes the doctor picker that sends a push, whose records then show under the Mine tab. The
 * helpers find views by id and text among shown views, play finger gestures as MotionEvents and
 * pick popup entries. The h2400dp qualifier gives a tall screen, because names and row only see
 * laid-out, shown views and a full page of ten must fit.
 */
package com.cyrerel.represent.ui.daili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.mine.MineFragment;
import com.cyrerel.represent.ui.mine.tuisong.TuisongActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The products tab: my products, delete, search, product detail and pushing a product to doctors. */
@Config(qualifiers = "h2400dp")
public class DailiTest extends AppTest {

    /**
     * The first page holds ten rows. Pulling up by 300 loads the rest of the representative's
     * products, and pulling down by 600 goes back to a single page of ten.
     */
    @Test
    public void myProductsPageZoneAndFilters() {
        View tab = openTab();
        RecyclerView list = tab.findViewById(R.id.recycler);
        waitFor("my products", () -> names(list, R.id.tv_drug_name).size() == 10);
        assertEquals("安神 片", names(list, R.id.tv_drug_name).get(0));
        // The total expected after loading more is counted from the seeded products whose
        // representId is 1001, so it follows the seed data instead of a fixed number.
        long mine = Backend.rows("products").stream().filter(p -> p.get("representId").getAsString().equals("1001")).count();
        drag(tab.findViewById(R.id.refresh), -300);
        waitFor("the next page", () -> names(list, R.id.tv_drug_name).size() == mine);
        drag(tab.findViewById(R.id.refresh), 600);
        waitFor("the refreshed first page", () -> names(list, R.id.tv_drug_name).size() == 10);

        // The zone tag lists four products in a fixed order, and each row's tag view shows the
        // zone label.
        tab.findViewById(R.id.tag_liangyi).performClick();
        waitFor("the zone's products", () -> names(list, R.id.tv_drug_name).equals(Arrays.asList("活血通络 片", "小儿止咳 糖浆", "益胃 口服液", "骨康 颗粒")));
        assertEquals("良医专区", text(row(list, R.id.tv_drug_name, "骨康 颗粒"), R.id.tv_drug_tag));

        // The department popup narrows the list to one product, and the sort label takes the
        // picked department's name.
        tab.findViewById(R.id.tv_sort_type).performClick();
        pick("儿科");
        waitFor("the department filter", () -> names(list, R.id.tv_drug_name).equals(Arrays.asList("小儿止咳 糖浆")));
        assertEquals("儿科", ((TextView) tab.findViewById(R.id.tv_sort_type)).getText().toString());

        // The area is picked in two steps, province then district. A district with no products
        // shows the empty view and leaves no shown rows. Picking another district replaces the
        // first filter, and the label takes the new district.
        tab.findViewById(R.id.tv_sort_area).performClick();
        pick("上海市");
        pick("浦东新区");
        waitFor("the area filter", () -> tab.findViewById(R.id.ll_no_drug).getVisibility() == View.VISIBLE);
        assertTrue(names(list, R.id.tv_drug_name).isEmpty());
        assertEquals("浦东新区", ((TextView) tab.findViewById(R.id.tv_sort_area)).getText().toString());
        tab.findViewById(R.id.tv_sort_area).performClick();
        pick("上海市");
        pick("徐汇区");
        waitFor("the other area", () -> names(list, R.id.tv_drug_name).equals(Arrays.asList("小儿止咳 糖浆")));
        assertEquals("徐汇区", ((TextView) tab.findViewById(R.id.tv_sort_area)).getText().toString());
    }

    @Test
    public void swipeDeleteTakesTheRowOut() {
        View tab = openTab();
        RecyclerView list = tab.findViewById(R.id.recycler);
        waitFor("my products", () -> names(list, R.id.tv_drug_name).contains("清肺 合剂"));
        // Before any swipe, a row's delete view is GONE.
        assertEquals(View.GONE, row(list, R.id.tv_drug_name, "骨康 颗粒").findViewById(R.id.tv_delete).getVisibility());
        swipeDelete(list, row(list, R.id.tv_drug_name, "清肺 合剂"));
        waitFor("the row to leave", () -> !names(list, R.id.tv_drug_name).contains("清肺 合剂"));
        swipeDelete(list, row(list, R.id.tv_drug_name, "妇康 胶囊"));
        waitFor("the next row to leave", () -> !names(list, R.id.tv_drug_name).contains("妇康 胶囊"));

        // Switching to the zone and back reloads my products. The two deleted rows staying absent
        // therefore shows that the deletes reached the backend, not only the adapter.
        tab.findViewById(R.id.tag_liangyi).performClick();
        waitFor("the zone's products", () -> names(list, R.id.tv_drug_name).size() == 4);
        tab.findViewById(R.id.tag_my_daili).performClick();
        waitFor("my products again", () -> names(list, R.id.tv_drug_name).size() == 10);
        assertFalse(names(list, R.id.tv_drug_name).contains("清肺 合剂") || names(list, R.id.tv_drug_name).contains("妇康 胶囊"));
    }

    @Test
    public void searchKeepsHistoryAndDeletes() {
        MainActivity main = openMain();
        main.findViewById(R.id.v_tab3).performClick();
        tabOf(main).findViewById(R.id.tv_search).performClick();
        ProductSearchActivity search = follow(main, ProductSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycler);
        View history = search.findViewById(R.id.search_history);

        // A search with an empty box lists all my products and keeps the history panel hidden.
        click(search, R.id.btn_search);
        waitFor("all my products", () -> names(list, R.id.tv_drug_name).size() == 10);
        assertFalse(history.isShown());

        searchFor(search, "维生素");
        waitFor("the results", () -> names(list, R.id.tv_drug_name).equals(Arrays.asList("维生素C 片")));
        // Deleting from the search results works as in the tab, and empties this one-row result.
        swipeDelete(list, row(list, R.id.tv_drug_name, "维生素C 片"));
        waitFor("the row to leave", () -> names(list, R.id.tv_drug_name).isEmpty());

        searchFor(search, "康宁");
        waitFor("the results", () -> names(list, R.id.tv_drug_name).equals(Arrays.asList("康宁 片", "康宁 胶囊")));
        // History lists keywords newest first, and the empty search from the start is not in it.
        assertEquals(Arrays.asList("康宁", "维生素"), names(history, R.id.tv_search_record_item));

        // Tapping a history entry refills the box and searches again. The product deleted above no
        // longer matches, so the no-drug view shows.
        row(history, R.id.tv_search_record_item, "维生素").performClick();
        waitFor("the search again", () -> search.findViewById(R.id.ll_no_drug).isShown());
        assertEquals("维生素", ((EditText) search.findViewById(R.id.ed_search)).getText().toString());

        // A newly opened search screen shows the same history, so the history outlives the
        // activity. Clearing hides the panel, and the next screen finds the history empty.
        tabOf(main).findViewById(R.id.tv_search).performClick();
        ProductSearchActivity again = follow(main, ProductSearchActivity.class);
        assertEquals(Arrays.asList("康宁", "维生素"), names(again.findViewById(R.id.search_history), R.id.tv_search_record_item));
        click(again, R.id.iv_clear);
        assertFalse(again.findViewById(R.id.search_history).isShown());
        tabOf(main).findViewById(R.id.tv_search).performClick();
        ProductSearchActivity third = follow(main, ProductSearchActivity.class);
        assertTrue(names(third.findViewById(R.id.search_history), R.id.tv_search_record_item).isEmpty());
    }

    @Test
    public void detailShowsTheProductAndOffersThePush() {
        View tab = openTab();
        MainActivity main = (MainActivity) tab.getContext();
        RecyclerView list = tab.findViewById(R.id.recycler);
        waitFor("my products", () -> names(list, R.id.tv_drug_name).contains("骨康 颗粒"));

        // The first product's detail shows the zone line and hides the push button, while the
        // second product's detail below offers it.
        row(list, R.id.tv_drug_name, "骨康 颗粒").findViewById(R.id.root_view).performClick();
        DrugDetailActivity other = follow(main, DrugDetailActivity.class);
        assertEquals("专区：良医专区", text(other, R.id.tv_zone));
        assertEquals(View.GONE, other.findViewById(R.id.tv_push).getVisibility());

        row(list, R.id.tv_drug_name, "活血通络 片").findViewById(R.id.root_view).performClick();
        DrugDetailActivity detail = follow(main, DrugDetailActivity.class);
        assertEquals("产品详情", text(detail, R.id.tv_public_title));
        assertEquals("活血通络 片", text(detail, R.id.tv_drug_name));
        assertEquals("售价：49.90", text(detail, R.id.tv_money));
        assertEquals("推广费：6.50", text(detail, R.id.tv_represent_fee));
        assertEquals("区域：上海市黄浦区", text(detail, R.id.tv_area));
        // Only the end of the URL the web view last loaded is checked: the page named after goods
        // sale id 5010.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_detail)).getLastLoadedUrl().endsWith("product5010.html"));

        click(detail, R.id.tv_push);
        // The push button passes both ids of the product to the doctor picker as string extras.
        Push2ChoiceDoctorActivity push = follow(detail, Push2ChoiceDoctorActivity.class);
        assertEquals("5010", push.getIntent().getStringExtra("goodsSaleId"));
        assertEquals("6010", push.getIntent().getStringExtra("drugStockId"));
    }

    @Test
    public void pushToPickedDoctors() {
        View tab = openTab();
        RecyclerView products = tab.findViewById(R.id.recycler);
        waitFor("my products", () -> names(products, R.id.tv_drug_name).contains("益胃 口服液"));
        row(products, R.id.tv_drug_name, "益胃 口服液").findViewById(R.id.root_view).performClick();
        DrugDetailActivity detail = follow((Activity) tab.getContext(), DrugDetailActivity.class);
        click(detail, R.id.tv_push);
        Push2ChoiceDoctorActivity push = follow(detail, Push2ChoiceDoctorActivity.class);
        RecyclerView list = push.findViewById(R.id.recycler);
        waitFor("the doctors", () -> names(list, R.id.tv_doctor_name).contains("王建国"));
        // checkable doctors first; the unregistered ones follow under the group header, covered
        List<Boolean> covered = new ArrayList<>();
        // For each doctor name in screen order, records whether that row's meng cover view is
        // shown.
        names(list, R.id.tv_doctor_name).forEach(n -> covered.add(row(list, R.id.tv_doctor_name, n).findViewById(R.id.meng).isShown()));
        // Uncovered rows must come first and covered rows last, with one switch between them: the
        // first true must sit right after the last false.
        assertTrue(covered.toString(), !covered.get(0) && covered.get(covered.size() - 1) && covered.indexOf(true) == covered.lastIndexOf(false) + 1);
        assertEquals("徐汇区", text(row(list, R.id.tv_doctor_name, "王建国"), R.id.tv_tag));
        // A doctor whose seeded push already reached him is covered as well.
        assertTrue("a seeded push reached him", row(list, R.id.tv_doctor_name, "郑伟").findViewById(R.id.meng).isShown());

        // Submitting with no doctor picked and confirming the dialog only gives a toast. Pressing
        // enter in an empty search box gives another toast.
        click(push, R.id.tv_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        assertEquals("未选择推送的医生", toast());
        EditText search = push.findViewById(R.id.ed_search);
        afterToast();
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入关键字", toast());

        // Province then city gives three doctors. The sort popup reorders them by orders, a
        // keyword narrows them to one, and the clear icon brings back the three doctors of the
        // area filter.
        click(push, R.id.tv_sort_area);
        pick("江苏省");
        pick("南京市");
        waitFor("the area's doctors", () -> names(list, R.id.tv_doctor_name).equals(Arrays.asList("何军", "刘芳", "陈志强")));
        click(push, R.id.tv_new_register_tag);
        pick("订单最多");
        waitFor("sorted by orders", () -> names(list, R.id.tv_doctor_name).equals(Arrays.asList("刘芳", "何军", "陈志强")));
        search.setText("刘");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the keyword's doctors", () -> names(list, R.id.tv_doctor_name).equals(Arrays.asList("刘芳")));
        click(push, R.id.iv_search_delete);
        waitFor("the area's doctors", () -> names(list, R.id.tv_doctor_name).size() == 3);

        // Select-all counts only the checkable doctors, two of the three here. After a second
        // press and one checkbox tap, the count is one.
        click(push, R.id.tv_choice_all);
        assertEquals("已选医生：2", text(push, R.id.tv_choice_count));
        click(push, R.id.tv_choice_all);
        row(list, R.id.tv_doctor_name, "刘芳").findViewById(R.id.iv_checkbox).performClick();
        idle();
        assertEquals("已选医生：1", text(push, R.id.tv_choice_count));
        // Confirming sends the push. The success toast is awaited because it comes after the
        // request answers.
        click(push, R.id.tv_submit);
        afterToast();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitFor("the push", () -> "推荐成功".equals(toast()));

        // After the refresh, the pushed doctor is covered and the list is back in the order the
        // area filter first gave.
        drag(push.findViewById(R.id.refresh), 600);
        waitFor("the list again", () -> row(list, R.id.tv_doctor_name, "刘芳").findViewById(R.id.meng).isShown());
        assertEquals(Arrays.asList("何军", "刘芳", "陈志强"), names(list, R.id.tv_doctor_name));

        // select-all sends isDoctorAll=1: every checkable doctor the filters give (here 何军) gets the push
        click(push, R.id.tv_choice_all);
        // One of the two checkable doctors is now covered, so select-all counts only one.
        assertEquals("已选医生：1", text(push, R.id.tv_choice_count));
        click(push, R.id.tv_submit);
        afterToast();
        // Clearing the shown toasts makes the wait below see the second success toast and not the
        // first.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitFor("the push", () -> "推荐成功".equals(toast()));
        drag(push.findViewById(R.id.refresh), 600);
        waitFor("the list again", () -> row(list, R.id.tv_doctor_name, "何军").findViewById(R.id.meng).isShown());
        assertTrue(row(list, R.id.tv_doctor_name, "刘芳").findViewById(R.id.meng).isShown());

        // both pushes lead 推送记录 (mine, newest first), and a search for the product finds them beside the seeded one
        MainActivity main = (MainActivity) tab.getContext();
        click(main, R.id.v_tab4);
        tabOf(main, MineFragment.class).findViewById(R.id.ll_tuisong).performClick();
        TuisongActivity records = follow(main, TuisongActivity.class);
        RecyclerView pushes = records.findViewById(R.id.recycler);
        // Six records in all: the two new pushes plus four that were already there.
        waitFor("the push records", () -> names(pushes, R.id.tv_drug_name).size() == 6);
        assertEquals(Arrays.asList("益胃 口服液", "益胃 口服液"), names(pushes, R.id.tv_drug_name).subList(0, 2));
        // The two newest records are compared as a set, so their order between themselves is not
        // checked.
        assertEquals(Set.of("医生: 刘芳", "医生: 何军"), new HashSet<>(names(pushes, R.id.tv_name1).subList(0, 2)));
        EditText key = records.findViewById(R.id.ed_search);
        key.setText("益胃");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The keyword leaves three records of this product, with the seeded one last.
        waitFor("the product's pushes", () -> names(pushes, R.id.tv_drug_name).size() == 3);
        assertEquals("医生: 郑伟", names(pushes, R.id.tv_name1).get(2));
    }

    // ---- helpers ----

    private MainActivity openMain() {
        // Every test here runs as representative 1001.
        signIn("1001");
        return open(MainActivity.class);
    }

    private static View tabOf(MainActivity main) {
        return tabOf(main, DailiFragment.class);
    }

    /**
     * Finds the tab by fragment type among the attached fragments instead of by pager index. Fails
     * the test if no fragment matches, and returns that fragment's root view.
     */
    private static View tabOf(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The products tab, opened from the bottom bar. */
    private View openTab() {
        MainActivity main = openMain();
        click(main, R.id.v_tab3);
        return tabOf(main);
    }

    /**
     * Sets the keyword and taps search. An empty keyword is allowed and lists all products.
     */
    private static void searchFor(ProductSearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.ed_search)).setText(keyword);
        click(search, R.id.btn_search);
    }

    /** Picks the entry of the popup window shown last. */
    private static void pick(String text) {
        // The first wait lets popups that open late be picked, and the second lets entries that
        // fill in after the popup opens be picked. idle afterwards runs what the pick queued.
        waitFor("the popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("popup entry " + text, () -> names(pop.getContentView(), R.id.tv_item).contains(text));
        row(pop.getContentView(), R.id.tv_item, text).performClick();
        idle();
    }

    /** Texts of the views with this id, in screen order, of the rows laid out. */
    private static List<String> names(View root, int id) {
        // Passing null for rows makes collect gather texts only.
        List<String> out = new ArrayList<>();
        collect(root, id, out, null);
        return out;
    }

    /** The row (the list item or chip) holding a view with this id and text. */
    /** Swipes the row to the left as a finger would, then taps the delete it uncovers. */
    private static void swipeDelete(RecyclerView list, View row) {
        // Starts 20 px inside the row's right edge, at its vertical centre. It moves 60 px left,
        // then 600 px left, and lifts there, each event 20 ms after the one before.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 60}, {MotionEvent.ACTION_MOVE, x - 600}, {MotionEvent.ACTION_UP, x - 600}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, (int) e[0], e[1], y, 0));
        }
        // Half a second of looper time lets the menu slide finish. A positive scrollX means the
        // row has moved left and shows its delete view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("menu not open", row.getScrollX() > 0);
        row.findViewById(R.id.tv_delete).performClick();
    }

    /**
     * Collects the matching views together with their rows and returns the first row whose text
     * equals exactly. Fails the test if none matches, which also happens when the row is not
     * shown.
     */
    private static View row(View root, int id, String text) {
        List<View> rows = new ArrayList<>();
        collect(root, id, new ArrayList<>(), rows);
        for (View v : rows) {
            if (((TextView) v.findViewById(id)).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Walks depth-first in child order, so results follow view order. A hidden view cuts off its
     * whole subtree, and the children of a matching view are not searched.
     */
    private static void collect(View v, int id, List<String> texts, List<View> rows) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            texts.add(((TextView) v).getText().toString());
            if (rows != null) {
                View r = v;
                // Climbs from the match to the direct child of the nearest RecyclerView. It stops
                // earlier at the top of the view tree, or at once for a history entry, whose own
                // id is the one matched.
                while (!(r.getParent() instanceof RecyclerView) && r.getParent() instanceof View && r.getId() != R.id.tv_search_record_item) {
                    r = (View) r.getParent();
                }
                rows.add(r);
            }
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, texts, rows);
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reading from the window's decor view finds any view of the activity.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A finger drag on the view: down, a few moves by dy, up (pull down refreshes, pull up loads more). */
    private static void drag(View v, float dy) {
        // Starts at (100, 300) and moves in five steps of dy/5, 10 ms apart. For dy -300 the y
        // values are 240, 180, 120, 60 and 0, so a negative dy drags upward.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 5, 0));
        }
        // the finger rests before lifting, so the list is not flung
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        idle();
    }
}
