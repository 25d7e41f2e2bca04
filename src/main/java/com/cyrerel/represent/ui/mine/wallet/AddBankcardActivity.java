/*
 * Lets the user bind a bank card by entering a bank name, card number and reserved phone number,
 * optionally photographing or picking both sides of the card. A chosen image is rotated,
 * compressed by inherited helpers, and then uploaded: the front goes to a recognition endpoint
 * that can pre-fill the bank name and card number, while the back goes to a generic file upload.
 * Upload results are kept in mYhkData and mUploadFileBean, and updateBankBindData later reads them
 * to send the image references with the form. The isFace flag is set on the tap that opens the
 * photo popup and read again after compression, so each image is routed to the side the user
 * tapped.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.net.exception.ResultException;
import com.cyrerel.represent.ui.mine.data.ChoiceBankActivity;
import com.cyrerel.represent.ui.mine.data.model.UploadFileBean;
import com.cyrerel.represent.ui.mine.data.model.UploadSFZrespond;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountListItemBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.DisplayUtil;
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
 * @Desc 添加绑定银行卡
 */
public class AddBankcardActivity extends BaseActivity implements View.OnClickListener {

    //是否是银行卡正面
    private boolean isFace = true;

    /**
     * Each card side has a placeholder image, the uploaded photo, zoom and delete buttons and a
     * status label; a successful upload shows the last four and hides the placeholder, and delete
     * reverses this.
     */
    private ImageView iv_yhk_face, iv_yhk_back;
    private View view_fangda_face;
    private View view_delete_face;
    private ImageView iv_yhk_face_photo;
    private TextView tv_success_upload_face;
    private View view_fangda_back;
    private View view_delete_back;
    private ImageView iv_yhk_back_photo;
    private TextView tv_success_upload_back;
    private TextView tv_step_remark;//下面的说明文本

    //选择银行名称
    private TextView et_bankcard_name;
    //银行卡号
    private EditText et_number;
    //预留手机号
    private EditText et_phone;

    /**
     * Created on the first zoom tap and reused for both sides.
     */
    private PicturePreviewDialog picturePreviewDialog;
    /**
     * Front-side result: either the full recognition response, or an object carrying only the
     * image path when recognition failed but the server still returned a path.
     */
    private UploadSFZrespond mYhkData;
    /**
     * Local paths of the compressed images. They are set when an upload starts and cleared by the
     * delete buttons; the zoom buttons preview these local files, not server copies.
     */
    private String yhkFacePath = "";
    private String yhkBackPath = "";
    /**
     * Account passed in by the caller; when present, its receive account id is sent on submit,
     * otherwise an empty string is sent.
     */
    private AccountListItemBean mItemBean = null;


