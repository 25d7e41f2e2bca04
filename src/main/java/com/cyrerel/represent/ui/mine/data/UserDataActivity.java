/*
 * Lets the signed-in user edit their display name and avatar and saves both to the server.
 * initData fills the name field and the avatar from the cached user data. Tapping the avatar row
 * opens a photo picker. Camera and album results go to a crop screen, and the cropped image is
 * compressed and stored as the picker's local file. Submitting first uploads that file when one is
 * set, then sends the name and photo URL in one update request, and on success returns RESULT_OK
 * and closes.
 */
package com.cyrerel.represent.ui.mine.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.ui.mine.data.model.UploadFileBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.pop.SelectPhotoPop;
import com.cyrerel.represent.views.roundiv.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserDataActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name;
    private RoundedImageView iv_doctor_head_img;
    /**
     * Read when the crop result arrives, and a non-null value takes precedence over the file at
     * selectedImage. Being static, it is shared by every instance of this screen and outlives each
     * one.
     */
    public static Bitmap bitmap;
    /**
     * Crop output target, obtained from CommonTools in initData. It is passed as the destination
     * to every crop launch and read back when the crop returns.
     */
    private Uri selectedImage;

    /**
     * Name and photo URL as loaded in initData. updateUserData compares the edited name with
     * mUserName and falls back to mUserPhoto when no new photo was uploaded.
     */
    private String mUserName = "";
    private String mUserPhoto = "";
    private File imgFile;

    private LoginUserBean userBean;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_user_data;
    }

    @Override
    protected void initView() {
        setTitleText("修改个人信息", true);

        iv_doctor_head_img = (RoundedImageView) findViewById(R.id.iv_doctor_head_img);
        et_name = findViewById(R.id.et_name);
        findViewById(R.id.ll_head_portrait).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        selectedImage = CommonTools.getInstance().getTempUri();
        // The picker must exist before the avatar row can be tapped, because onClick calls it
        // without a null check.
        initPopwindow();

        userBean = UserCenterUtils.getInstance().getUserData();

        mUserName = userBean.getRepresentName();
        mUserPhoto = userBean.getPhoto();

        et_name.setText(mUserName);

        ImageLoaderManager.getInstance().loadRound(this, mUserPhoto, iv_doctor_head_img, R.drawable.default_head);
    }

    protected void initPopwindow() {
        // The listener stores openTakePhoto on the activity and shows the permission explanation
        // with its own message and code per case. Code 10 is used when noTakePhotoPermission is
        // false, and the message names storage or album depending on openTakePhoto. Code 11 is
        // used when only noAlbumPermission is false, and code 12 when both flags are true.
        selectPhotoPop = new SelectPhotoPop(this, new SelectPhotoPop.OnPermissionRequestListener() {
            @Override
            public void onPermissionResult(boolean openTakePhoto, boolean noTakePhotoPermission, boolean noAlbumPermission) {
                UserDataActivity.this.openTakePhoto = openTakePhoto;

                if (!noTakePhotoPermission) {
                    String message;
                    if (openTakePhoto) {
                        message = "良医经纪人需要开启您手机访问存储设备的权限，用于上传您的个人头像。";
                    } else {
                        message = "良医经纪人需要开启您手机访问相册的权限，用于上传您的个人头像。";
                    }
                    permissionRemarkPopwindow.setContentAndShow(true, message, "开启", 10);
                } else if (!noAlbumPermission) {
                    String message = "良医经纪人需要开启您手机拍照的权限，用于上传您的个人头像。";
                    permissionRemarkPopwindow.setContentAndShow(true, message, "开启", 11);
                } else {
                    String message = "良医经纪人需要开启您手机的拍照和访问存储设备的权限，用于上传您的个人头像。";
                    permissionRemarkPopwindow.setContentAndShow(true, message, "开启", 12);
                }
            }
        });

        initPermissionRemarkPopwindow();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_head_portrait) {
            // Per the branch comments below, the camera result comes back as request code 101 and
            // the album result as 102.
            selectPhotoPop.showPopWithSystemAlbum();

        } else if (i == R.id.tv_submit) {
            updateUserDataUploadPhoto();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, album or crop screen ends here, leaving any previously chosen local
        // file in place.
        if (resultCode != RESULT_OK) {
            LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
            return;
        }

        // 拍照返回
        if (requestCode == 101) {
            LogUtil.d(tag, "照相的回调");
            // The captured photo is read from the picker's local file, not from the returned
            // intent.
            Uri u = Uri.fromFile(selectPhotoPop.getLoaclFile());
            LogUtil.e(tag, "uri===>" + u.toString());
            // Both the camera and album branches crop into selectedImage and return; the crop
            // result arrives separately as request code 103.
            CommonTools.getInstance().skipToCorp(this, u, selectedImage, 1);
            return;
        }

        // 相册返回
        if (requestCode == 102) {
            // Album results carry the picked image's Uri in the intent, so a missing intent ends
            // handling with no message.
            if (data == null) {
                return;
            }

            Uri uri = data.getData();
            LogUtil.e(tag, "uri===>" + uri.toString());
            CommonTools.getInstance().skipToCorp(this, uri, selectedImage, 1);
            return;
        }

        // 裁剪返回
        if (requestCode == 103) {

            if (selectedImage == null) {
                toast("图片错误！");
                return;
            }

            // Two crop outcomes are handled: a bitmap left in the static field, otherwise the file
            // the crop wrote into selectedImage. Either way the file is compressed before it is
            // shown or uploaded.
            if (bitmap != null) {
                // The bitmap is written to a file first, because Luban is given files to compress.
                File file = CommonTools.getInstance().saveBitmapToFile(getApplicationContext(), bitmap, 100);
                // Luban runs asynchronously. ignoreBy(200) leaves files under 200 KB uncompressed,
                // and onSuccess delivers the output file. Errors are ignored, so the preview and
                // the local file stay as they were.
                Luban.with(this)
                        .load(file) // 传入要压缩的图片
                        .ignoreBy(200)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(final File file) {
                                long len = file.length();
                                Log.d("length", len + "");
                                // Replacing the picker's local file is what makes submit upload
                                // the new avatar; setImg then previews that same file.
                                selectPhotoPop.setLoaclFile(file);
                                setImg();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();    //启动压缩

            } else {
                // selectedImage is a file Uri; the crop screen got it as a content Uri and may
                // hand back that one or none, whose path is no file here.
                Uri imageUri = selectedImage;
                if (imageUri != null) {
                    String mPath = imageUri.getPath();
                    File mFile = new File(mPath);
                    Luban.with(this)
                            .load(mFile) // 传入要压缩的图片
                            .ignoreBy(200)
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(final File file) {
                                    selectPhotoPop.setLoaclFile(file);
                                    setImg();
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();    //启动压缩

                } else {
                    toast("No image is set to show");
                }
            }
        }
    }

    /**
     * Previews the picker's current local file in the avatar view. With no file set, the view is
     * left unchanged.
     */
    private void setImg() {
        File file = selectPhotoPop.getLoaclFile();
        if (file != null) {
            ImageLoaderManager.getInstance().load(this, file.getAbsoluteFile(), iv_doctor_head_img, R.drawable.ease_default_image);
        }
    }

    /**
     * Submits in two steps. With no local file, the profile is updated directly with a null photo
     * URL. Otherwise the file is uploaded first and the returned URL is passed to updateUserData,
     * so the profile update starts only after the upload succeeds.
     */
    private void updateUserDataUploadPhoto() {
        //1.透过相册和照相设置头像
        File loaclFile = selectPhotoPop.getLoaclFile();
        if (loaclFile == null) {
            //2，直接调用网络请求
            updateUserData(null);
        } else {
            LogUtil.e("sendDoctorImg===()" + loaclFile.getAbsolutePath());
            // Builds a multipart form with the image under the field "file" plus a "filetypes"
            // field that always says jpg. Only the form's parts are kept, since uploadFileRequest
            // takes that list.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // 上传的类型是图片的类型image/*
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), loaclFile);
            builder.addFormDataPart("file", loaclFile.getName(), body);
            builder.addFormDataPart("filetypes", "jpg");
            List<MultipartBody.Part> parts = builder.build().parts();
            mDataManager.uploadFileRequest(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UploadFileBean>(this, true) {
                        @Override
                        protected void onSuccees(UploadFileBean uploadFileBean) throws Exception {
                            // A null response ends the flow with no profile update and no message.
                            if (null != uploadFileBean) {
                                updateUserData(uploadFileBean.getUrl());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // An upload failure shows the error text and stops; the profile update
                            // is not sent.
                            toast(e.getLocalizedMessage());
                        }
                    });

            // Logged right after subscribing, before the upload result is known.
            LogUtil.d(tag, "医生更新头像请求已发送");
        }
    }

    /**
     * Every update sends both name and photo, and whichever is unchanged is filled from the loaded
     * values. An empty name field counts as unchanged. Example with loaded name "Ann": field "Ann"
     * and photoUrl null gives the no-changes toast and no request. Field "Bo" and photoUrl null
     * sends "Bo" with the loaded photo. An empty field and photoUrl "u" sends "Ann" with "u".
     */
    public void updateUserData(String photoUrl) {
        LogUtil.d(tag, "修改经纪人详情信息---->");

        Editable text = et_name.getText();
        Map<String, Object> params = new HashMap<>();

        if (TextUtils.isEmpty(photoUrl)) {
            //不修改头像
            if (TextUtils.isEmpty(text) || mUserName.equals(text.toString())) {
                //不修改头像也不修改昵称
                toast("没有任何修改！");
                return;
            } else {
                params.put("name", text.toString());
                params.put("photo", mUserPhoto);
            }
        } else {
            // photoUrl 不为空，则修改头像
            if (TextUtils.isEmpty(text) || mUserName.equals(text.toString())) {
                //不修改昵称
                params.put("name", mUserName);
                params.put("photo", photoUrl);
            } else {
                //修改了昵称
                params.put("name", text.toString());
                params.put("photo", photoUrl);
            }
        }

        mDataManager.putMyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccees(Object obj) throws Exception {
                        LogUtil.d(tag, "修改经纪人详情信息成功");
                        toast("修改成功");
                        // RESULT_OK tells the caller the profile changed; the cached user data is
                        // not updated in this method.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "修改经纪人详情信息失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
