/*
 * Collects a person's identity card photos (front and back), name and ID number, and submits them
 * to save a receiving account. A tap on either card side sets isFace and opens the photo picker.
 * onActivityResult rotates and compresses the chosen image, and compressSuccess sends it to the
 * front or back upload according to isFace. Each upload's result is kept in mSfzData or
 * mUploadFileBean. updateShimingData needs both results plus the two text fields; it then opens a
 * phone check screen with request code 105, and an OK result from that screen closes this one.
 * When the intent carries an account id, getShimingData first fills the same fields and state from
 * the server.
 */
package com.cyrerel.represent.ui.mine.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.internal.LinkedTreeMap;
import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.net.exception.ResultException;
import com.cyrerel.represent.ui.mine.data.model.ShimingAccountPersonlBean;
import com.cyrerel.represent.ui.mine.data.model.UpdateAccountPersonRespond;
import com.cyrerel.represent.ui.mine.data.model.UploadFileBean;
import com.cyrerel.represent.ui.mine.data.model.UploadSFZrespond;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountListItemBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.FileType;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.PhotoBitmapUtils;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.pop.SelectPhotoPop;
import com.cyrerel.represent.views.previewpicture.PicturePreviewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证
 * 乙方账户
 */
public class ShimingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by onClick, onActivityResult and compressSuccess; compressSuccess reads it when the
     * compressed file arrives, so it decides which endpoint receives the upload at that moment.
     */
    private boolean isFace = true;//当前上传照片是正面还是反面

    /**
     * Holds the local compressed file path after an upload, or the server image path after
     * getShimingData fills it; the enlarge view previews this value and delete resets it to empty.
     */
    private String sfzFacePath = "";
    private String sfzBackPath = "";

    private ImageView iv_sfz_face, iv_sfz_face_photo, iv_sfz_back, iv_sfz_back_photo;
    private View view_fangda_back, view_fangda_face, view_delete_back, view_delete_face;
    private TextView tv_success_upload_face, tv_success_upload_back, tv_step_remark;//上传成功，或者上传失败

    private EditText et_name, et_number;

    /**
     * updateShimingData treats non-null as "front photo present" and sends its path as
     * identityFrontImage; it can also hold only a path when recognition failed but the server
     * still returned one.
     */
    private UploadSFZrespond mSfzData;//身份证正面识别结果
    /**
     * Non-null means the back photo is present; its url is sent as identityBackImage on submit.
     */
    private UploadFileBean mUploadFileBean;//身份证背面上传结果
    private PicturePreviewDialog picturePreviewDialog;

    /**
     * Stays null when the screen opens without a usable "ItemBean" extra; submit then sends an
     * empty receiveAccountId and creates a new bean on success.
     */
    private AccountListItemBean mItemBean = null;//账户列表信息Bean

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_shiming;
    }

    @Override
    protected void initView() {
        setTitleText("实名认证", true);

        tv_step_remark = findViewById(R.id.tv_step_remark);

        iv_sfz_face = findViewById(R.id.iv_sfz_face);
        view_fangda_face = findViewById(R.id.view_fangda_face);
        view_delete_face = findViewById(R.id.view_delete_face);
        iv_sfz_face_photo = findViewById(R.id.iv_sfz_face_photo);
        tv_success_upload_face = findViewById(R.id.tv_success_upload_face);
        iv_sfz_back = findViewById(R.id.iv_sfz_back);
        view_fangda_back = findViewById(R.id.view_fangda_back);
        view_delete_back = findViewById(R.id.view_delete_back);
        iv_sfz_back_photo = findViewById(R.id.iv_sfz_back_photo);
        tv_success_upload_back = findViewById(R.id.tv_success_upload_back);
        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);

        // All eight card views and the submit button share onClick below, which tells them apart
        // by view id.
        iv_sfz_face.setOnClickListener(this);
        iv_sfz_face_photo.setOnClickListener(this);
        iv_sfz_back.setOnClickListener(this);
        iv_sfz_back_photo.setOnClickListener(this);
        view_fangda_face.setOnClickListener(this);
        view_delete_face.setOnClickListener(this);
        view_fangda_back.setOnClickListener(this);
        view_delete_back.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {

        // A missing extra or a failed cast leaves mItemBean null, and the screen starts empty; the
        // exception is only printed.
        try {//获取上个界面传递过来的数据
            Serializable itemBean = getIntent().getSerializableExtra("ItemBean");
            if (itemBean != null) {
                mItemBean = (AccountListItemBean) itemBean;
                // The stored data is queried only when there is a non-empty account id to look up.
                if (!TextUtils.isEmpty(mItemBean.getReceiveAccountId())) {
                    getShimingData();//有receiveAccountId时查询已有的实名信息
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when reading the extra fails, so selectPhotoPop exists before any card tap
        // reaches onClick.
        initPopwindow();
    }

    //初始化popwindow
    protected void initPopwindow() {

        //选择照片弹窗，缺少权限时弹出权限说明
        selectPhotoPop = new SelectPhotoPop(this, (openTakePhoto, noTakePhotoPermission, noAlbumPermission) -> {
            // Stored in the inherited openTakePhoto field; the storage or album prompt text below
            // is also chosen by it.
            this.openTakePhoto = openTakePhoto;
            // The last argument tags which prompt is shown: 10 when the first flag is false
            // (storage text for camera, album text otherwise), 11 when only the second flag is
            // false (camera text), 12 in the remaining case (both permissions).
            if (!noTakePhotoPermission) {
                permissionRemarkPopwindow.setContentAndShow(true, openTakePhoto ? "良医经纪人需要开启您手机访问存储设备的权限，用于上传您的身份证照片。" : "良医经纪人需要开启您手机访问相册的权限，用于上传您的身份证照片。", "开启", 10);
            } else if (!noAlbumPermission) {
                permissionRemarkPopwindow.setContentAndShow(true, "良医经纪人需要开启您手机拍照的权限，用于上传您的身份证照片。", "开启", 11);
            } else {
                permissionRemarkPopwindow.setContentAndShow(true, "良医经纪人需要开启您手机的拍照和访问存储设备的权限，用于上传您的身份证照片。", "开启", 12);
            }
        });

        // The lambda above only reads permissionRemarkPopwindow when it is called later, so
        // setting it up after the photo popup is enough.
        initPermissionRemarkPopwindow();
    }

    @Override
    public void onClick(View view) {

        // Each side has a placeholder view and a photo view sharing one case, so tapping either
        // the empty slot or the shown photo picks a new image for that side.
        switch (view.getId()) {
            case R.id.iv_sfz_face:
            case R.id.iv_sfz_face_photo://身份证正面
                // Must be set before the picker opens, because the picker result and the
                // compression callback arrive later and read it.
                isFace = true;
                selectPhotoPop.showPopWithSystemAlbum();
                break;

            case R.id.iv_sfz_back:
            case R.id.iv_sfz_back_photo://身份证背面
                isFace = false;
                selectPhotoPop.showPopWithSystemAlbum();
                break;

            case R.id.view_fangda_back://单击放大身份证反面
                // The dialog is created once and reused by both enlarge cases; each shows a
                // one-item list starting at index 0.
                if (null == picturePreviewDialog)
                    picturePreviewDialog = new PicturePreviewDialog(this);
                List<String> list = new ArrayList<>();
                list.add(sfzBackPath);
                picturePreviewDialog.setPicData(list, 0);
                picturePreviewDialog.show();
                break;
            case R.id.view_fangda_face://单击放大身份证正面
                if (null == picturePreviewDialog)
                    picturePreviewDialog = new PicturePreviewDialog(this);
                List<String> list2 = new ArrayList<>();
                list2.add(sfzFacePath);
                picturePreviewDialog.setPicData(list2, 0);
                picturePreviewDialog.show();
                break;

            case R.id.view_delete_back://删除背面照
                // Restores the empty placeholder and hides the photo, label, enlarge and delete
                // views; clearing the bean makes submit ask for the back photo again.
                iv_sfz_back.setVisibility(View.VISIBLE);
                view_fangda_back.setVisibility(View.GONE);
                view_delete_back.setVisibility(View.GONE);
                iv_sfz_back_photo.setVisibility(View.INVISIBLE);
                tv_success_upload_back.setVisibility(View.INVISIBLE);
                sfzBackPath = "";
                mUploadFileBean = null;
                break;
            case R.id.view_delete_face://删除正面照
                // Clearing mSfzData makes submit ask for a front photo again, while the name and
                // number fields keep whatever text they hold.
                iv_sfz_face.setVisibility(View.VISIBLE);
                view_fangda_face.setVisibility(View.GONE);
                view_delete_face.setVisibility(View.GONE);
                iv_sfz_face_photo.setVisibility(View.INVISIBLE);
                tv_success_upload_face.setVisibility(View.INVISIBLE);
                sfzFacePath = "";
                mSfzData = null;

                break;

            case R.id.tv_submit://提交
                updateShimingData();//实名认证提交
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, camera or phone check screen changes nothing.
        if (resultCode != RESULT_OK) {
            LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
            return;
        }

        // 105 is the request code used when the phone check screen is opened after a successful
        // save; its OK is passed on to this screen's caller. The 101 and 102 checks below cannot
        // match 105, so control just falls through them.
        if (requestCode == 105) {//实名认证短信验证code回来的回调
            setResult(RESULT_OK);
            finish();
        }

        // For the camera, the picture file comes from selectPhotoPop's local file, not from the
        // returned intent.
        if (requestCode == 101) {//上传照相的回调
            LogUtil.d(tag, "照相的回调");
            String path = selectPhotoPop.getLoaclFile().getPath();
            LogUtil.e(tag, "path===>" + path);
            if (isFace) {//上传正面照
                // The front photo is rotated into a file named "card" plus the current
                // milliseconds (e.g. 123 gives "card123"), so each front photo gets its own name;
                // the back always reuses "identityCardReverse". An empty result stops here without
                // a message.
                path = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "card" + System.currentTimeMillis());
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                // The compressed file is handed back through compressSuccess, which performs the
                // upload.
                doLuBanPic(this, path, 500);//先压缩图片
            } else {//上传反面照
                path = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "identityCardReverse");
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this, path, 500);//先压缩图片
            }
            return;
        }

        // For the album, the picked image arrives as a Uri in the returned intent.
        if (requestCode == 102) {//调用系统相册的回调
            if (null == data)
                return;
            Uri uri = data.getData();
            LogUtil.e(tag, "uri===>" + uri.toString());
            //从数据库中，以地址的形式读取图片
            String path = CommonTools.getInstance().getAlbumPath(this, uri);
            if (TextUtils.isEmpty(path))
                return;
            // Only files whose FileType MIME result equals "image" go on; anything else shows a
            // centered toast asking for a picture.
            String type = FileType.getMIMEType(new File(path));
            if (!type.equals("image")) {
                Toast toast = Toast.makeText(this, "请选择图片上传", Toast.LENGTH_SHORT);
                toast.setText("请选择图片上传");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // Same naming and compression as the camera branch: timestamped name for the front,
            // fixed name for the back.
            if (isFace) {//上传正面照
                String rotatePhoto = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "card" + System.currentTimeMillis());
                if (TextUtils.isEmpty(rotatePhoto)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this, rotatePhoto, 500);//先压缩图片
            } else {//上传反面照
                String rotatePhoto = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "identityCardReverse");
                if (TextUtils.isEmpty(rotatePhoto)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this, rotatePhoto, 500);//先压缩图片
            }
            return;
        }
    }

    //图片压缩成功，等待上传
    @Override
    protected void compressSuccess(File file) {

        // Routes on the current isFace value, so the side chosen by the last tap receives this
        // file.
        if (isFace) {
            uploadFacePhoto(file);
        } else {
            uploadBackPhoto(file);
        }
    }

    /**
     * 上传乙方身份证
     *
     * @param file 文件
     */
    private void uploadFacePhoto(File file) {
        // Saved before the request so the success and failure callbacks load this same file into
        // the front preview.
        sfzFacePath = file.getAbsolutePath();
        LogUtil.e("sendDoctorImg===()" + sfzFacePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);//图片
        // The front goes to the recognition endpoint as form parts "recFile" (the image) and
        // "type" with value "0"; the reply is parsed as UploadSFZrespond.
        builder.addFormDataPart("recFile", file.getName(), imageBody);
        builder.addFormDataPart("type", "0");
        List<MultipartBody.Part> parts = builder.build().parts();

        // The request runs on the io scheduler and the callbacks on the main thread, so they can
        // change views directly.
        mDataManager.accountRecognition(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadSFZrespond>(this, true) {
                    @Override
                    protected void onSuccees(UploadSFZrespond data) throws Exception {
                        // The preview and view swap happen whether or not the reply is null; only
                        // the label text and the text fields depend on it.
                        mSfzData = data;
                        ImageLoaderManager.getInstance().loadNoCache(ShimingActivity.this, sfzFacePath, iv_sfz_face_photo);//显示身份证
                        view_fangda_face.setVisibility(View.VISIBLE);
                        view_delete_face.setVisibility(View.VISIBLE);
                        iv_sfz_face_photo.setVisibility(View.VISIBLE);
                        tv_success_upload_face.setVisibility(View.VISIBLE);
                        iv_sfz_face.setVisibility(View.INVISIBLE);
                        // A recognized card fills the name and number fields, which the user can
                        // still edit before submitting; a null reply leaves mSfzData null and
                        // shows the red invalid label instead.
                        if (null != mSfzData) {//正确的身份证
                            et_name.setText(data.getName());
                            et_number.setText(data.getCertificationNo());
                            tv_success_upload_face.setText("上传成功！");
                            tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_p70_4c88ff));
                        } else {
                            tv_success_upload_face.setText("请上传有效的身份证照片");
                            tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // When the server rejects the card but its error data is a map with a
                        // non-empty "path", that path becomes mSfzData, so submit treats the front
                        // as uploaded while the label shows the red invalid message and the text
                        // fields are left unchanged.
                        if (e instanceof ResultException) {//错误的身份证
                            ResultException exception = (ResultException) e;
                            Object dt = exception.getData();

                            if (dt instanceof LinkedTreeMap) {
                                try {
                                    // The cast sits inside the try, so a non-string "path" is
                                    // caught and printed.
                                    String path = (String) ((LinkedTreeMap) dt).get("path");//得到图片路径
                                    if (!TextUtils.isEmpty(path)) {
                                        LogUtil.e("path==>" + path);
                                        mSfzData = new UploadSFZrespond();
                                        mSfzData.setPath(path);

                                        ImageLoaderManager.getInstance().loadNoCache(ShimingActivity.this, sfzFacePath, iv_sfz_face_photo);//显示身份证
                                        view_fangda_face.setVisibility(View.VISIBLE);
                                        view_delete_face.setVisibility(View.VISIBLE);
                                        iv_sfz_face_photo.setVisibility(View.VISIBLE);
                                        tv_success_upload_face.setVisibility(View.VISIBLE);
                                        iv_sfz_face.setVisibility(View.INVISIBLE);

                                        tv_success_upload_face.setText("请上传有效的身份证照片");
                                        tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));

                                    }
                                } catch (Exception eception) {
                                    eception.printStackTrace();
                                }
                            }
                        }

                        // The error message is shown for every failure, including the case where a
                        // path was kept.
                        toast(e.getLocalizedMessage());
                    }
                });
        LogUtil.d(tag, "身份证正面提交已发送");
    }

    /**
     * 上传乙方身份证的背面
     *
     * @param file 文件
     */
    private void uploadBackPhoto(File file) {
        // Saved before the request so the success callback previews this file.
        sfzBackPath = file.getAbsolutePath();
        LogUtil.e("sendDoctorImg===()" + sfzBackPath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);//图片
        // The back goes to the general upload endpoint as form parts "file" and "filetypes" with
        // value "jpg"; only the url of the reply is used, at submit.
        builder.addFormDataPart("file", file.getName(), imageBody);
        builder.addFormDataPart("filetypes", "jpg");
        List<MultipartBody.Part> parts = builder.build().parts();
        mDataManager.uploadFileRequest(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadFileBean>(this, true) {
                    @Override
                    protected void onSuccees(UploadFileBean uploadFileBean) throws Exception {
                        mUploadFileBean = uploadFileBean;
                        ImageLoaderManager.getInstance().loadNoCache(ShimingActivity.this, sfzBackPath, iv_sfz_back_photo);//显示身份证
                        view_fangda_back.setVisibility(View.VISIBLE);
                        view_delete_back.setVisibility(View.VISIBLE);
                        iv_sfz_back_photo.setVisibility(View.VISIBLE);
                        tv_success_upload_back.setVisibility(View.VISIBLE);
                        iv_sfz_back.setVisibility(View.INVISIBLE);

                        // A null reply leaves mUploadFileBean null, so submit will still ask for
                        // the back photo.
                        if (null != uploadFileBean) {
                            tv_success_upload_back.setText("上传成功！");
                            tv_success_upload_back.setTextColor(ContextCompat.getColor(mContext, R.color.color_p70_4c88ff));
                        } else {
                            tv_success_upload_back.setText("请上传有效的身份证照片");
                            tv_success_upload_back.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Only a toast: the views and mUploadFileBean keep their earlier state.
                        toast(e.getLocalizedMessage());
                    }
                });
        LogUtil.d(tag, "身份证背面提交已发送");
    }


    /**
     * 实名认证保存接口
     */
    public void updateShimingData() {
        LogUtil.d(tag, "个人账户保存---->");
        // The checks run in a fixed order (name, number, front, back), and the first failure shows
        // a toast and returns before any request; with both photos missing, only the front-photo
        // message appears.
        Map<String, Object> params = new HashMap<>();

        Editable et_nameText = et_name.getText();
        // TextUtils.isEmpty rejects null or zero-length text, while text made only of spaces
        // passes.
        if (TextUtils.isEmpty(et_nameText)) {
            toast("请输入姓名");
            return;
        }
        params.put("name", et_nameText.toString());

        Editable et_numberText = et_number.getText();
        if (TextUtils.isEmpty(et_numberText)) {
            toast("请输入身份证号");
            return;
        }
        params.put("identityCode", et_numberText.toString());

        if (null == mSfzData) {
            toast("请上传身份证正面照");
            return;
        }
        // This path can come from the recognition reply, from a rejected-card error map, or from
        // the server query in getShimingData.
        params.put("identityFrontImage", mSfzData.getPath());

        if (null == mUploadFileBean) {
            toast("请上传身份证背面照");
            return;
        }
        params.put("identityBackImage", mUploadFileBean.getUrl());
        // An empty string is sent when the screen has no account bean.
        params.put("receiveAccountId", null == mItemBean ? "" : mItemBean.getReceiveAccountId());

        // The Map overload of accountPersonal saves the data; the String overload in
        // getShimingData queries it.
        mDataManager.accountPersonal(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateAccountPersonRespond>(this, true) {
                    @Override
                    protected void onSuccees(UpdateAccountPersonRespond data) throws Exception {
                        LogUtil.d(tag, "个人账户保存成功");
                        Bundle bundle = new Bundle();
                        // Created for a first-time account so the id returned by the save can be
                        // carried to the next screen.
                        if (null == mItemBean) {
                            mItemBean = new AccountListItemBean();
                        }
                        mItemBean.setReceiveAccountId(data.getReceiveAccountId());
                        bundle.putSerializable("ItemBean", mItemBean);
                        // The phone check screen is opened with request code 105, which
                        // onActivityResult matches to finish this screen with RESULT_OK.
                        CommonTools.getInstance().startActivityForResult(ShimingActivity.this, ShimingCheckphoneActivity.class, bundle, 105);

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "个人账户保存失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }


    /**
     * 个人账户信息查询
     */
    public void getShimingData() {
        LogUtil.d(tag, "个人账户信息查询---->");
        //个人账户信息查询
        mDataManager.accountPersonal(mItemBean.getReceiveAccountId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShimingAccountPersonlBean>(this, true) {
                    @Override
                    protected void onSuccees(ShimingAccountPersonlBean data) throws Exception {
                        LogUtil.d(tag, "个人账户信息查询成功");
                        if (null != data) {
                            String identityFrontImage = data.getIdentityFrontImage();
                            // The front counts as present whenever the image path is non-null,
                            // even when it is empty. mSfzData is rebuilt from the stored name and
                            // code, so submitting again needs no new upload.
                            if (null != identityFrontImage) {

                                // sfzFacePath now holds the server image path, so the enlarge view
                                // previews the stored image rather than a local file.
                                sfzFacePath = identityFrontImage;
                                mSfzData = new UploadSFZrespond();
                                mSfzData.setPath(identityFrontImage);
                                mSfzData.setName(data.getName());
                                mSfzData.setCertificationNo(data.getIdentityCode());
                                ImageLoaderManager.getInstance().loadNoCache(ShimingActivity.this, sfzFacePath, iv_sfz_face_photo);//显示身份证
                                view_fangda_face.setVisibility(View.VISIBLE);
                                view_delete_face.setVisibility(View.VISIBLE);
                                iv_sfz_face_photo.setVisibility(View.VISIBLE);
                                tv_success_upload_face.setVisibility(View.VISIBLE);
                                iv_sfz_face.setVisibility(View.INVISIBLE);

                                et_name.setText(data.getName());
                                et_number.setText(data.getIdentityCode());
                                tv_success_upload_face.setText("上传成功！");
                                tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_p70_4c88ff));
                            }

                            String identityBackImage = data.getIdentityBackImage();
                            // The back uses a stricter test than the front: an empty path leaves
                            // the back slot empty and mUploadFileBean null.
                            if (!TextUtils.isEmpty(identityBackImage)) {

                                // Only url is set on the rebuilt bean, which is the single field
                                // submit reads from it.
                                sfzBackPath = identityBackImage;
                                mUploadFileBean = new UploadFileBean();
                                mUploadFileBean.setUrl(identityBackImage);

                                ImageLoaderManager.getInstance().loadNoCache(ShimingActivity.this, sfzBackPath, iv_sfz_back_photo);
                                view_fangda_back.setVisibility(View.VISIBLE);
                                view_delete_back.setVisibility(View.VISIBLE);
                                iv_sfz_back_photo.setVisibility(View.VISIBLE);
                                tv_success_upload_back.setVisibility(View.VISIBLE);
                                iv_sfz_back.setVisibility(View.INVISIBLE);
                                tv_success_upload_back.setText("上传成功！");
                                tv_success_upload_back.setTextColor(ContextCompat.getColor(mContext, R.color.color_p70_4c88ff));
                            }
                        }


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure the screen stays empty for manual entry; only a toast and
                        // logs are produced.
                        LogUtil.d(tag, "个人账户信息查询失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
