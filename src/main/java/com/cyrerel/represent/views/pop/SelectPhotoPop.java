/*
 * Bottom popup that lets the user take a photo, pick from the album or cancel. Before launching,
 * click checks the permissions through PermissionsManager; if any are missing it reports which
 * ones to the listener instead. The camera starts with request code 101 and keeps the target file
 * and Uri in fields, so the activity can read them back through the getters when the result
 * arrives. The album uses request code 102, and the choose and chooseNum fields decide between
 * multi-select through ImageSelector and the system picker.
 */
package com.cyrerel.represent.views.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.cyrerel.represent.R;
import com.cyrerel.represent.runtimepermission.PermissionsManager;
import com.cyrerel.represent.utils.ImageSelector;

import java.io.File;
import java.io.IOException;

public class SelectPhotoPop extends BasePopwindow {
    private File loaclFile;
    /**
     * Passed as EXTRA_OUTPUT. It is a file Uri below API 24 and a FileProvider content Uri from
     * API 24 up.
     */
    private Uri photoUri;

    public SelectPhotoPop(Activity context, OnPermissionRequestListener onPermissionRequestListener) {
        super(context);
        ppw.setAnimationStyle(R.style.PopupDownAnimationFromBottom);
        this.onPermissionRequestListener = onPermissionRequestListener;
    }

    public SelectPhotoPop(Activity context,
                          OnPermissionRequestListener onPermissionRequestListener,boolean  isdown) {
        super(context);
        ppw.setAnimationStyle(R.style.PopupDownAnimationFromBottom);
        this.onPermissionRequestListener = onPermissionRequestListener;
        // isdown is forwarded unchanged to the base class.
        setTranslation(isdown);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected PopupWindow createPop(View popview) {
        return new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public Uri getPhotoUri() {
        return photoUri;
    }
    //是否是头像
    private boolean mIsHead = false;

    public void setisHead(boolean isHead) {
        mIsHead = isHead;
    }

    public void setOnPermissionRequestListener(OnPermissionRequestListener onPermissionRequestListener) {
        this.onPermissionRequestListener = onPermissionRequestListener;
    }

    @Override
    protected int getPopwindowViewId() {
        return R.layout.pop_select_photo;
    }

    @Override
    protected void initPopwindowView() {
        View takePhoto = findViewById(R.id.tv_takephoto);
        View album = findViewById(R.id.tv_album);
        View cancel = findViewById(R.id.tv_cancel);
        addClickListeners(takePhoto, album, cancel);

    }

    @Override
    protected void click(int id) {
        dismissPop();
        switch (id) {
            case R.id.tv_album:
                // The album needs only the storage permission, so a missing grant reports (false,
                // false, true). With no listener set, the tap does nothing.
                boolean lackRealSdcardPermission = PermissionsManager.getInstance().lacksPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (lackRealSdcardPermission) {
                    if (onPermissionRequestListener != null) {
                        onPermissionRequestListener.onPermissionResult(false, false, lackRealSdcardPermission);
                    }
                } else {
                    openAlbum();
                }
                break;
            case R.id.tv_cancel:
                break;
            case R.id.tv_takephoto:
                boolean lackCaremaPermission = PermissionsManager.getInstance()
                        .lacksPermission(context, Manifest.permission.CAMERA);
                boolean lackSdcardPermission = PermissionsManager.getInstance().lacksPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Either missing grant reports takePhoto as true with both flags. For example,
                // with the camera granted but storage missing, the listener gets (true, false,
                // true).
                if (lackCaremaPermission || lackSdcardPermission) {
                    if (onPermissionRequestListener != null) {
                        onPermissionRequestListener.onPermissionResult(true, lackCaremaPermission, lackSdcardPermission);
                    }
                } else {
                    takePhoto();
                }
                break;

        }
    }

    private OnPermissionRequestListener onPermissionRequestListener;

    /**
     * Stores the selection settings and launches at once, without the permission checks that click
     * performs.
     */
    public void takePhoto(int chooseNum, boolean choose) {
        this.chooseNum = chooseNum;
        this.choose = choose;
        takePhoto();
    }

    public void takePhoto() {
        Intent intent;
        // Build.VERSION_CODES.N is API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = useCamera();
        } else {
            intent = PhotoIntent();
        }
        context.startActivityForResult(intent, 101);
        dismissPop();
    }

    public void openAlbum(int chooseNum, boolean choose) {
        this.chooseNum = chooseNum;
        this.choose = choose;
        openAlbum();
    }

    public void openAlbum() {
        //跳转相册  
        if (choose) {
            ImageSelector.builder()
                    .useCamera(false)
                    .setSingle(false)
                    .canPreview(true)
                    .setMaxSelectCount(chooseNum)
                    .start(context, 102);
        } else {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            context.startActivityForResult(openAlbumIntent, 102);
        }
        dismissPop();
    }

    public void setLoaclFile(File loaclFile) {
        this.loaclFile = loaclFile;
    }

    public File getLoaclFile() {
        return loaclFile;
    }

    /**
     * Defaults are 9 images and multi-select. showPopWithSystemAlbum keeps the current count but
     * switches to the system picker.
     */
    private int chooseNum = 9;

    private boolean choose = true;

    public void showPop(int chooseNum) {
        showPop(chooseNum, true);
    }

    public void showPopWithSystemAlbum() {
        showPop(chooseNum, false);
    }

    //true:多选，false:系统相册
    public void showPop(int chooseNum, boolean choose) {
        this.chooseNum = chooseNum;
        this.choose = choose;
        View view = context.findViewById(android.R.id.content);
        showPopwindow(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    private Intent PhotoIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name comes from the current milliseconds, giving one new .jpg per launch under
        // a folder on external storage.
        String sdcardPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() +"/lyzx/"+ System.currentTimeMillis() + ".jpg";

        loaclFile = new File(sdcardPath);
        loaclFile.getParentFile().mkdirs();
        try {
            // An IOException is only printed, so the intent is still returned with its output Uri.
            loaclFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoUri = Uri.fromFile(loaclFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        //限制大小 2M
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 2L);
        return intent;
    }

    private Intent useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String sdcardPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() +"/liangyi/"+ System.currentTimeMillis() + ".jpg";

        loaclFile = new File(sdcardPath);
        loaclFile.getParentFile().mkdirs();
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is configured to cover the file's path.
        photoUri = FileProvider.getUriForFile(context, "com.cyrerel.represent.fileprovider", loaclFile);
        // Grants the camera app read access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return intent;
    }


    public interface OnPermissionRequestListener {
        /**
         * takePhoto tells which option was tapped, and each lack flag is true when that permission
         * is still missing.
         */
        void onPermissionResult(boolean takePhoto, boolean lackCamera, boolean lackAlbum);
    }

}
