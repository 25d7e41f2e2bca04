/*
 * A single shared instance of Activity helpers. It starts screens with a Bundle of extras, returns
 * RESULT_OK results, checks mobile numbers, logs out to the login screen and opens the dialer. It
 * also carries the image steps: getAlbumPath turns a picked gallery Uri into a file path,
 * getTempUri names the cache file a crop is written to, and skipToCorp launches the system crop
 * with both Uris passed through toShareUri. saveBitmapToFile writes a bitmap to a second fixed
 * cache file. The only mutable state is the instance and nowActivity.
 */
package com.cyrerel.represent.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.cyrerel.represent.MyApplication;
import com.cyrerel.represent.app.ActivityQueue;
import com.cyrerel.represent.app.Constant;
import com.cyrerel.represent.ui.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 通用工具：页面跳转、退出登录、手机号校验、图片裁剪、客服电话
 */
public class CommonTools {
    private static final String TAG = "CommonTools";
    /**
     * This authority must match a FileProvider declared for the app, and the file must lie under
     * its configured paths. Otherwise FileProvider.getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER = "com.cyrerel.represent.fileprovider";
    /**
     * 客服电话 (the number is not in the code; fill in before release, like the other YOUR_* ids)
     */
    private static final String SERVICE_PHONE = "YOUR_SERVICE_PHONE";

    /**
     * Created lazily by getInstance. The method is synchronized so that two threads calling it
     * first still share one object.
     */
    private static CommonTools instance;
    /**
     * 当前页面名
     */
    private String nowActivity = "";

    private CommonTools() {
    }

    public static synchronized CommonTools getInstance() {
        if (instance == null) {
            instance = new CommonTools();
        }
        return instance;
    }

    public void setNowActivity(String nowActivity) {
        this.nowActivity = nowActivity;
    }

    /**
     * 跳转页面，bundle 作为 Intent 的 extras
     */
    public void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle just means the started screen gets no extras.
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 带结果返回：RESULT_OK + bundle 并关闭当前页面
     */
    public void backForResult(Activity activity, Bundle bundle) {
        // The empty Intent only carries the extras back to the caller's onActivityResult.
        Intent intent = new Intent();
        if (bundle != null) intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        // setResult must come before finish, or the caller receives whatever result was set
        // earlier.
        activity.finish();
    }

    /**
     * 11 位大陆手机号
     */
    public boolean isMobileNO(String mobile) {
        // The empty check runs first, so null never reaches matches. "13800138000" passes: a 1, a
        // digit 3-9, then nine digits, making eleven. "12800138000" fails on its second digit.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 退出登录：关闭所有页面并打开登录页（登录数据已由调用方清除）。
     * tokenOver is true after a token expiry, false for a user logout; the login page opens the
     * same way for both.
     */
    public void logout(Activity activity, boolean tokenOver, int type) {
        // type is only logged, not otherwise used.
        LogUtil.d(TAG, "logout tokenOver=" + tokenOver + " type=" + type);
        ActivityQueue.getInstance().finishAll();
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes the login screen the only activity of a fresh task, so
        // Back cannot return to the closed screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * 拨打客服电话（打开拨号界面）
     */
    public void startServiceCall(Activity activity) {
        // ACTION_DIAL only fills the number into the dialer, so no CALL_PHONE permission is
        // needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
    }

    /**
     * 裁剪结果的临时文件
     */
    public Uri getTempUri() {
        return Uri.fromFile(new File(MyApplication.getInstance().getCacheDir(), Constant.TEMP_PHOTO_NAME));
    }

    /**
     * 相册所选图片的文件路径, read from the MediaStore DATA column; null when the query gives no
     * cursor, no row or no such column.
     */
    public String getAlbumPath(Context context, Uri uri) {
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = context.getContentResolver().query(uri, filePathColumns, null, null, null);
        if (c == null) {
            return null;
        }
        String path = null;
        // Only the first row is read.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            // getColumnIndex returns -1 when the column is absent, and then path stays null.
            if (columnIndex >= 0) {
                path = c.getString(columnIndex);
            }
        }
        c.close();
        return path;
    }

    /**
     * 打开系统裁剪，裁剪图写入 out，结果回到 requestCode 103 (Constant.IMAGE_CROP)。
     * aspect is the width:height ratio as aspect:1 (1 = square). File Uris go out through the
     * FileProvider.
     */
    public void skipToCorp(Activity activity, Uri src, Uri out, int aspect) {
        Uri source = toShareUri(activity, src);
        Uri output = toShareUri(activity, out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // Grant flags cover only the Intent's data and its ClipData, so putting the output here is
        // what gives the crop app write access to it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // For example, aspect 2 gives aspectX 2 and aspectY 1, a crop box twice as wide as tall.
        intent.putExtra("aspectX", aspect);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // The image is not sent back in the result Intent; the caller reads it from out.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, Constant.IMAGE_CROP);
    }

    private Uri toShareUri(Context context, Uri uri) {
        if (!"file".equals(uri.getScheme())) return uri;
        return FileProvider.getUriForFile(context, FILE_PROVIDER, new File(uri.getPath()));
    }

    /**
     * 把 bitmap 以 JPEG 存入缓存目录，失败返回 null
     */
    public File saveBitmapToFile(Context context, Bitmap bitmap, int quality) {
        // A fixed name, overwritten on each call.
        File file = new File(context.getCacheDir(), Constant.TEMP_PHOTO_UPLOAD_NAME);
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The file is returned whatever compress reports; only an IOException leads to null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            return file;
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }
}
