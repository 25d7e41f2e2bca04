/*
 * Checks the Mine tab's header and links for representative 1001. The header shows the stored
 * profile, the refresh control reloads it after the server copy changes, and each link starts its
 * own screen with an expected request code. Both tests start from mineTab, which clears the
 * activities started so far. Each assertOpens call then reads the one start its tap caused and
 * consumes it, so successive calls within a test do not see each other's starts.
 */
package com.cyrerel.represent.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cyrerel.represent.R;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.ui.mine.data.ShimingActivity;
import com.cyrerel.represent.ui.mine.data.UserDataActivity;
import com.cyrerel.represent.ui.mine.setting.SettingActivity;
import com.cyrerel.represent.ui.mine.wallet.WalletActivity;
import com.cyrerel.represent.ui.work.punch.PunchInRecordActivity;
import com.cyrerel.represent.ui.work.sign.SignContractListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.nio.file.Files;
import java.nio.file.Paths;

public class MineFragmentTest extends MineAppTest {

    @Test
    public void headerShowsStoredUserAndRefreshReloadsIt() throws Exception {
        View tab = mineTab("1001");
        assertEquals("张明", text(tab, R.id.tv_name));
        assertEquals("13800138000", text(tab, R.id.tv_phone));
        ImageView head = tab.findViewById(R.id.iv_head);
        // The placeholder counts only when the drawable was created from the default_head
        // resource. The later wait checks the opposite, so a picture loaded from the server would
        // fail this first check.
        waitFor("no photo: the placeholder", () -> head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() == R.drawable.default_head);

        // the profile changes on the server (elsewhere): the refresh button shows it
        JsonObject user = Backend.get("users", "representId", "1001");
        // These edits change only the backend's stored record for 1001. The app sees them after
        // ll_refresh reloads, which is why the header is asserted before the click. The photo is a
        // server file holding the default_head image bytes, and accountNum "0" sets up the wallet
        // check at the end.
        user.addProperty("representName", "张明远");
        user.addProperty("phone", "13800138111");
        user.addProperty("accountNum", "0");
        user.addProperty("photo", Backend.saveFile("head.png", Files.readAllBytes(Paths.get("src/main/res/drawable/default_head.png"))));
        tab.findViewById(R.id.ll_refresh).performClick();
        waitFor("refreshed header", () -> text(tab, R.id.tv_name).equals("张明远"));
        assertEquals("13800138111", text(tab, R.id.tv_phone));
        // The bytes are the same as the placeholder's, so only the drawable's source resource
        // tells the loaded photo apart from it.
        waitFor("the new photo", () -> head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.default_head);
        // with no account yet, the wallet link asks for the real-name check
        assertOpens(tab, R.id.tv_wallet, ShimingActivity.class, 4087);
    }

    @Test
    public void headerLinksOpenTheirScreens() {
        View tab = mineTab("1001");
        assertOpens(tab, R.id.iv_pencil, UserDataActivity.class, 4086);
        assertOpens(tab, R.id.tv_name, UserDataActivity.class, 4086);
        assertOpens(tab, R.id.iv_wallet, WalletActivity.class, -1);
        assertOpens(tab, R.id.tv_punch_history, PunchInRecordActivity.class, 1087);
        Intent contracts = assertOpens(tab, R.id.iv_sign_contract, SignContractListActivity.class, -1);
        assertTrue(contracts.getBooleanExtra("isSignEd", false));
        assertOpens(tab, R.id.iv_setting, SettingActivity.class, -1);

        tab.findViewById(R.id.ll_kefu).performClick();
        idle();
        // The customer-service row shows a popup instead of starting a screen. It is checked
        // through the application's latest PopupWindow and the call button in its content.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(R.id.tv_phonenumber_popwindow_call));
    }

    private Intent assertOpens(View tab, int id, Class<?> screen, int requestCode) {
        tab.findViewById(id).performClick();
        idle();
        // Requires the tapped view to have started something since the last read. A plain
        // startActivity goes through startActivityForResult with -1, which is why the callers pass
        // -1 for those links.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("nothing started by " + main.getResources().getResourceEntryName(id), started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }
}
