/*
 * Binds a bank card: the user picks a bank on ChoiceBankActivity (request 104), types the card
 * number and reserved phone, and may photograph the card front and back by camera (101) or album
 * (102). Each photo is rotation-corrected and passed to the inherited doLuBanPic; compressSuccess
 * then sends it to the recognition upload for the front, which fills the bank name and number, or
 * to a plain file upload for the back. The isFace flag is the shared state that ties a tap on one
 * side to the later result and upload. Submitting validates the form and posts it; on success
 * SignAgreeActivity opens for request 105, and its OK result closes this screen with RESULT_OK.
 */
package com.cyrerel.represent.ui.mine.data;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.net.exception.ResultException;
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
 * 描   述：绑定银行卡
 */

public class BindBankcardActivity extends BaseActivity
    implements View.OnClickListener {
  /**
   * Which card side the current photo pick belongs to; set in onClick before the picker opens and
   * read again in onActivityResult and compressSuccess, so it must not change between the tap and
   * the upload.
   */
  private boolean isFace = true;
  /**
   * Local absolute paths of the last uploaded front and back photos, used by the zoom preview; ""
   * means no photo for that side.
   */
  private String yhkFacePath = "";
  private String yhkBackPath = "";

  private View
      view_delete_back,
      view_delete_face,
      view_fangda_back,
      view_fangda_face;
  private TextView tv_success_upload_back, tv_success_upload_face, tv_step_remark;
  private ImageView iv_yhk_face, iv_yhk_face_photo, iv_yhk_back, iv_yhk_back_photo;
  private PicturePreviewDialog picturePreviewDialog;
  private EditText et_number, et_phone;
  private TextView et_bankcard_name;

  /**
   * Built lazily on the first showDialog call and reused afterwards.
   */
  private CommonTipsDialog commonDialog;
  /**
   * Front-side result: the recognition response on success, or an object holding only the "path"
   * from a rejected recognition's error data; its path is sent as bankCardFrontImage.
   */
  private UploadSFZrespond mYhkData;
  /**
   * Back-side upload result; only its url is sent, as bankCardBackImage.
   */
  private UploadFileBean mUploadFileBean;

  /**
   * Account passed in through the "ItemBean" extra; stays null when absent, and then
   * receiveAccountId is sent as "".
   */
  private AccountListItemBean mItemBean = null;

  @Override protected int getMainViewResourceId() {
    // The status bar text colour is set here, so it is applied whenever the layout id is
    // requested.
    StatusBarUtil.setStatusTextColor(true, this, R.color.white);
    return R.layout.activity_bind_bankcard;
  }

  @Override protected void initView() {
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
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to 12 x 6 dp
    // (converted to px) first; without setBounds the arrow would have zero size.
    Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_black_down);
    rightDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(12), DisplayUtil.getInstance()
        .dip2px(6));
    et_bankcard_name.setCompoundDrawables(null, null, rightDrawable, null);

    et_number = findViewById(R.id.et_number);
    et_phone = findViewById(R.id.et_phone);

    // Both the empty placeholder and the photo view of a side open the same picker for that side.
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

  @Override public void initData() {
    try {
      // A missing extra leaves mItemBean null; a value of another type fails the cast, which is
      // caught, so mItemBean also stays null.
      Serializable itemBean = getIntent().getSerializableExtra("ItemBean");
      if (itemBean != null) {
        mItemBean = (AccountListItemBean) itemBean;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    initPopwindow();
  }

  protected void initPopwindow() {
    // The picker callback stores openTakePhoto for later use and shows an explanation popup with
    // request code 10, 11 or 12, chosen by the two permission flags: code 10 when
    // noTakePhotoPermission is false, code 11 when only noAlbumPermission is false, code 12 when
    // both are true.
    selectPhotoPop = new SelectPhotoPop(this, (openTakePhoto, noTakePhotoPermission, noAlbumPermission) -> {
      this.openTakePhoto = openTakePhoto;
      if (!noTakePhotoPermission) {
        permissionRemarkPopwindow.setContentAndShow(true, openTakePhoto ? "良医经纪人需要开启您手机访问存储设备的权限，用于上传您的银行卡照片。" : "良医经纪人需要开启您手机访问相册的权限，用于上传您的银行卡照片。", "开启", 10);
      }
      else {
        if (!noAlbumPermission) {
          permissionRemarkPopwindow.setContentAndShow(true, "良医经纪人需要开启您手机拍照的权限，用于上传您的银行卡照片。", "开启", 11);
        }
        else {
          permissionRemarkPopwindow.setContentAndShow(true, "良医经纪人需要开启您手机的拍照和访问存储设备的权限，用于上传您的银行卡照片。", "开启", 12);
        }
      }
    });
    // The lambda above reads permissionRemarkPopwindow only when it runs, so initialising it here,
    // before the user can pick a photo, is enough.
    initPermissionRemarkPopwindow();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      // Delete returns the side to its empty state: placeholder shown, zoom, delete, photo and
      // status views hidden, local path cleared.
      case R.id.view_delete_face:
        iv_yhk_face.setVisibility(View.VISIBLE);
        view_fangda_face.setVisibility(View.GONE);
        view_delete_face.setVisibility(View.GONE);
        iv_yhk_face_photo.setVisibility(View.INVISIBLE);
        tv_success_upload_face.setVisibility(View.INVISIBLE);
        yhkFacePath = "";
        break;
      case R.id.view_delete_back:
        iv_yhk_back.setVisibility(View.VISIBLE);
        view_fangda_back.setVisibility(View.GONE);
        view_delete_back.setVisibility(View.GONE);
        iv_yhk_back_photo.setVisibility(View.INVISIBLE);
        tv_success_upload_back.setVisibility(View.INVISIBLE);
        yhkBackPath = "";
        break;
      case R.id.iv_yhk_face:
      case R.id.iv_yhk_face_photo:
        // isFace is set before the picker opens so the later camera or album result is routed to
        // this side.
        isFace = true;
        selectPhotoPop.showPopWithSystemAlbum();
        break;

      case R.id.iv_yhk_back:
      case R.id.iv_yhk_back_photo:
        isFace = false;
        selectPhotoPop.showPopWithSystemAlbum();
        break;

      case R.id.view_fangda_face:
        // One preview dialog is created and shared by both sides; each time it gets a one-item
        // list starting at index 0.
        if (picturePreviewDialog == null) {
          picturePreviewDialog = new PicturePreviewDialog(this);
        }
        List<String> list = new ArrayList<>();
        list.add(yhkFacePath);
        picturePreviewDialog.setPicData(list, 0);
        picturePreviewDialog.show();
        break;
      case R.id.view_fangda_back:
        if (picturePreviewDialog == null) {
          picturePreviewDialog = new PicturePreviewDialog(this);
        }
        List<String> list1 = new ArrayList<>();
        list1.add(yhkBackPath);
        picturePreviewDialog.setPicData(list1, 0);
        picturePreviewDialog.show();
        break;
      case R.id.et_bankcard_name:
        // Request code 104 is matched in onActivityResult, which reads the chosen bank from the
        // "result" extra.
        CommonTools.getInstance().startActivityForResult(this, ChoiceBankActivity.class, null, 104);
        break;
      case R.id.tv_submit:
        updateBankBindData();
        break;
    }
  }

  /**
   * Shows a non-cancelable alert, built once; it closes only through its button, whose handler
   * just logs.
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

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any non-OK result, such as a cancelled camera or album, is ignored for every request code.
    if (resultCode != RESULT_OK) {
      LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
      return;
    }
    if (requestCode == 104) {
      String bank = data.getStringExtra("result");
      et_bankcard_name.setText(bank);
      return;
    }
    else if (requestCode == 105) {
      // 105 means the agreement screen finished with OK, so that result is passed on to this
      // screen's caller and the screen closes.
      setResult(RESULT_OK);
      finish();
      return;
    }

    if (requestCode == 101) {
      // 调用相机回调
      LogUtil.d(tag, "照相的回调");
      // The camera writes to the file that selectPhotoPop supplied, so its path is read back from
      // there rather than from data.
      String path = selectPhotoPop.getLoaclFile().getPath();
      LogUtil.e(tag, "path===>" + path);

      // The front copy is named "card" followed by the current milliseconds, the back copy always
      // "identityCardReverse"; an empty path from amendRotatePhoto stops the flow.
      if (isFace) {
        path = PhotoBitmapUtils.getInstance()
            .amendRotatePhoto(path, this,
                "card".concat(String.valueOf(System.currentTimeMillis())));
        if (TextUtils.isEmpty(path)) {
          LogUtil.d(tag, "onActivityResult  path = 空");
          return;
        }
        // doLuBanPic gets the corrected path and 500; compressSuccess, overridden below, is where
        // a resulting file is routed by isFace.
        doLuBanPic(this, path, 500);
      }
      else {
        path = PhotoBitmapUtils.getInstance()
            .amendRotatePhoto(path, this,
                "identityCardReverse");
        if (TextUtils.isEmpty(path)) {
          LogUtil.d(tag, "onActivityResult  path = 空");
          return;
        }
        doLuBanPic(this, path, 500);
      }

    }
    else if (requestCode == 102) {// 调用相册回调
      if (data == null) {
        // 防止出现闪退
        return;
      }
      Uri uri = data.getData();
      LogUtil.e(tag, "uri===>" + uri.toString());
      // The file path is read from the MediaStore DATA column. If the query gives no path, the
      // result is dropped.
      String path = CommonTools.getInstance().getAlbumPath(this, uri);
      if (TextUtils.isEmpty(path)) {
        return;
      }
      // Only files whose FileType.getMIMEType is exactly "image" pass; anything else shows a
      // centred toast and nothing is uploaded.
      if (!FileType.getMIMEType(new File(path)).equals("image")) {
        Toast toast = Toast.makeText(this, "请选择图片上传", Toast.LENGTH_SHORT);
        toast.setText("请选择图片上传");
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return;
      }

      if (isFace) {
        String path1 = PhotoBitmapUtils.getInstance()
                .amendRotatePhoto(path, this,
                        "card".concat(String.valueOf(System.currentTimeMillis())));
        if (TextUtils.isEmpty(path1)) {
          LogUtil.d(tag, "onActivityResult  path = 空");
          return;
        }
        doLuBanPic(this, path1, 500);
      }
      else {
        String path1 = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this,
                "identityCardReverse");
        if (TextUtils.isEmpty(path1)) {
          LogUtil.d(tag, "onActivityResult  path = 空");
          return;
        }
        doLuBanPic(this, path1, 500);
      }
    }
  }

  @Override protected void compressSuccess(File file) {
    // isFace is read now, not when the picker opened, so the side tapped last receives this file.
    if (isFace) {
      uploadFacePhoto(file);
    }
    else {
      uploadBackPhoto(file);
    }
  }

  /**
   * 上传银行卡正面照
   */
  private void uploadFacePhoto(File file) {
    // The path is stored before the request goes out, so it stays set even when the upload fails.
    yhkFacePath = file.getAbsolutePath();
    LogUtil.e("sendDoctorImg===()" + yhkFacePath);
    // The front goes to accountRecognition as a "recFile" part plus type "1"; only the parts are
    // passed, not the built body.
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
    builder.addFormDataPart("recFile", file.getName(), requestFile);
    builder.addFormDataPart("type", "1");
    List<MultipartBody.Part> parts = builder.build().parts();
    mDataManager.accountRecognition(parts)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<UploadSFZrespond>(this, true) {
          // Success shows the photo in place of the placeholder and copies the recognised bank
          // name and card number into the form, overwriting any earlier entry; a null response
          // shows the red invalid-photo message instead.
          @Override protected void onSuccees(UploadSFZrespond data) throws Exception {
            mYhkData = data;
            ImageLoaderManager.getInstance()
                .loadNoCache(BindBankcardActivity.this, yhkFacePath, iv_yhk_face_photo);
            view_fangda_face.setVisibility(View.VISIBLE);
            view_delete_face.setVisibility(View.VISIBLE);
            iv_yhk_face_photo.setVisibility(View.VISIBLE);
            tv_success_upload_face.setVisibility(View.VISIBLE);
            iv_yhk_face.setVisibility(View.INVISIBLE);
            if (mYhkData != null) {
              et_bankcard_name.setText(data.getName()); et_number.setText(data.getCertificationNo()); tv_success_upload_face.setText(
                  "上传成功！");
              tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_p70_4c88ff));
            }
            else {
              tv_success_upload_face.setText("请上传有效的银行卡照片");
              tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
            }
          }

          @Override
          protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            // When the server rejects the card but its error data is a Gson LinkedTreeMap with a
            // non-empty "path", the upload is kept: mYhkData holds only that path and the photo is
            // shown with the red invalid message. A non-String "path" throws ClassCastException,
            // which is caught here; the toast below runs in every case.
            if (e instanceof ResultException) {
              ResultException exception = (ResultException) e;
              Object data = exception.getData();
              try {
                if (data instanceof LinkedTreeMap) {
                  String path = (String) ((LinkedTreeMap) data).get("path");
                  if (!TextUtils.isEmpty(path)) {
                    LogUtil.e("path==>" + path);
                    mYhkData = new UploadSFZrespond();
                    mYhkData.setPath(path);
                    ImageLoaderManager.getInstance().loadNoCache(BindBankcardActivity.this, yhkFacePath, iv_yhk_face_photo);
                    view_fangda_face.setVisibility(View.VISIBLE);
                    view_delete_face.setVisibility(View.VISIBLE);
                    iv_yhk_face_photo.setVisibility(View.VISIBLE);
                    tv_success_upload_face.setVisibility(View.VISIBLE);
                    iv_yhk_face.setVisibility(View.INVISIBLE);
                    tv_success_upload_face.setText("请上传有效的银行卡照片");
                    tv_success_upload_face.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
                  }
                }
              } catch (Exception ee) {
                ee.printStackTrace();
              }
            }

            BindBankcardActivity.this.toast(e.getLocalizedMessage());
          }
        });
    LogUtil.d(tag, "银行卡正面提交已发送");
  }

  /**
   * 上传银行卡反面照
   */
  private void uploadBackPhoto(File file) {
    // The back goes to the generic uploadFileRequest as a "file" part with filetypes "jpg"; no
    // recognition is done, so the form fields are untouched.
    yhkBackPath = file.getAbsolutePath();
    LogUtil.e("sendDoctorImg===()" + yhkBackPath);
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
    builder.addFormDataPart("file", file.getName(), requestFile);
    builder.addFormDataPart("filetypes", "jpg");
    List<MultipartBody.Part> parts = builder.build().parts();
    mDataManager.uploadFileRequest(parts)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<UploadFileBean>(this, true) {
          @Override protected void onSuccees(UploadFileBean uploadFileBean) throws Exception {
            mUploadFileBean = uploadFileBean;
            ImageLoaderManager.getInstance()
                .loadNoCache(BindBankcardActivity.this, yhkBackPath, iv_yhk_back_photo);
            view_fangda_back.setVisibility(View.VISIBLE);
            view_delete_back.setVisibility(View.VISIBLE);
            iv_yhk_back_photo.setVisibility(View.VISIBLE);
            tv_success_upload_back.setVisibility(View.VISIBLE);
            iv_yhk_back.setVisibility(View.INVISIBLE);
            // A null body still shows the photo but marks it in red as invalid.
            if (uploadFileBean != null) {
              tv_success_upload_back.setText("上传成功！");
              tv_success_upload_back.setTextColor(ContextCompat.getColor(mContext, R.color.color_p70_4c88ff));
            }
            else {
              tv_success_upload_back.setText("请上传有效的银行卡照片");
              tv_success_upload_back.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
            }
          }

          @Override
          protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            // Failure only toasts; the side stays in its empty state although yhkBackPath was
            // already set.
            BindBankcardActivity.this.toast(e.getLocalizedMessage());
          }
        });
    LogUtil.d(tag, "银行卡背面提交已发送");
  }

  //bankName 银行卡名称
  //bankCardCode 银行卡号
  //bankCardFrontImage 银行卡正面照
  //bankCardBackImage 银行卡反面照
  public void updateBankBindData() {
    // Fields are checked in order bank name, card number, phone; the first empty one shows a toast
    // and stops the request. The photos are optional and are sent as "" when absent.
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
    // replaceAll with a single-space pattern removes only spaces: "138 0000 0000" becomes
    // "13800000000"; tabs and other characters stay.
    String replace = et_phoneText.toString().replaceAll(" ", "");
    params.put("phone", replace);
    // mYhkData is set only after a front-photo upload returns, and mUploadFileBean only after a
    // back-photo upload succeeds; a side not uploaded is sent as "". Deleting a photo clears only
    // the local path, not these results, so an earlier upload's value is still sent.
    params.put("bankCardFrontImage", mYhkData == null ? "" : mYhkData.getPath());
    params.put("bankCardBackImage", mUploadFileBean == null ? "" : mUploadFileBean.getUrl());
    // isPublicAccount is always "0" from this screen.
    params.put("isPublicAccount", "0");
    params.put("receiveAccountId", mItemBean != null ? mItemBean.getReceiveAccountId() : "");

    mDataManager.accountBankBind(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<Object>(this, true) {
          // On success the same account item is passed to SignAgreeActivity under request 105, and
          // its OK result closes this screen in onActivityResult.
          @Override protected void onSuccees(Object data) throws Exception {
            LogUtil.d(BindBankcardActivity.this.tag, "银行卡绑定成功");
            Bundle bundle = new Bundle();
            bundle.putSerializable("ItemBean", mItemBean);
            CommonTools.getInstance()
                .startActivityForResult(BindBankcardActivity.this, SignAgreeActivity.class, bundle, 105);
          }

          @Override
          protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            // Failure logs and toasts the message; the form keeps its input so the user can
            // resubmit.
            LogUtil.d(BindBankcardActivity.this.tag, "银行卡绑定失败");
            LogUtil.e(BindBankcardActivity.this.tag, e.getLocalizedMessage());
            BindBankcardActivity.this.toast(e.getLocalizedMessage());
          }
        });
  }
}
