/*
 * Drives a screen where a sign-up for an order is filled in or shown, and then sent as a single
 * parameter map. The intent supplies the order and an isSignEd flag, and the flag picks the title,
 * which extra rows are shown, and whether requests use orderSignId. Loaded detail goes through
 * setData into the fields and into two photo grids, and mData holds it for the save step. Each
 * photo goes from the camera or album result through rotation and doLuBanPic, then compressSuccess
 * uploads it. mPhotoIndex, set just before the picker opens, decides which ID card slot or grid
 * gets the returned URL.
 */
package com.cyrerel.represent.ui.work.sign;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.data.model.UploadFileBean;
import com.cyrerel.represent.ui.work.punch.callpunch.dialog.CheckinTypeChoiceDialog;
import com.cyrerel.represent.ui.work.sign.adapter.PhotoAdapter;
import com.cyrerel.represent.ui.work.sign.model.SignContractDetailBean;
import com.cyrerel.represent.ui.work.sign.model.SignContractListBean;
import com.cyrerel.represent.ui.work.sign.model.SignDialogSelectBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.FileType;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.PhotoBitmapUtils;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.pop.SelectPhotoPop;
import com.cyrerel.represent.views.previewpicture.PicturePreviewDialog;
import com.cyrerel.represent.views.roundiv.RoundedImageView;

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