    /**
     * Sets the status bar text colour before the layout id is handed back to the base class.
     */
    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_add_bankcard;
    }

    /**
     * Looks up all views and routes their clicks to onClick. The bank name field opens a picker
     * instead of taking typed input.
     */
    @Override
    protected void initView() {
        setTitleText("绑定银行卡", true);

        tv_step_remark = findViewById(R.id.tv_step_remark);
        iv_yhk_face = findViewById(R.id.iv_yhk_face);
        view_fangda_face = findViewById(R.id.view_fangda_face);
        view_delete_face = findViewById(R.id.view_delete_face);
        iv_yhk_face_photo = findViewById(R.id.iv_yhk_face_photo);
        tv_success_upload_face = findViewById(R.id.tv_success_upload_face);
        iv_yhk_back = findViewById(R.id.iv_yhk_back);
        view_fangda_back = findViewById(R.id.view_fangda_back);
        view_delete_back = findViewById(R.id.view_delete_back);
        iv_yhk_back_photo = findViewById(R.id.iv_yhk_back_photo);
        tv_success_upload_back = findViewById(R.id.tv_success_upload_back);

        et_bankcard_name = findViewById(R.id.et_bankcard_name);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_black_down);
        // Bounds must be set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them; 12 by 6 dp gives the down-arrow size.
        rightDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(12), DisplayUtil.getInstance().dip2px(6));
        et_bankcard_name.setCompoundDrawables(null, null, rightDrawable, null);

        et_number = findViewById(R.id.et_number);
        et_phone = findViewById(R.id.et_phone);

        iv_yhk_face.setOnClickListener(this);
        iv_yhk_face_photo.setOnClickListener(this);
        iv_yhk_back.setOnClickListener(this);
        iv_yhk_back_photo.setOnClickListener(this);

        view_fangda_face.setOnClickListener(this);
        view_delete_face.setOnClickListener(this);
        view_fangda_back.setOnClickListener(this);
        view_delete_back.setOnClickListener(this);

        et_bankcard_name.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        try {
            // A missing extra leaves mItemBean null. A value of another type makes the cast throw,
            // which is logged and also leaves it null.
            Serializable itemBean = getIntent().getSerializableExtra("ItemBean");
            if (itemBean != null) {
                mItemBean = (AccountListItemBean) itemBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The popup must exist before any photo button is tapped, because onClick calls it without
        // a null check.
        initPopwindow();
    }

    /**
     * Builds the photo source popup. Its callback stores which source was chosen and shows the
     * inherited permission explanation with request code 10, 11 or 12, depending on which flag is
     * false.
     */
    protected void initPopwindow() {
        selectPhotoPop = new SelectPhotoPop(this, (openTakePhoto, noTakePhotoPermission, noAlbumPermission) -> {
            this.openTakePhoto = openTakePhoto;
            // First flag false: the message depends on openTakePhoto (storage versus album
            // wording). Second flag false: camera wording. Both true: combined camera and storage
            // wording.
            if (!noTakePhotoPermission) {
                permissionRemarkPopwindow.setContentAndShow(true,
                        openTakePhoto ? "良医经纪人需要开启您手机访问存储设备的权限，用于上传您的银行卡照片。" : "良医经纪人需要开启您手机访问相册的权限，用于上传您的银行卡照片。", "开启", 10);
            } else if (!noAlbumPermission) {
                permissionRemarkPopwindow.setContentAndShow(true,
                        "良医经纪人需要开启您手机拍照的权限，用于上传您的银行卡照片。", "开启", 11);
            } else {
                permissionRemarkPopwindow.setContentAndShow(true,
                        "良医经纪人需要开启您手机的拍照和访问存储设备的权限，用于上传您的银行卡照片。", "开启", 12);
            }
        });
        //权限说明弹窗
        initPermissionRemarkPopwindow();
    }

    @Override
    public void onClick(View v) {
        // Face and back controls mirror each other; only the path field, flag value and views
        // differ.
        switch (v.getId()) {
            case R.id.tv_submit://提交
                updateBankBindData();
                break;
            case R.id.et_bankcard_name://选择银行
                // Request code 104 is matched in onActivityResult, which copies the chosen bank
                // name into the field.
                CommonTools.getInstance().startActivityForResult(this, ChoiceBankActivity.class, null, 104);
                break;
            case R.id.iv_yhk_face://正面拍照 iv_yhk_face
            case R.id.iv_yhk_face_photo://正面拍照的照片 iv_yhk_face_photo
                // Must be set before the popup opens, since compressSuccess reads it later to
                // choose the upload method.
                isFace = true;
                selectPhotoPop.showPopWithSystemAlbum();
                break;
            case R.id.view_fangda_face://正面放大按钮 view_fangda_face
                // Wraps the single local path in a list and opens the preview at index 0.
                if (picturePreviewDialog == null) {
                    picturePreviewDialog = new PicturePreviewDialog(this);
                }
                List<String> lists = new ArrayList<>();
                lists.add(yhkFacePath);
                picturePreviewDialog.setPicData(lists, 0);
                picturePreviewDialog.show();
                break;
            // Restores the placeholder and clears the local path so the zoom button no longer
            // previews the old file.
            case R.id.view_delete_face://正面删除按钮
                iv_yhk_face.setVisibility(View.VISIBLE);
                view_fangda_face.setVisibility(View.GONE);
                view_delete_face.setVisibility(View.GONE);
                iv_yhk_face_photo.setVisibility(View.INVISIBLE);
                tv_success_upload_face.setVisibility(View.INVISIBLE);
                yhkFacePath = "";
                break;

            case R.id.iv_yhk_back://反面拍照 iv_yhk_back
            case R.id.iv_yhk_back_photo://反面拍照的照片 iv_yhk_back_photo
                isFace = false;
                selectPhotoPop.showPopWithSystemAlbum();
                break;
            case R.id.view_fangda_back://反面放大按钮 view_fangda_back
                if (picturePreviewDialog == null) {
                    picturePreviewDialog = new PicturePreviewDialog(this);
                }
                List<String> lists2 = new ArrayList<>();
                lists2.add(yhkBackPath);
                picturePreviewDialog.setPicData(lists2, 0);
                picturePreviewDialog.show();
                break;
            case R.id.view_delete_back://反面删除按钮 view_delete_back
                iv_yhk_back.setVisibility(View.VISIBLE);
                view_fangda_back.setVisibility(View.GONE);
                view_delete_back.setVisibility(View.GONE);
                iv_yhk_back_photo.setVisibility(View.INVISIBLE);
                tv_success_upload_back.setVisibility(View.INVISIBLE);
                yhkBackPath = "";
                break;
        }
    }

    /**
     * Built lazily by showDialog and reused afterwards.
     */
    private CommonTipsDialog commonDialog;

    /**
     * Shows an alert about exceeding the daily limit of five attempts. It is built once, cannot be
     * cancelled by back press or an outside touch, and its button handler only writes a log line.
     */
    private void showDialog() {
        if (commonDialog == null) {
            commonDialog = CommonTipsDialog.buildAlert(this, "您的账号已超出限制次数 (每天5次)，请明天再试", "知道了", (dialog, which) -> {
                LogUtil.e("showDialog====>");
            });
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setTitleDialog2(R.string.kindly_reminder1);
        }
        commonDialog.show();
    }

    /**
     * Handles four request codes: 104 bank picker, 105 which passes RESULT_OK on to this screen's
     * caller and closes, 101 the photo popup's own file, and 102 an image Uri returned in the
     * intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result returns here, before any request code is examined, so no
        // state changes.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
            return;
        }

        if (requestCode == 104) {
            String bank = data.getStringExtra("result");
            et_bankcard_name.setText(bank);
            return;
        }
        if (requestCode == 105) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        // The capture path comes from the popup's local file rather than from the result intent.
        if (requestCode == 101) {
            LogUtil.d(tag, "照相的回调");
            String path = selectPhotoPop.getLoaclFile().getPath();
            LogUtil.e(tag, "path===>" + path);

            if (isFace) {
                // The front uses a timestamped name (for example card1700000000000), so each
                // capture gets a new file, while the back reuses one fixed name. An empty result
                // means preprocessing failed, and the flow stops before compression.
                path = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "card" + System.currentTimeMillis());//预处理
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                // Compression is inherited; its result comes back through compressSuccess.
                doLuBanPic(this, path, 500);//压缩恢复显示
            } else {
                path = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "identityCardReverse");//预处理
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this, path, 500);//压缩恢复显示
            }
        } else if (requestCode == 102) {

            // Album results carry the picked Uri in the intent, which is resolved to a file path
            // below.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            LogUtil.e(tag, "uri===>" + uri.toString());
            String path = CommonTools.getInstance().getAlbumPath(this, uri);
            if (TextUtils.isEmpty(path)) {
                LogUtil.d(tag, "onActivityResult  path = 空");
                return;
            }

            // Only files whose MIME group is exactly "image" continue; anything else shows a
            // centred toast and stops.
            if (!FileType.getMIMEType(new File(path)).equals("image")) {
                Toast mToast = Toast.makeText(this, "请选择图片上传", Toast.LENGTH_SHORT);
                mToast.setText("请选择图片上传");
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
                return;
            }

            // Same rotate-then-compress steps as request 101, with the same naming per side.
            if (isFace) {
                path = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "card" + System.currentTimeMillis());//预处理
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this, path, 500);//压缩恢复显示
            } else {
                path = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "identityCardReverse");//预处理
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this, path, 500);//压缩恢复显示
            }
        }

    }

    /**
     * Receives the compressed file and uses isFace, set when the photo button was tapped, to pick
     * the front or back upload.
     */
    @Override
    protected void compressSuccess(File file) {
        if (isFace) {
            uploadFacePhoto(file);
        } else {
            uploadBackPhoto(file);
        }
    }

    /**
     * Stores the local path first, so the success and failure handlers can display the same file.
     * It then posts it as multipart part "recFile" with "type" 1 to the recognition endpoint on an
     * IO thread and handles the result on the main thread.
     */
    private void uploadFacePhoto(File file) {
        yhkFacePath = file.getAbsolutePath();
        LogUtil.e("sendDoctorImg===()" + yhkFacePath);
        // Only the parts list of the built form body is passed on; the data manager call takes
        // parts, not a body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("recFile", file.getName(), photoRequestBody);
        builder.addFormDataPart("type", "1");

        List<MultipartBody.Part> parts = builder.build().parts();
        mDataManager.accountRecognition(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadSFZrespond>(AddBankcardActivity.this, true) {
                    @Override
                    protected void onSuccees(UploadSFZrespond data) throws Exception {
                        // On success, the photo views are switched on whatever the response holds;
                        // only the label, and whether the fields are filled, depend on it.
                        mYhkData = data;
                        //上传图片成功后更新显示银行卡正面图片
                        ImageLoaderManager.getInstance().loadNoCache(AddBankcardActivity.this, yhkFacePath, iv_yhk_face_photo);
                        view_fangda_face.setVisibility(View.VISIBLE);
                        view_delete_face.setVisibility(View.VISIBLE);
                        iv_yhk_face_photo.setVisibility(View.VISIBLE);
                        tv_success_upload_face.setVisibility(View.VISIBLE);
                        iv_yhk_face.setVisibility(View.INVISIBLE);


                        // A non-null response overwrites the bank name and card number fields with
                        // the recognised values, replacing anything the user typed.
                        if (mYhkData != null) {
                            et_bankcard_name.setText(data.getName());
                            et_number.setText(data.getCertificationNo());
                            tv_success_upload_face.setText("上传成功！");
                            tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_p70_4c88ff));
                        } else {
                            tv_success_upload_face.setText("请上传有效的银行卡照片");
                            tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
                        }
                    }

                    // A ResultException whose data is a map with a non-empty "path" still counts
                    // as an uploaded image. The path is saved so that submit can send it, and the
                    // photo is shown with the warning label. In every failure case the error
                    // message is toasted.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (e instanceof ResultException) {
                            ResultException ex = (ResultException) e;
                            Object data = ex.getData();
                            try {
                                // The cast to String is inside the try block, so a non-string path
                                // value is caught and logged instead of ending the handler before
                                // the toast.
                                if (data instanceof LinkedTreeMap) {
                                    Object path = ((LinkedTreeMap) data).get("path");
                                    String s = (String) path;
                                    if (!TextUtils.isEmpty(s)) {
                                        LogUtil.e("path==>" + s);
                                        mYhkData = new UploadSFZrespond();
                                        mYhkData.setPath(s);
                                        //识别失败但已返回图片地址时仍显示银行卡正面图片
                                        ImageLoaderManager.getInstance().loadNoCache(AddBankcardActivity.this, yhkFacePath, iv_yhk_face_photo);
                                        view_fangda_face.setVisibility(View.VISIBLE);
                                        view_delete_face.setVisibility(View.VISIBLE);
                                        iv_yhk_face_photo.setVisibility(View.VISIBLE);
                                        tv_success_upload_face.setVisibility(View.VISIBLE);
                                        iv_yhk_face.setVisibility(View.INVISIBLE);
                                        tv_success_upload_face.setText("请上传有效的银行卡照片");
                                        tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
                                    }
                                }
                            } catch (Exception noData) {
                                noData.printStackTrace();
                            }
                        }
                        toast(e.getLocalizedMessage());
                    }
                });
        LogUtil.d(tag, "银行卡正面提交已发送");
    }

    /**
     * Uploads the back image as part "file" with "filetypes" jpg to the generic upload endpoint.
     * No recognition is done, and the form fields are left unchanged.
     */
    private void uploadBackPhoto(File file) {
        yhkBackPath = file.getAbsolutePath();
        LogUtil.e("sendDoctorImg===()" + yhkBackPath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file", file.getName(), photoRequestBody);
        builder.addFormDataPart("filetypes", "jpg");

        List<MultipartBody.Part> parts = builder.build().parts();
        mDataManager.uploadFileRequest(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadFileBean>(AddBankcardActivity.this, true) {
                    @Override
                    protected void onSuccees(UploadFileBean uploadFileBean) throws Exception {
                        // Kept for submit, which sends its url as the back image reference.
                        mUploadFileBean = uploadFileBean;
                        ImageLoaderManager.getInstance().loadNoCache(AddBankcardActivity.this, yhkBackPath, iv_yhk_back_photo);
                        view_fangda_back.setVisibility(View.VISIBLE);
                        view_delete_back.setVisibility(View.VISIBLE);
                        iv_yhk_back_photo.setVisibility(View.VISIBLE);
                        tv_success_upload_back.setVisibility(View.VISIBLE);
                        iv_yhk_back.setVisibility(View.INVISIBLE);
                        if (uploadFileBean != null) {
                            tv_success_upload_back.setText("上传成功！");
                            tv_success_upload_back.setTextColor(ContextCompat.getColor(mContext, R.color.color_p70_4c88ff));
                        } else {
                            tv_success_upload_back.setText("请上传有效的银行卡照片");
                            tv_success_upload_back.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Unlike the front upload, a failure only shows a toast and leaves the
                        // placeholder visible.
                        toast(e.getLocalizedMessage());
                    }
                });
        LogUtil.d(tag, "银行卡背面提交已发送");
    }

    /**
     * Result of the last successful back upload; null until one succeeds.
     */
    private UploadFileBean mUploadFileBean;

    /**
     * 个人账户保存
     */
    public void updateBankBindData() {
        // Validates the bank name, card number and phone in that order, stopping with a toast at
        // the first empty one. It then posts the bind request and, on success, returns RESULT_OK
        // to the caller and closes.
        LogUtil.d(tag, "个人账户保存---->");
        Map<String, Object> params = new HashMap<>();
        String et_bankcardNameText = et_bankcard_name.getText().toString();
        if (TextUtils.isEmpty(et_bankcardNameText)) {
            toast("请选择银行名称");
            return;
        }
        params.put("bankName", et_bankcardNameText);
        Editable et_numberText = et_number.getText();
        if (TextUtils.isEmpty(et_numberText)) {
            toast("请输入银行卡卡号");
            return;
        }
        params.put("bankCardCode", et_numberText.toString());
        Editable et_phoneText = et_phone.getText();
        if (TextUtils.isEmpty(et_phoneText)) {
            toast("请输入预留手机号");
            return;
        }
        // Removes every space, so a grouped entry such as "138 1234 5678" is sent as
        // "13812345678".
        String replace = et_phoneText.toString().replaceAll(" ", "");
        params.put("phone", replace);

        // Images are optional here: a missing front result or back upload sends an empty string
        // instead of blocking submit.
        params.put("bankCardFrontImage", mYhkData == null ? "" : mYhkData.getPath());//银行卡正面

        params.put("bankCardBackImage", mUploadFileBean == null ? "" : mUploadFileBean.getUrl());

        // Always sent as "0"; nothing on this screen changes it.
        params.put("isPublicAccount", "0");

        params.put("receiveAccountId", mItemBean != null ? mItemBean.getReceiveAccountId() : "");

        // The shared observer is created with the second argument set to true, as in both uploads;
        // failures are logged and their message is toasted, and the form stays as entered.
        mDataManager.accountBankBind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(AddBankcardActivity.this, true) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "银行卡绑定成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "银行卡绑定失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

}
