/*
 * Edits representative 1001's profile from the Mine header. A submit with no changes is refused. A
 * new photo then goes through album pick, crop and compression, and a new name is saved. Both must
 * show up after returning to main.
 */
package com.cyrerel.represent.ui.mine.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.backend.Backend;
import com.cyrerel.represent.ui.mine.wallet.WalletAppTest;

import org.junit.Test;

/** The profile, edited from the Mine header: a new photo (picked, cropped, uploaded) and a new name. */
public class UserDataTest extends WalletAppTest {

    @Test
    public void photoAndNameChangeShowInTheMineHeader() throws Exception {
        tapInMine("1001", R.id.iv_pencil);
        UserDataActivity u = follow(main, UserDataActivity.class);
        assertEquals("张明", text(u, R.id.et_name));
        click(u, R.id.tv_submit);
        expectToast("没有任何修改！");

        pickFromAlbum(u, R.id.ll_head_portrait, "head.jpg");
        // the crop screen writes the cropped picture where it was asked to, and says OK
        Intent crop = shadowOf(u).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(u.getContentResolver().openOutputStream(out));
        shadowOf(u).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(out));
        // Compression runs on a thread named luban, and the wait ends when no such thread is
        // alive. The idle that follows runs whatever that work left queued on the main looper.
        waitFor("compressed photo", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("luban")));
        idle();

        type(u, R.id.et_name, "张明远");
        click(u, R.id.tv_submit);
        expectToast("修改成功");
        returnTo(main, u);
        waitFor("header", () -> ((TextView) mine().findViewById(R.id.tv_name)).getText().toString().equals("张明远"));
        String photo = UserCenterUtils.getInstance().getUserData().getPhoto();
        // The photo must be a backend file URL, which shows the upload reached the server and not
        // only the local pick.
        assertTrue(photo, photo.startsWith(Backend.baseUrl() + "files/"));
    }
}