public class SignContractDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_num, tv_drug_name, tv_doctor;
    private EditText et_name, et_age, et_phone;
    private TextView tv_infection;
    private EditText et_hpv;
    private TextView tv_tct;
    private TextView tv_use_num;
    private RecyclerView rv_upload_report;
    private EditText et_compensation_amount;
    private RoundedImageView iv_photo1_sfz;
    private RoundedImageView iv_photo2_sfz;
    private ImageView iv_delete1;
    private ImageView iv_delete2;
    /**
     * An empty string means the slot has no image. onClick then opens the picker instead of the
     * preview, and saveSignDetail leaves the slot out of idcardImagesArr.
     */
    private String sfzFaceUrl = "";//身份证正面图片地址
    private String sfzBackUrl = "";//身份证反面图片地址
    private RelativeLayout rl_contract;
    private RecyclerView rv_contract;
    private TextView tv_sign_type, tv_person_in_charge, tv_sign_time;
    private View line_sign_type;
    private LinearLayout ll_sign_type;
    private View line_person_in_charge;
    private LinearLayout ll_person_in_charge;
    private View line_sign_time;
    private LinearLayout ll_sign_time;

    /**
     * Both adapters hold URL lists whose last entry may be null. The save and upload code treat
     * that null as the empty add cell, and each grid holds at most 6 entries.
     */
    PhotoAdapter mContractAdapter;
    PhotoAdapter mReportPhotoAdapter;

    private PicturePreviewDialog picturePreviewDialog;

    private CheckinTypeChoiceDialog mPickerDialog;//下拉列表
    private boolean isSignEd = false;//是否为签约详情（查看），否则为签约(添加、编辑)

    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_sign_contract_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);

        // The flag is read before the views are set up because it picks the title and rows below.
        // It also picks the request key in getSignOrderDetail and whether saveSignDetail sends
        // orderSignId.
        isSignEd = getIntent().getBooleanExtra("isSignEd", false);
        //基本信息
        tv_num = findViewById(R.id.tv_num);
        tv_drug_name = findViewById(R.id.tv_drug_name);
        tv_doctor = findViewById(R.id.tv_doctor);
        //用户信息
        et_name = findViewById(R.id.et_name);
        et_age = findViewById(R.id.et_age);
        et_phone = findViewById(R.id.et_phone);
        //订单信息
        tv_infection = findViewById(R.id.tv_infection);
        findViewById(R.id.ll_infection).setOnClickListener(this);
        et_hpv = findViewById(R.id.et_hpv);
        tv_tct = findViewById(R.id.tv_tct);
        findViewById(R.id.ll_tct).setOnClickListener(this);
        tv_use_num = findViewById(R.id.tv_use_num);
        findViewById(R.id.ll_use_num).setOnClickListener(this);
        et_compensation_amount = findViewById(R.id.et_compensation_amount);
        // The user cannot type in this field. Its text comes only from setData or from the
        // compensate value of the chosen TCT entry in the picker callback.
        et_compensation_amount.setEnabled(false);
        rv_upload_report = findViewById(R.id.rv_upload_report);
        iv_photo1_sfz = findViewById(R.id.iv_photo1_sfz);
        iv_delete1 = findViewById(R.id.iv_delete1);
        iv_photo2_sfz = findViewById(R.id.iv_photo2_sfz);
        iv_delete2 = findViewById(R.id.iv_delete2);
        iv_photo1_sfz.setOnClickListener(this);
        iv_delete1.setOnClickListener(this);
        iv_photo2_sfz.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);
        rl_contract = findViewById(R.id.rl_contract);
        rv_contract = findViewById(R.id.rv_contract);
        line_sign_type = findViewById(R.id.line_sign_type);
        ll_sign_type = findViewById(R.id.ll_sign_type);
        tv_sign_type = findViewById(R.id.tv_sign_type);
        line_person_in_charge = findViewById(R.id.line_person_in_charge);
        ll_person_in_charge = findViewById(R.id.ll_person_in_charge);
        tv_person_in_charge = findViewById(R.id.tv_person_in_charge);
        line_sign_time = findViewById(R.id.line_sign_time);
        ll_sign_time = findViewById(R.id.ll_sign_time);
        tv_sign_time = findViewById(R.id.tv_sign_time);

        findViewById(R.id.tv_submit).setOnClickListener(this);

        // Sign type, person in charge and sign time rows are shown only in the isSignEd mode. The
        // contract card background changes with them.
        if (isSignEd) {
            setTitleText("签约详情", true);
            rl_contract.setBackgroundResource(R.drawable.bg_white);
            line_sign_type.setVisibility(View.VISIBLE);
            ll_sign_type.setVisibility(View.VISIBLE);
            line_person_in_charge.setVisibility(View.VISIBLE);
            ll_person_in_charge.setVisibility(View.VISIBLE);
            line_sign_time.setVisibility(View.VISIBLE);
            ll_sign_time.setVisibility(View.VISIBLE);
        } else {
            setTitleText("线下签约", true);
            rl_contract.setBackgroundResource(R.drawable.bg_white_bottom_r12);
            line_sign_type.setVisibility(View.GONE);
            ll_sign_type.setVisibility(View.GONE);
            line_person_in_charge.setVisibility(View.GONE);
            ll_person_in_charge.setVisibility(View.GONE);
            line_sign_time.setVisibility(View.GONE);
            ll_sign_time.setVisibility(View.GONE);
        }

        /**
         * 上传照片部分
         */
        mReportPhotoAdapter = new PhotoAdapter(this);
        // Three columns per row, so a full grid of 6 entries fills two rows.
        rv_upload_report.setLayoutManager(new GridLayoutManager(this, 3));
        rv_upload_report.setAdapter(mReportPhotoAdapter);
        mReportPhotoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onShowPhoto(String url) {
                showPhoto(url);
            }

            @Override
            public void onDeletePhoto(int position) {
                LogUtil.e("onDeletePhoto1");
            }

            @Override
            public void onAddPhoto() {
                // Code 3 sends the next uploaded URL into the report grid. It is read in
                // compressSuccess once the upload returns.
                mPhotoIndex = 3;
                selectPhotoPop.showPopWithSystemAlbum();
            }
        });

        mContractAdapter = new PhotoAdapter(this);
        rv_contract.setLayoutManager(new GridLayoutManager(this, 3));
        rv_contract.setAdapter(mContractAdapter);
        mContractAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onShowPhoto(String url) {
                showPhoto(url);
            }

            @Override
            public void onDeletePhoto(int position) {
                LogUtil.e("onDeletePhoto2");
            }

            @Override
            public void onAddPhoto() {
                // Code 4 sends the next uploaded URL into the contract grid.
                mPhotoIndex = 4;
                selectPhotoPop.showPopWithSystemAlbum();
            }
        });

        // Each grid starts with one null entry. saveSignDetail reads a null first entry as "no
        // photos uploaded".
        mReportPhotoAdapter.add(null);
        mContractAdapter.add(null);

        // This creates selectPhotoPop, which the add callbacks above and onClick use to open the
        // picker.
        initPopwindow();
    }

    /**
     * Cast from the orderBean extra in initData. It supplies orderId or orderSignId for the detail
     * request.
     */
    private SignContractListBean.SignContractItemBean mOrder;

    @Override
    public void initData() {
        // The three picker lists start empty, not null. showPickerDialog then sees size 0 and
        // fetches the list from the server on first use.
        mInfections = new ArrayList<>();
        mTctChoices = new ArrayList<>();
        mDrugNums = new ArrayList<>();

        // If the extra is missing, no detail is loaded and mData stays null, so saveSignDetail
        // stops with its data error toast. A failed cast is caught here and only printed.
        try {
            Serializable object = getIntent().getSerializableExtra("orderBean");
            if (object != null) {
                mOrder = (SignContractListBean.SignContractItemBean) object;
                getSignOrderDetail(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by setData. saveSignDetail reads orderId and orderSignId from it.
     */
    private SignContractDetailBean mData;

    private void setData(SignContractDetailBean data) {
        // The bean is kept here so that a later save can take its IDs, even when the order or sign
        // section below is missing.
        mData = data;
        SignContractDetailBean.OrderInfo info = data.getOrderInfo();
        if (info != null) {
            tv_num.setText(info.getOrderNo());
            tv_drug_name.setText(info.getProductName());
            tv_doctor.setText(info.getDoctorName());
        }
        SignContractDetailBean.SignInfo sign = data.getSignInfo();
        if (sign != null) {
            et_phone.setText(sign.getPhone());
            et_name.setText(sign.getName());
            et_age.setText(sign.getAge());
            tv_infection.setText(sign.getInfection());
            et_hpv.setText(sign.getHpvType());
            tv_tct.setText(sign.getTct());
            tv_use_num.setText(sign.getDrugNum());
            et_compensation_amount.setText(sign.getCompensate());

            List<String> reportImagesArr = sign.getReportImagesArr();
            // The server list is changed in place: a null add cell is added when it has fewer than
            // 6 URLs. For example, 4 URLs become 5 entries with the add cell last, while 6 URLs
            // get no add cell.
            if (reportImagesArr.size() < 6) {
                reportImagesArr.add(null);
            }
            mReportPhotoAdapter.setmData(reportImagesArr);

            List<String> idcardImagesArr = sign.getIdcardImagesArr();
            // Entry 0 fills the front slot and entry 1 the back slot. A single URL fills only the
            // front slot, and any entries after the second are ignored.
            if (idcardImagesArr.size() > 1) {
                sfzFaceUrl = idcardImagesArr.get(0);
                ImageLoaderManager.getInstance().load(this, sfzFaceUrl, iv_photo1_sfz, R.drawable.ease_default_image);
                iv_delete1.setVisibility(View.VISIBLE);

                sfzBackUrl = idcardImagesArr.get(1);
                ImageLoaderManager.getInstance().load(this, sfzBackUrl, iv_photo2_sfz, R.drawable.ease_default_image);
                iv_delete2.setVisibility(View.VISIBLE);
            } else if (idcardImagesArr.size() > 0) {
                sfzFaceUrl = idcardImagesArr.get(0);
                ImageLoaderManager.getInstance().load(this, sfzFaceUrl, iv_photo1_sfz, R.drawable.ease_default_image);
                iv_delete1.setVisibility(View.VISIBLE);
            }

            List<String> contractImagesArr = sign.getContractImagesArr();
            if (contractImagesArr.size() < 6) {
                contractImagesArr.add(null);
            }
            mContractAdapter.setmData(contractImagesArr);
            // Only the exact string "1" shows online. Any other value shows offline.
            tv_sign_type.setText(sign.getSignType().equals("1") ? "线上" : "线下");
            tv_person_in_charge.setText(sign.getSignUserName());
            tv_sign_time.setText(sign.getCreated());
        }
    }

    protected void initPopwindow() {
        // The callback stores openTakePhoto for later use and shows one of three permission
        // explanations. When noTakePhotoPermission is false it uses the storage or album wording,
        // depending on openTakePhoto, with code 10. Otherwise noAlbumPermission false gives the
        // camera wording with code 11, and both true give the combined wording with code 12.
        selectPhotoPop = new SelectPhotoPop(this, (openTakePhoto, noTakePhotoPermission, noAlbumPermission) -> {
            this.openTakePhoto = openTakePhoto;
            if (noTakePhotoPermission == false) {
                permissionRemarkPopwindow.setContentAndShow(true, openTakePhoto ? "良医经纪人需要开启您手机访问存储设备的权限，用于上传您的相关照片。" : "良医经纪人需要开启您手机访问相册的权限，用于上传您的相关照片。", "开启", 10);
            } else {
                if (noAlbumPermission == false) {
                    permissionRemarkPopwindow.setContentAndShow(true, "良医经纪人需要开启您手机拍照的权限，用于上传您的相关照片。", "开启", 11);
                } else {
                    permissionRemarkPopwindow.setContentAndShow(true, "良医经纪人需要开启您手机的拍照和访问存储设备的权限，用于上传您的相关照片。", "开启", 12);
                }
            }
        });
        initPermissionRemarkPopwindow();
    }

    private void showPhoto(String url) {
        // One preview dialog is made on first use and reused. Each call only swaps its picture URL
        // before showing it.
        if (picturePreviewDialog == null) {
            picturePreviewDialog = new PicturePreviewDialog(this);
        }
        picturePreviewDialog.setPicData(url);
        picturePreviewDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete1:
                // Clearing the URL to "" returns the slot to its empty state. The next tap on the
                // image then opens the picker again.
                sfzFaceUrl = "";
                iv_photo1_sfz.setImageDrawable(null);
                iv_delete1.setVisibility(View.GONE);
                break;
            case R.id.iv_delete2:
                sfzBackUrl = "";
                iv_photo2_sfz.setImageDrawable(null);
                iv_delete2.setVisibility(View.GONE);
                break;
            case R.id.iv_photo1_sfz:
                // An empty slot opens the picker with code 1, and the uploaded URL later lands in
                // this slot. A filled slot opens the preview instead.
                if (TextUtils.isEmpty(sfzFaceUrl)) {
                    mPhotoIndex = 1;
                    selectPhotoPop.showPopWithSystemAlbum();
                } else {
                    showPhoto(sfzFaceUrl);
                }
                break;
            case R.id.iv_photo2_sfz:
                if (TextUtils.isEmpty(sfzBackUrl)) {
                    mPhotoIndex = 2;
                    selectPhotoPop.showPopWithSystemAlbum();
                } else {
                    showPhoto(sfzBackUrl);
                }
                break;
            // Codes 0, 1 and 2 pick the infection, TCT and drug box lists in showPickerDialog.
            case R.id.ll_infection:
                showPickerDialog(0);
                break;
            case R.id.ll_tct:
                showPickerDialog(1);
                break;
            case R.id.ll_use_num:
                showPickerDialog(2);
                break;
            case R.id.tv_submit:
                saveSignDetail();
                break;
        }
    }

    //点击下拉列表
    private void showPickerDialog(int type) {
        // The field is set before the dialog is built or shown. The single click callback reads
        // ChoiceType when a choice is made, so one dialog serves all three lists.
        ChoiceType = type;
        if (mPickerDialog == null) {
            // The dialog is built only once. Later calls reuse it and only swap its list and
            // selected index.
            mPickerDialog = CheckinTypeChoiceDialog.buildAlert(this, "", "取消", "确认");
            mPickerDialog.setCyclic(false);
            mPickerDialog.setCancelable(true);
            mPickerDialog.setCanceledOnTouchOutside(true);
            // position indexes the list that was last passed to setmList. That is the list
            // matching ChoiceType, because both are set in the same call.
            mPickerDialog.setOnButtonClick(position -> {
                switch (ChoiceType) {
                    case 0:
                        infectionIndex = position;
                        tv_infection.setText(mInfections.get(infectionIndex).getName());
                        break;
                    case 1:
                        tctIndex = position;
                        SignDialogSelectBean bean = mTctChoices.get(tctIndex);
                        tv_tct.setText(bean.getName());
                        // Picking a TCT entry also fills the disabled compensation field from that
                        // entry. This is the only way the user changes the amount.
                        et_compensation_amount.setText(bean.getCompensate());
                        break;
                    case 2:
                        drugNumIndex = position;
                        tv_use_num.setText(mDrugNums.get(drugNumIndex).getName());
                        break;
                }
            });
        }

        // When the list has already been loaded it is shown at once, with the last chosen index
        // selected. Otherwise a fetch starts, and its success callback shows the dialog.
        switch (ChoiceType) {
            case 0:
                if (mInfections != null && mInfections.size() > 0) {
                    mPickerDialog.setmList(mInfections);
                    mPickerDialog.setCurrentIndex(infectionIndex);
                    mPickerDialog.show();
                } else {
                    getSelectInfection();
                }
                break;
            case 1:
                if (mTctChoices != null && mTctChoices.size() > 0) {
                    mPickerDialog.setmList(mTctChoices);
                    mPickerDialog.setCurrentIndex(tctIndex);
                    mPickerDialog.show();
                } else {
                    getSelectTct();
                }
                break;
            case 2:
                if (mDrugNums != null && mDrugNums.size() > 0) {
                    mPickerDialog.setmList(mDrugNums);
                    mPickerDialog.setCurrentIndex(drugNumIndex);
                    mPickerDialog.show();
                } else {
                    getSelectDurg();
                }
                break;
        }

    }

    /**
     * Set just before the picker opens and read only when an upload succeeds. If another slot's
     * picker is opened first, the URL goes to that later slot.
     */
    private int mPhotoIndex = -1;//上传图片的位置：1身份证正面，2身份证反面，3报告，4合同

    /**
     * The picker callback reads this field to decide which TextView, and which index field below,
     * a choice updates.
     */
    private int ChoiceType = -1;//0是感染情况，1是TCT.2用药盒数
    private List<SignDialogSelectBean> mInfections;//感染情况下拉列表list
    /**
     * Kept across openings so the dialog reopens on the last choice. It is not set from loaded
     * detail, so it starts at 0.
     */
    private int infectionIndex = 0;//感染情况的ischecked index
    private List<SignDialogSelectBean> mTctChoices;//TCT报告病变情况下拉列表list
    private int tctIndex = 0;//TCT报告病变情况选中的index
    private List<SignDialogSelectBean> mDrugNums;//用药盒数下拉列表list
    private int drugNumIndex = 0;//用药盒数选中的index

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the target slot stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {//相机页面返回
                LogUtil.d(tag, "照相的回调");
                // The camera result has no data. The photo is read from the file that
                // selectPhotoPop gave to the camera.
                String path = selectPhotoPop.getLoaclFile().getPath();
                LogUtil.e(tag, "path===>" + path);
                // The "identityCardFront" tag is passed for every slot, report and contract photos
                // included. An empty returned path ends the flow silently.
                path = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "identityCardFront");
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                // The rotated file goes to doLuBanPic with 500. compressSuccess below takes the
                // resulting File and uploads it.
                doLuBanPic(this, path,500);

            } else if (requestCode == 102) {//相册页面返回
                // A null result intent ends the flow before any URI is read.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                LogUtil.e(tag, "uri===>" + uri.toString());

                // The content URI is turned into a file path. An empty path shows an error toast
                // and stops.
                String path = CommonTools.getInstance().getAlbumPath(this, uri);
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    toast("图片错误！");
                    return;
                }
                // Only files whose type from FileType is exactly "image" get past this check.
                // Anything else shows a centred toast asking for a picture.
                if (FileType.getMIMEType(new File(path)).equals("image") == false) {//图片类型错误，检查到选中的文件不是图片，给出提示
                    Toast toast = Toast.makeText(this, "请选择图片上传", Toast.LENGTH_SHORT);
                    toast.setText("请选择图片上传");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                String newPath = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "identityCardFront");
                if (TextUtils.isEmpty(newPath)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this,newPath,500);

            }
        }
    }


    @Override
    protected void compressSuccess(File file) {
        // A null file means there is nothing to upload. An error toast is shown and mPhotoIndex is
        // left for the next pick.
        if (file == null) {
            toast("图片错误！");
            return;
        }
        LogUtil.e("sendDoctorImg===()" + file.getAbsolutePath());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        final RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        builder.addFormDataPart("filetypes", "jpg");
        List<MultipartBody.Part> parts = builder.build().parts();

        // The upload runs on the IO scheduler and the callbacks run on the main thread, so the
        // views can be changed in onSuccees.
        mDataManager.uploadFileRequest(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UploadFileBean>(this, true) {
            @Override
            protected void onSuccees(UploadFileBean uploadFileBean) throws Exception {
                if (uploadFileBean != null) {
                    String url = uploadFileBean.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // The returned URL goes to the target that was picked when the picker
                        // opened. Any other mPhotoIndex value drops it.
                        switch (mPhotoIndex) {
                            case 1:
                                sfzFaceUrl = url;
                                ImageLoaderManager.getInstance().load(SignContractDetailActivity.this, sfzFaceUrl, iv_photo1_sfz, R.drawable.ease_default_image);
                                iv_delete1.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                sfzBackUrl = url;
                                ImageLoaderManager.getInstance().load(SignContractDetailActivity.this, sfzBackUrl, iv_photo2_sfz, R.drawable.ease_default_image);
                                iv_delete2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                List<String> list = mReportPhotoAdapter.getmList();
                                // At 6 entries, index 5 is replaced: for example [a,b,c,d,e,null]
                                // becomes [a,b,c,d,e,url] with no add cell. Below 6, the URL goes
                                // in before the last entry, so [a,null] becomes [a,url,null].
                                if (list.size() >= 6) {
                                    list.remove(5);
                                    list.add(url);
                                } else {
                                    list.add(list.size() - 1, url);
                                }
                                mReportPhotoAdapter.notifyDataSetChanged();
                                break;
                            case 4:
                                List<String> list1 = mContractAdapter.getmList();
                                // Same rule as the report grid: at 6 entries index 5 is replaced,
                                // otherwise the URL goes in before the last entry.
                                if (list1.size() >= 6) {
                                    list1.remove(5);
                                    list1.add(url);
                                } else {
                                    list1.add(list1.size() - 1, url);
                                }
                                mContractAdapter.notifyDataSetChanged();
                                break;
                        }
                    } else {
                        toast("上传路径出错");
                    }
                } else {
                    toast("上传路径出错");
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failed upload only shows the error text. The slot keeps its previous state.
                toast(e.getLocalizedMessage());
            }
        });
        LogUtil.d(tag, "上传图片----->");
    }

    //保存详情
    private void saveSignDetail() {
        // The checks run in form order, and the first failure shows a toast and sends nothing.
        LogUtil.d(tag, "保存签约详情---->");
        Map<String, Object> params = new HashMap<>();
        // Without loaded detail there is no orderId, so the save stops here. This happens when
        // initData found no usable orderBean.
        if (mData == null || mData.getOrderInfo() == null) {
            toast("数据有误，请重进再试！");
            return;
        }
        params.put("orderId", mData.getOrderInfo().getOrderId());
        // In isSignEd mode the request must also name the existing sign record. Otherwise only
        // orderId identifies the order.
        if (isSignEd) {
            if (mData.getSignInfo() != null) {
                params.put("orderSignId", mData.getSignInfo().getOrderSignId());
            } else {
                toast("签约id为空，请重进再试！");
                return;
            }
        }
        Editable name = et_name.getText();
        // TextUtils.isEmpty only tests for null or zero length. A name of spaces passes and is
        // sent as typed.
        if (TextUtils.isEmpty(name)) {
            toast("姓名为空");
            return;
        }
        params.put("name", name.toString());
        Editable age = et_age.getText();
        if (TextUtils.isEmpty(age)) {
            toast("年龄为空");
            return;
        }
        params.put("age", age.toString());
        Editable phone = et_phone.getText();
        if (TextUtils.isEmpty(phone)) {
            toast("电话为空");
            return;
        }
        params.put("phone", phone.toString());
        CharSequence infection = tv_infection.getText();
        if (TextUtils.isEmpty(infection)) {
            toast("请选择感染情况");
            return;
        }
        params.put("infection", infection.toString());
        CharSequence hpv = et_hpv.getText();
        if (TextUtils.isEmpty(hpv)) {
            toast("HPV分型为空");
            return;
        }
        params.put("hpvType", hpv.toString());
        CharSequence tct = tv_tct.getText();
        if (TextUtils.isEmpty(tct)) {
            toast("请选择TCT报告病变情况");
            return;
        }
        params.put("tct", tct.toString());
        CharSequence drugNum = tv_use_num.getText();
        if (TextUtils.isEmpty(drugNum)) {
            toast("请选择用药盒数");
            return;
        }
        params.put("drugNum", drugNum.toString());
        Editable compensate = et_compensation_amount.getText();
        if (TextUtils.isEmpty(compensate)) {
            toast("赔付额度为空");
            return;
        }
        params.put("compensate", compensate.toString());
        List<String> reports = mReportPhotoAdapter.getmList();
        // A null first entry means the grid holds only the add cell. At least one report is
        // required.
        if (reports == null || reports.size() < 1 || TextUtils.isEmpty(reports.get(0))) {
            toast("请上传报告");
            return;
        }
        // The trailing null add cell is stripped before sending. A full grid of 6 has no add cell
        // and is sent whole.
        String report1 = reports.get(reports.size() - 1);
        if (TextUtils.isEmpty(report1)) {
            params.put("reportImagesArr", reports.subList(0, reports.size() - 1));
        } else {
            params.put("reportImagesArr", reports);
        }
        // The save stops only when both slots are empty. One side alone is enough.
        if (TextUtils.isEmpty(sfzFaceUrl) && TextUtils.isEmpty(sfzBackUrl)) {
            toast("请上传身份证");
            return;
        }
        // The list keeps front then back order and skips an empty side. With only the back
        // uploaded, it holds just that one URL.
        List<String> idFaces = new ArrayList<>();
        if(!TextUtils.isEmpty(sfzFaceUrl)){
            idFaces.add(sfzFaceUrl);
        }
        if(!TextUtils.isEmpty(sfzBackUrl)){
            idFaces.add(sfzBackUrl);
        }
        params.put("idcardImagesArr", idFaces);
        List<String> cntracts = mContractAdapter.getmList();
        // Same rule as reports: a null first entry means no contract photo has been uploaded.
        if (cntracts == null || cntracts.size() < 1 || TextUtils.isEmpty(cntracts.get(0))) {
            toast("请上传合同");
            return;
        }
        // As with reports, a trailing null add cell is dropped and a full grid is sent whole.
        String contact1 = cntracts.get(cntracts.size() - 1);
        if (TextUtils.isEmpty(contact1)) {
            params.put("contractImagesArr", cntracts.subList(0, cntracts.size() - 1));
        } else {
            params.put("contractImagesArr", cntracts);
        }
        // The main-thread observer lets the success path show a toast and close the screen.
        mDataManager.signOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>(this, true) {
            @Override
            protected void onSuccees(Object data) throws Exception {
                toast("保存成功");
                // After a save, the screen finishes back to its caller through backForResult with
                // null data.
                CommonTools.getInstance().backForResult(SignContractDetailActivity.this, null);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                toast(e.getLocalizedMessage());
            }
        });
    }

    /**
     * 获取签约详情
     */
    private void getSignOrderDetail(boolean ifLoading) {
        LogUtil.d(tag, "获取签约详情---->");
        Map<String, Object> params = new HashMap<>();
        // View mode asks by orderSignId and the add or edit mode by orderId. Both read mOrder,
        // which initData sets first.
        if (isSignEd) {
            params.put("orderSignId", mOrder.getOrderSignId());
        } else {
            params.put("orderId", mOrder.getOrderId());
        }
        // ifLoading is passed to BaseObserver. A null response body leaves the fields untouched.
        mDataManager.signOrderDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<SignContractDetailBean>(this, ifLoading) {
            @Override
            protected void onSuccees(SignContractDetailBean data) throws Exception {
                if (data != null) {
                    setData(data);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                toast(e.getLocalizedMessage());
            }
        });
    }

    /**
     * 感染情况下拉选择列表
     */
    private void getSelectInfection() {
        LogUtil.d(tag, "感染情况下拉筛选---->");
        // The fetch starts from showPickerDialog when the infection list is empty, after the
        // dialog has been built there.
        mDataManager.signOrderSelectInfection().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<SignDialogSelectBean>>(this, true) {
            @Override
            protected void onSuccees(List<SignDialogSelectBean> data) throws Exception {
                // The list is replaced only by a non-empty response. An empty one leaves it empty
                // and shows no dialog, so the next tap fetches again.
                if (data != null && data.size() > 0) {
                    mInfections = data;
                    mPickerDialog.setmList(mInfections);
                    mPickerDialog.setCurrentIndex(infectionIndex);
                    mPickerDialog.show();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                toast(e.getLocalizedMessage());
            }
        });
    }

    /**
     * TCT下拉选择列表
     */
    private void getSelectTct() {
        LogUtil.d(tag, "感染情况下拉筛选---->");
        mDataManager.signOrderSelectTct().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<SignDialogSelectBean>>(this, true) {
            @Override
            protected void onSuccees(List<SignDialogSelectBean> data) throws Exception {
                // Same flow as the infection list: a non-empty TCT list is stored and shown at
                // tctIndex.
                if (data != null && data.size() > 0) {
                    mTctChoices = data;
                    mPickerDialog.setmList(mTctChoices);
                    mPickerDialog.setCurrentIndex(tctIndex);
                    mPickerDialog.show();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                toast(e.getLocalizedMessage());
            }
        });
    }

    /**
     * 用药盒数下拉选择列表
     */
    private void getSelectDurg() {
        LogUtil.d(tag, "感染情况下拉筛选---->");
        mDataManager.signOrderSelectDrug().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<SignDialogSelectBean>>(this, true) {
            @Override
            protected void onSuccees(List<SignDialogSelectBean> data) throws Exception {
                // Same flow again for drug box counts: a non-empty list is stored and shown at
                // drugNumIndex.
                if (data != null && data.size() > 0) {
                    mDrugNums = data;
                    mPickerDialog.setmList(mDrugNums);
                    mPickerDialog.setCurrentIndex(drugNumIndex);
                    mPickerDialog.show();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                toast(e.getLocalizedMessage());
            }
        });
    }
}
