/*
 * Drives the zone settings screen of user 1001 from loading to saving. The test reads the loaded
 * zone, checks how the icon text and the name are filtered and previewed, checks the toast for
 * each empty field on submit, then saves and reopens the screen to see the stored values.
 */
package com.cyrerel.represent.ui.mine.zhuanqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.mine.MineAppTest;

import org.junit.Test;

public class SpecialAreaSettingActivityTest extends MineAppTest {

    /**
     * Waits until the loaded zone name is shown, so later reads see the server's values rather
     * than what the layout holds before the answer.
     */
    private SpecialAreaSettingActivity zone(String name) {
        SpecialAreaSettingActivity a = openFromTab("1001", R.id.ll_zhuanqusetting, SpecialAreaSettingActivity.class);
        waitFor("zone info", () -> text(a, R.id.tv_zhuanqu_name).equals(name));
        return a;
    }

    /** Types key by key, as the keyboard does, so the input rules see each character. */
    private static String type(Activity a, int id, String keys) {
        EditText et = a.findViewById(id);
        // Clearing first means the field ends up holding only what the rules kept of these keys.
        et.setText("");
        for (char c : keys.toCharArray()) {
            et.getText().append(String.valueOf(c));
        }
        // Returns what the field kept, which the test compares with the expected filtered text.
        return et.getText().toString();
    }

    @Test
    public void loadPreviewRulesAndSave() throws Exception {
        SpecialAreaSettingActivity a = zone("张明专区");
        assertEquals("张明", text(a, R.id.et_zhuanqu_tubiao));
        assertEquals("张明", text(a, R.id.tv_zhuanqu_name_tubiao));

        // letters and digits only, at most 8 for the icon text and 18 for the name
        assertEquals("良医汇", type(a, R.id.et_zhuanqu_tubiao, "良 医!汇😀"));
        // The preview splits the icon text over two lines: three characters become 2 and 1, and
        // eight become 4 and 4 (next check).
        assertEquals("良医\n汇", text(a, R.id.tv_zhuanqu_name_tubiao));
        assertEquals("ABCDEFGH", type(a, R.id.et_zhuanqu_tubiao, "ABCDEFGHIJ"));
        assertEquals("ABCD\nEFGH", text(a, R.id.tv_zhuanqu_name_tubiao));
        // Twenty digits are typed, and only the first 18 are kept.
        assertEquals(18, type(a, R.id.tv_zhuanqu_name, "12345678901234567890").length());

        type(a, R.id.tv_zhuanqu_name, "");
        click(a, R.id.tv_submit);
        assertEquals("请输入专区名称", toast());
        assertEquals("良医汇专区", type(a, R.id.tv_zhuanqu_name, "良医汇专区"));
        type(a, R.id.et_zhuanqu_tubiao, "");
        // Lets the first toast pass before the next submit, so the toast read next is the new one.
        afterToast();
        click(a, R.id.tv_submit);
        assertEquals("请输入自定义文字", toast());

        type(a, R.id.et_zhuanqu_tubiao, "良医汇");
        click(a, R.id.tv_submit);
        // The save finishes the screen with RESULT_OK once the request is answered.
        waitFor("saved", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // Reopening loads the zone again, which shows the new name and icon text reached the
        // backend.
        SpecialAreaSettingActivity again = zone("良医汇专区");
        assertEquals("良医汇", text(again, R.id.et_zhuanqu_tubiao));
        assertTrue(text(again, R.id.tv_zhuanqu_name_tubiao).startsWith("良医"));
    }
}
