/*
 * Base activity that every screen extends: onCreate inflates the subclass layout, wires an
 * optional shared title bar, then calls the subclass hooks initView and initData in that order. It
 * also runs the in-app update flow: checkUpdate fetches version info and fills and shows a dialog,
 * and the dialog's button checks storage permission before downloadApk fetches the package and
 * installApp hands it to the installer. Runtime permission requests use numeric request codes, and
 * onRequestPermissionsResult and the lazily built PermissionRemarkPopwindow pass the same codes
 * back and forth, so a denial is either asked again or sent to system settings. Smaller helpers
 * hide the keyboard on taps outside an EditText, compress a picture with Luban, and throttle
 * toasts with a timestamp and a Handler message.
 */
package com.cyrerel.represent.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cyrerel.represent.BuildConfig;
import com.cyrerel.represent.R;
import com.cyrerel.represent.app.Constant;
import com.cyrerel.represent.model.UpdateRespond;
import com.cyrerel.represent.net.DataManager;
import com.cyrerel.represent.net.download.DownFileCallback;
import com.cyrerel.represent.net.download.DownloadInfo;
import com.cyrerel.represent.net.download.DownloadManager;
import com.cyrerel.represent.pop.PermissionRemarkPopwindow;
import com.cyrerel.represent.runtimepermission.PermissionUtils;
import com.cyrerel.represent.runtimepermission.PermissionsManager;
import com.cyrerel.represent.utils.InstallUtils;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.PreferenceUtils;
import com.cyrerel.represent.views.NumberProgressBar;
import com.cyrerel.represent.views.pop.SelectPhotoPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Describe: 基类activity
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate before setContentView, so subclasses can use it from initView and
     * initData onward.
     */
    protected DataManager mDataManager;
    /**
     * Simple class name of the concrete subclass, set in onCreate and used as the log tag.
     */
    protected String tag;
    private InputMethodManager inputManager;//软键盘管理类
    /**
     * Built lazily by initPermissionRemarkPopwindow. The permission-result handler calls it
     * directly on denial, so it must already exist before a request whose result can be denied.
     */
    protected PermissionRemarkPopwindow permissionRemarkPopwindow;
    //是否设置统一的title布局  默认true
    protected boolean isDefault = true;
    // 请求权限的表示，false是去请求相册，true是去请求相机
    public boolean openTakePhoto = false;
    /**
     * These stay null when the subclass layout has no shared title bar. Every title helper checks
     * for null, so such layouts work without them.
     */
    private ImageView iv_public_left_image, iv_public_right_image;
    private TextView tv_public_title, tv_public_right;
    protected SelectPhotoPop selectPhotoPop;

    /**
     * 获取布局文件的resId
     */
    protected abstract int getMainViewResourceId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the action bar is hidden and the shared fields are set before
        // the layout is inflated, and initTitleView runs before initView, so subclass code can
        // call setTitleText or setRightText right away.
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        tag = getClass().getSimpleName();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mDataManager = new DataManager(this);
        // A subclass that returns 0 fails fast here, before any view lookup would silently return
        // null.
        int viewResource = getMainViewResourceId();
        if (viewResource == 0) {
            throw new IllegalStateException("请设置布局文件！！");
        }
        setContentView(viewResource);
        initTitleView();
        initView();
        initData();
    }

    /**
     * 初始化title 栏的布局视图
     **/
    protected void initTitleView() {
        // findViewById returns null for any id that is not in the subclass layout, which is why
        // each reference is checked before use.
        tv_public_title = (TextView) findViewById(R.id.tv_public_title);
        tv_public_right = (TextView) findViewById(R.id.tv_public_right);
        iv_public_left_image = (ImageView) findViewById(R.id.iv_public_left_image);
        iv_public_right_image = (ImageView) findViewById(R.id.iv_public_right_image);

        if (iv_public_left_image != null) {
            // The left image defaults to finish() through leftImageListening; a subclass overrides
            // that hook to change what back does.
            iv_public_left_image.setOnClickListener(view -> leftImageListening());
        }
        if (iv_public_right_image != null) {
            iv_public_right_image.setOnClickListener(view -> rightImageListening());
        }
    }

    /**
     * No-op when the layout lacks the right image; GONE also removes its space from the title bar.
     */
    protected void showRightImage(boolean isShow) {
        if (iv_public_right_image != null) {
            iv_public_right_image.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected ImageView getRightImageView() {
        return iv_public_right_image;
    }

    protected void setTitleText(String titleText) {
        // An empty or null title is ignored, so the text already in the layout stays as it is.
        if (tv_public_title != null && !TextUtils.isEmpty(titleText)) {
            tv_public_title.setText(titleText);
        }
    }

    protected void setRightText(String text) {
        if (tv_public_right != null) {
            tv_public_right.setVisibility(View.VISIBLE);
            // Shows the right text and binds it to rightTextListening on each call; an empty or
            // null text falls back to "确定".
            tv_public_right.setText(TextUtils.isEmpty(text) ? "确定" : text);
            tv_public_right.setOnClickListener(view -> rightTextListening());
        }

    }

    /**
     * Same as setTitleText(String), and also shows or hides the left back image.
     */
    protected void setTitleText(String titleText, boolean isShow) {
        setTitleText(titleText);
        if (iv_public_left_image != null) {
            iv_public_left_image.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected void leftImageListening() {
        finish();
    }

    /**
     * Empty hooks for the title bar's right image and right text; subclasses override them to
     * react to taps.
     */
    protected void rightImageListening() {
    }

    protected void rightTextListening() {
    }

    /**
     * Called last in onCreate, after the views are ready, so subclasses load data here.
     */
    public void initData() {
    }


    /**
     * 检查更新
     */
    public void checkUpdate(String toastContent) {
        // Keeps the caller's text in a field.
        updateFaileText = toastContent;
        // Request body of three fixed keys: platform, app name and the current VERSION_NAME taken
        // from BuildConfig.
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "ANDROID");
        map.put("appName", "REPRESENT-ANDROID");
        map.put("appVersion", BuildConfig.VERSION_NAME);


        // Runs the request on the io scheduler and delivers the result on the main thread, which
        // the dialog updates in onSuccees need.
        mDataManager.getUpdateRequest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateRespond>(this, true) {

                    @Override
                    protected void onSuccees(UpdateRespond bean) throws Exception {
                        LogUtil.e("checkUpdate", "onSuccees===>>>>");
                        // The dialog is built and shown only when the response is non-null and
                        // getLatestVersion() is the string "0"; any other value leaves the screen
                        // unchanged.
                        if (null != bean && bean.getLatestVersion().equals("0")) {
                            initUpdateDialog();

                            // Update info is published in the shared Constant fields so
                            // downloadApk can read the download URL later. The forced flag is only
                            // overwritten when the response carries a non-empty value, so an empty
                            // value keeps the previous flag.
                            Constant.isHasCheckUpdate = true;

                            if (!TextUtils.isEmpty(bean.getForced())) {
                                // Only "1" means forced; any other non-empty value clears the
                                // flag.
                                Constant.isNeedForceUpdate = "1".equals(bean.getForced()) ? true : false;
                            }
                            // The version and forced flag are also saved to preferences, so they
                            // outlast this process.
                            PreferenceUtils.getInstance().setPreferences("checkUpdateVersion", bean.getVersion());
                            PreferenceUtils.getInstance().setPreferences("isNeedForceUpdate", Constant.isNeedForceUpdate);
                            Constant.updateNote = bean.getDirections();
                            Constant.updateAddress = bean.getDownloadUrl();

                            // 软件版本号，格式v.1.1.0
                            if (bean.getAppVersion() != null && !TextUtils.isEmpty(bean.getAppVersion())) {
                                // Chooses appVersion first, then version, then a fixed default.
                                // For example appVersion "2.3.0" shows "v.2.3.0", and if both are
                                // empty it shows "v.1.0.0".
                                tv_updata_version.setText("v." + bean.getAppVersion());
                            } else if (bean.getVersion() != null && !TextUtils.isEmpty(bean.getVersion())) {
                                tv_updata_version.setText("v." + bean.getVersion());
                            } else {
                                tv_updata_version.setText("v.1.0.0");
                            }

                            // A forced update hides the close image and makes the dialog
                            // non-cancelable, so the back key cannot dismiss it. Outside touches
                            // are already disabled in initUpdateDialog.
                            if (Constant.isNeedForceUpdate) {
                                mImageView.setVisibility(View.GONE);
                                upDataDialog.setCancelable(false);
                            }
                            // The regex matches a backslash followed by n written as two
                            // characters and turns it into a real line break. Server text such as
                            // a\nb then shows as two lines.
                            tv_updata_dec.setText(bean.getDirections().replaceAll("\\\\n", "\n"));
                            // The dialog is freshly created a few lines above, so the isShowing
                            // check matters mainly when this is reached again after a dismissal.
                            if (null != upDataDialog && !upDataDialog.isShowing()) {
                                upDataDialog.show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.e("checkUpdate", "onFailure===>>>>" + e.getMessage());
                    }
                });
        LogUtil.d(tag, "检测更新已发送");
    }

    //检测更新的dialog
    private Dialog upDataDialog;
    /**
     * Views of the update dialog. They are assigned in initUpdateDialog and stay null until
     * checkUpdate succeeds, so downloadApk and the permission code 13 handling rely on that having
     * happened.
     */
    private TextView tv_updata_title, tvUpDataOk, tv_updata_dec, tv_updata_version;
    private ImageView mImageView;
    private NumberProgressBar progressBar;

    //检测更新失败时的提示文字
    private String updateFaileText;

    /**
     * Builds a new full-screen dialog each time it is called and rebinds all its view fields to
     * the new instance.
     */
    private void initUpdateDialog() {
        upDataDialog = new Dialog(this, R.style.Theme_Light_FullScreenDialogAct);
        View upDataView = LayoutInflater.from(this).inflate(R.layout.dialog_updata, null);
        upDataDialog.setContentView(upDataView);
        // Outside touches never close it. The close image can still close it unless a forced
        // update hides that image.
        upDataDialog.setCanceledOnTouchOutside(false);
        tv_updata_title = (TextView) upDataView.findViewById(R.id.tv_updata_title);
        progressBar = (NumberProgressBar) upDataView.findViewById(R.id.sb_seekbar_out);
        tvUpDataOk = (TextView) upDataView.findViewById(R.id.tv_updata_ok);
        tv_updata_dec = (TextView) upDataView.findViewById(R.id.tv_updata_dec);
        tv_updata_version = (TextView) upDataView.findViewById(R.id.tv_updata_version);
        mImageView = (ImageView) upDataView.findViewById(R.id.img_update_del);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDataDialog.dismiss();
            }
        });
        tvUpDataOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the downloaded package needs storage permission. Without it the dialog
                // is dismissed and the popup explains why, using request code 13.
                boolean isAlbumLacked = PermissionsManager.getInstance().lacksPermission(BaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (isAlbumLacked) {
                    upDataDialog.dismiss();
                    if (null == permissionRemarkPopwindow) {
                        initPermissionRemarkPopwindow();
                    }
                    // Code 13 ties the whole round trip together. Confirm in the popup requests
                    // storage with code 13, and a grant in onRequestPermissionsResult case 13
                    // reopens this dialog and starts the download.
                    permissionRemarkPopwindow.setContentAndShow(true, "良医经纪人需要开启您手机访问存储设备的权限，用于应用更新。", "开启", 13);
                } else {
                    downloadApk();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every case follows the same pattern. A grant either does nothing or reports to
        // onGrantReadPhone. A denial shows the popup with the same code if the system would still
        // show the dialog, otherwise with the code plus 100, which the popup action turns into a
        // jump to app settings.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String pop_safeContent = "在设置-应用-良医经纪人-权限中开启访问存储设备的权限，以便正常使用良医经纪人";
        // Code 10 is storage only. openTakePhoto only picks which explanation text the user sees.
        switch (requestCode) {
            case 10: {
                boolean isGrantedAlbum = PermissionUtils.getInstance().isAllGranted(grantResults);
                LogUtil.e("isGrantedAlbum===>" + isGrantedAlbum);
                if (isGrantedAlbum) {
                } else {
                    boolean hasChocieRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasChocieRationable) {
                        permissionRemarkPopwindow.setContentAndShow(true, openTakePhoto ? "您没有访问存储设备的权限，请去开启" : "您没有访问相册的权限，请去开启。", "确定", 10);
                    } else {
                        // shouldShowRequestPermissionRationale returns false after "don't ask
                        // again", so only settings can grant it now. Code 110 reaches the popup
                        // action's default branch.
                        permissionRemarkPopwindow.setContentAndShow(true, openTakePhoto ? pop_safeContent : "在设置-应用-良医经纪人-权限中开启访问相册的权限，以便正常使用良医经纪人", "设置", 110);
                    }
                }
                break;
            }
            case 11: {
                boolean isGrantedTakePhoto = PermissionUtils.getInstance().isAllGranted(grantResults);
                LogUtil.e("isGrantedTakePhoto===>" + isGrantedTakePhoto);
                if (isGrantedTakePhoto) {
                } else {
                    boolean hasChocieRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    if (hasChocieRationable) {
                        permissionRemarkPopwindow.setContentAndShow(true, "您没有访问相机的权限，请去开启。", "确定", 11);
                    } else {
                        permissionRemarkPopwindow.setContentAndShow(true, "在设置-应用-良医经纪人-权限中开启访问相机的权限，以便正常使用良医经纪人", "设置", 111);
                    }
                }
                break;
            }
            case 12: {
                boolean isAllGranted = PermissionUtils.getInstance().isAllGranted(grantResults);
                LogUtil.e("isAllGranted===>" + isAllGranted);
                if (isAllGranted) {
                } else {
                    boolean hasChocieAblumRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean hasChocieTakePhotoRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    // Camera and storage together: the request is offered again only if both can
                    // still be asked; if either cannot, the user is sent to settings with code
                    // 112.
                    if (hasChocieAblumRationable && hasChocieTakePhotoRationable) {
                        permissionRemarkPopwindow.setContentAndShow(true, "您没有访问相机和存储设备的权限，请去开启。", "确定", 12);
                    } else {
                        permissionRemarkPopwindow.setContentAndShow(true, "在设置-应用-良医经纪人-权限中开启访问相机和存储设备的权限，以便正常使用良医经纪人", "设置", 112);
                    }
                }
                break;
            }
            case 13: {
                boolean isGrantedTakePhoto = PermissionUtils.getInstance().isAllGranted(grantResults);
                LogUtil.e("isGrantedTakePhoto===>" + isGrantedTakePhoto);
                // A grant here continues the update flow from initUpdateDialog. The dialog is
                // shown again and the button is swapped for the progress bar before downloadApk
                // runs.
                if (isGrantedTakePhoto) {

                    if (null != upDataDialog && !upDataDialog.isShowing()) {
                        upDataDialog.show();
                    }
                    tvUpDataOk.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    downloadApk();
                } else {
                    boolean hasChocieRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasChocieRationable) {
                        permissionRemarkPopwindow.setContentAndShow(true, "您没有访问存储设备的权限，请去开启。", "确定", 13);
                    } else {
                        permissionRemarkPopwindow.setContentAndShow(true, "在设置-应用-良医经纪人-权限中开启访问存储设备的权限，以便正常使用良医经纪人", "设置", 113);
                    }
                }
                break;
            }
            case 15: {
                boolean isPhoneContacts = PermissionUtils.getInstance().isAllGranted(grantResults);
                LogUtil.e("isPhoneContacts===>" + isPhoneContacts);
                // Contacts (code 15) only reacts to a denial; a grant needs no follow-up here.
                if (!isPhoneContacts) {
                    boolean hasChocieRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
                    if (hasChocieRationable) {
                        permissionRemarkPopwindow.setContentAndShow(true, "您没有访问手机通讯录的权限，请去开启", "确定", 15);
                    } else {
                        permissionRemarkPopwindow.setContentAndShow(true, "在设置-应用-良医经纪人-权限中开启访问手机通讯录的权限，以便正常使用良医经纪人", "设置", 115);
                    }
                }

                break;
            }
            case 16: {
                boolean isReadPhontGranted = PermissionUtils.getInstance().isAllGranted(grantResults);
                LogUtil.e("isReadPhontGranted===>" + isReadPhontGranted);
                if (isReadPhontGranted) {
                    // Flag 0 reports a phone-state grant. A denial reports 2 when the system will
                    // no longer ask and 1 when it still can, and no popup is shown.
                    onGrantReadPhone(0);
                } else {
                    boolean hasChocieAblumRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
                    if (!hasChocieAblumRationable) {//勾选了不在询问，提示用户去设置界面开启权限
                        onGrantReadPhone(2);
                    } else {
                        onGrantReadPhone(1);
                    }
                }
                break;
            }
            case 17: {
                boolean isLocation = PermissionUtils.getInstance().isAllGranted(grantResults);
                LogUtil.e("isLocation===>" + isLocation);
                if (isLocation) {
                    onGrantReadPhone(17);
                } else {
                    boolean hasChocieAblumRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    boolean hasChocieLocationRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    // Unlike code 12, either location permission that can still be asked is enough
                    // to offer the request again.
                    if (hasChocieAblumRationable || hasChocieLocationRationable) {
                        permissionRemarkPopwindow.setContentAndShow(true, "您没有访问手机定位的权限，请去开启", "确定", 17);
                    } else {
                        permissionRemarkPopwindow.setContentAndShow(true, "在设置-应用-良医经纪人-权限中开启访问手机定位的权限，以便正常使用良医经纪人", "设置", 117);
                    }
                }
                break;
            }
            case 18: {
                boolean isGrantedTakePhoto = PermissionUtils.getInstance().isAllGranted(grantResults);
                LogUtil.e("isGrantedTakePhoto===>" + isGrantedTakePhoto);
                if (isGrantedTakePhoto) {
                    // Storage granted under code 18 is reported to subclasses as flag 18.
                    onGrantReadPhone(18);

                } else {
                    boolean hasChocieRationable = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasChocieRationable) {
                        permissionRemarkPopwindow.setContentAndShow(true, "您没有访问存储设备的权限，请去开启。", "确定", 18);
                    } else {
                        permissionRemarkPopwindow.setContentAndShow(true, "在设置-应用-良医经纪人-权限中开启访问存储设备的权限，以便正常使用良医经纪人", "设置", 118);
                    }
                }
                break;
            }
        }
    }

    /**
     * Subclass hook fed by the permission code. The flags seen here are 0, 1 and 2 for phone
     * state, and 17 and 18 for location and storage grants.
     */
    public void onGrantReadPhone(int flag) {
    }

    /**
     * Creates the popup once. Its action turns the popup's request code back into the matching
     * system permission request.
     */
    public void initPermissionRemarkPopwindow() {
        if (null == permissionRemarkPopwindow) {
            permissionRemarkPopwindow = new PermissionRemarkPopwindow(this);
            permissionRemarkPopwindow.setAction((type, obj) -> {
                // 10022: 确认按钮，重新请求权限或去设置
                if (type == 10022) {
                    // The popup hands back the code it was shown with. Codes 10 to 18 request the
                    // same permissions again under the same code, and the settings codes (plus
                    // 100) fall through to default, except 113.
                    int requestCode = (int) obj;
                    switch (requestCode) {
                        case 10:
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                            break;
                        case 11:
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.CAMERA}, 11);
                            break;
                        case 12:
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                            break;
                        case 13:
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);

                            break;
                        // 113 comes from a denied update download. The dialog is reshown next to
                        // the settings jump so the user can tap update again after returning.
                        case 113:
                            // 去设置开启权限，并重新显示更新弹窗
                            PermissionUtils.getInstance().GoToSetting(BaseActivity.this);
                            if (null != upDataDialog && !upDataDialog.isShowing()) {
                                upDataDialog.show();
                            }
                            break;
                        case 15:
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 15);
                            break;
                        case 16:
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 16);
                            break;
                        case 17:
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 17);
                            break;
                        case 18:
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18);
                            break;
                        // Codes 110, 111, 112, 115, 117 and 118 all arrive here and open the app's
                        // system settings.
                        default:
                            PermissionUtils.getInstance().GoToSetting(BaseActivity.this);
                            break;
                    }
                } else if (type == 10023) {
                    // Action type 10023 only acts for codes 16 and 116, passing onGrantReadPhone
                    // the same flags 1 and 2 that the phone-state result uses.
                    int requestCode = (int) obj;
                    if (requestCode == 16) {
                        onGrantReadPhone(1);
                    } else if (requestCode == 116) {
                        onGrantReadPhone(2);
                    }
                }
            });
        }
    }

    /**
     * 点击空白处隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial ACTION_DOWN is checked, so moves and lifts inside one gesture do not
        // hide the keyboard again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            // Hides the keyboard only when the focused view is an EditText and the touch lands
            // outside its bounds.
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    hideInput();
                }
            }
        }
        // The event is always passed on, so the tapped view still gets the touch after the
        // keyboard hides.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when v is an EditText and the touch is outside its on-screen rectangle. A null
     * or non-EditText view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Bounds in window coordinates, the same space as the activity's touch X and Y. An
            // EditText at (40,200) sized 300x80 spans x 40 to 340 and y 200 to 280.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. With
            // the bounds above, a touch at (100,250) keeps the keyboard and one at (100,300) hides
            // it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty until installApp records a downloaded file. Together with the button label, it lets a
     * second tap install again without downloading.
     */
    private String mSavePath = "";

    private void downloadApk() {
        // Reinstalls only when a file path is known and the button reads "立即安装", which is set
        // after a successful download.
        if (!TextUtils.isEmpty(mSavePath) && tvUpDataOk.getText().equals("立即安装")) {
            installApp(mSavePath);
        } else {
            // The button is hidden while the download runs, so it cannot start a second download
            // during progress.
            tvUpDataOk.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Saves into DownloadManager's cache path and downloads from Constant.updateAddress,
            // which checkUpdate filled in.
            DownloadManager.getInstance().downloadPath(DownloadManager.getInstance().getCachePath(this)).download(Constant.updateAddress, new DownFileCallback() {
                @Override
                public void onSuccess(DownloadInfo info) {
                    // The code treats an error value of 200 as success. Any other value, or
                    // onFail, restores the "立即更新" button and shows a retry toast.
                    if (info.getError() == 200) {//下载成功
                        installApp(info.getSavepath());
                        tvUpDataOk.setText("立即安装");
                        progressBar.setVisibility(View.GONE);
                        tvUpDataOk.setVisibility(View.VISIBLE);
                    } else {
                        tvUpDataOk.setText("立即更新");
                        progressBar.setVisibility(View.GONE);
                        tvUpDataOk.setVisibility(View.VISIBLE);
                        toast("更新异常中断，请重试！");
                    }
                }

                @Override
                public void onFail(String error) {
                    tvUpDataOk.setText("立即更新");
                    progressBar.setVisibility(View.GONE);
                    tvUpDataOk.setVisibility(View.VISIBLE);
                    toast("更新异常中断，请重试！");
                }

                @Override
                public void onProgress(long totalSize, long downSize) {
                    // Progress updates are posted to the UI thread before the bar is touched.
                    runOnUiThread(() -> {
                        if (totalSize > 0) {
                            // The multiply happens in long before dividing, so small ratios are
                            // not lost. For 500 of 2000 bytes: 100*500/2000 = 25. A total of 0 or
                            // less is skipped to avoid dividing by zero.
                            int progress = (int) (100 * downSize / totalSize);
                            progressBar.setProgress(progress);
                        }
                    });
                }
            });
        }
    }

    // 安装App
    private void installApp(String savepath) {
        // The path is recorded before the install attempt, so the reinstall branch in downloadApk
        // can reuse it.
        mSavePath = savepath;
        // The authority string has to match the FileProvider the app declares, so the installer
        // can read the file.
        InstallUtils.installAPK(this, savepath, "com.cyrerel.represent.fileprovider", new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(Exception e) {
                // If install fails, the button goes back to "立即更新". Because the label no longer
                // reads "立即安装", the next tap downloads again.
                tvUpDataOk.setText("立即更新");
                progressBar.setVisibility(View.GONE);
                tvUpDataOk.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 隐藏键盘
     */
    public void hideInput() {
        // Uses the decor view's token, so the keyboard is hidden no matter which view has focus.
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    public void showInput(View view) {
        // SHOW_FORCED asks the input method to show even without an explicit user request.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /********************
     * 压缩照片
     ********************/
    public void doLuBanPic(Context ctx, String picList, int width) {



        // Compresses the single path given in picList. Luban's ignoreBy(100) leaves files smaller
        // than 100 KB uncompressed.
        Luban.with(ctx)
                .load(picList)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    // The result file is passed to compressSuccess. onStart and onError do
                    // nothing, so on error compressSuccess is never called.
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缓存图路径。
                        compressSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                })
                .launch();
    }

    /**
     * 返回压缓存图路径
     */
    protected void compressSuccess(File file) {

    }

    /******************************
     * 方法防抖动
     ******************************/
    private long mLastClickTime = 0;

    /**
     * Throttle used only by showToast, with a 500 ms window.
     */
    private boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /**
     * The timestamp moves only when a call is let through. With calls at t, t+300 and t+600 ms,
     * the second is rejected and the third is let through, because it is measured from t.
     */
    private boolean isFastDoubleClick(long timeGap) {
        boolean isFastDoubleClick = false;
        long currTime = System.currentTimeMillis();
        if (currTime - mLastClickTime < timeGap) {
            isFastDoubleClick = true;
        } else {
            mLastClickTime = currTime;
        }

        return isFastDoubleClick;
    }

    /******************************
     * Toast 事件
     ******************************/
    private Toast mToast = null;
    /**
     * Set while a shown toast is still within its duration. The MSG_HIDE_TOAST message clears it.
     */
    private boolean isShowingToast = false;

    /**
     * Both overloads show a short toast. The int version first resolves a string resource.
     */
    public void toast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void toast(int msgId) {
        String str = getString(msgId);
        showToast(str, Toast.LENGTH_SHORT);
    }

    private void showToast(String msg, int length) {
        // Two checks can drop a toast: a call within 500 ms of the last one let through, or any
        // call while the previous toast is still showing.
        if (isFastDoubleClick()) {
            return;
        }
        if (isShowingToast) {
            return;
        }

        // One Toast instance is reused, so a new message replaces the text. The first one falls
        // back to "错误" when msg is null.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg == null ? "错误" : msg, length);
            mToast.setText(msg != null ? msg : "错误");
        } else {
            mToast.setText(msg);
        }
        mToast.show();
        isShowingToast = true;
        // 2 seconds interval for short duration
        // 3.5 seconds interval for long duration
        int delayTime = mToast.getDuration() == Toast.LENGTH_SHORT ? 2000 : 3500;
        // The delay matches the toast length, so isShowingToast stays true for 2000 ms for a short
        // toast and 3500 ms for a long one. Every toast request during that time is ignored.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOAST, delayTime);
    }

    /**
     * What-code that the handler below answers by clearing isShowingToast.
     */
    private final static int MSG_HIDE_TOAST = 0x1000001;
    /**
     * Created as a field initializer, so it binds to the looper of the thread that constructs the
     * activity. This is the thread where the delayed message is later handled.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any other what-code is ignored.
            int what = msg.what;
            switch (what) {
                case MSG_HIDE_TOAST:
                    isShowingToast = false;
                    break;
            }
        }
    };
}
