/*
 * Records a visit check-in against a doctor. A one-shot location fix draws the user on a map and
 * stores the coordinates that go into the submission. The user picks a doctor on another screen.
 * The check-in type and visit-purpose lists are then fetched for that doctor, and up to three
 * photos are uploaded one at a time, their returned URLs filling path1 to path3 in order.
 * Submitting posts everything; a 401 result asks for confirmation and resubmits with flag "1". A
 * success dialog then shows the result and can share a mini-program card built from the returned
 * data.
 */
package com.cyrerel.represent.ui.work.punch.callpunch;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyrerel.represent.R;
import com.cyrerel.represent.app.Constant;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonDialog;
import com.cyrerel.represent.dialog.CommonListDialog;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.net.exception.ResultException;
import com.cyrerel.represent.runtimepermission.PermissionsManager;
import com.cyrerel.represent.ui.mine.data.model.UploadFileBean;
import com.cyrerel.represent.ui.work.punch.callpunch.adapter.ChoiceVisitTypeAdapter;
import com.cyrerel.represent.ui.work.punch.callpunch.dialog.CheckinTypeChoiceDialog;
import com.cyrerel.represent.ui.work.punch.callpunch.model.CallPunchSuccessBean;
import com.cyrerel.represent.ui.work.punch.callpunch.model.ChoiceDoctorItemBean;
import com.cyrerel.represent.ui.work.punch.callpunch.model.IdAndValueBean;
import com.cyrerel.represent.ui.work.punch.callpunch.model.VisitObjectiveBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.FileType;
import com.cyrerel.represent.utils.ImageForShareUtils;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.PhotoBitmapUtils;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.utils.Util;
import com.cyrerel.represent.views.TextWatchAdapter;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.pop.SelectPhotoPop;
import com.cyrerel.represent.views.roundiv.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CallPunchActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_local_address,tv_visit_doctor,tv_visit_type,tv_visit_objective,tv_max_visit_content;
    private View line2,cl_tutor_name,iv_delete1,iv_delete2,iv_delete3;
    private EditText et_tutor_name,et_visit_content;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Slot (1 to 3) that the next uploaded photo will fill. It is set when a photo view is tapped
     * and read only when the upload response arrives in compressSuccess, so a second tap before
     * the response lands would redirect that result.
     */
    private int mPhotoIndex=1;

    /**
     * Per-doctor lists from punchInRecordCheckinsExtras; null or empty means "not fetched yet".
     * The chosen visit purposes are kept as each item's isCheck flag rather than in a separate
     * field.
     */
    private List<VisitObjectiveBean.CheckinTypes> mCheckinTypes;
    private List<VisitObjectiveBean.VisitTypes> mVisitTypes;
    /**
     * Chosen check-in type; stays null until the picker confirms and is reset to null whenever a
     * new doctor is chosen, which makes submission refuse until a type is picked again.
     */
    private VisitObjectiveBean.CheckinTypes mCheckinTypeBean;
    private ChoiceDoctorItemBean mDoctor;
    /**
     * Each dialog is built lazily on first use and then reused, so listeners attached at build
     * time stay for the life of the activity.
     */
    private CommonDialog commonDialog;
    private CommonListDialog commonListDialog;
    private CheckinTypeChoiceDialog checkinTypePickerDialog;
    private CommonTipsDialog commonTipsDialog;

    private RoundedImageView iv_photo1,iv_photo2,iv_photo3;
    private ChoiceVisitTypeAdapter mVisitTypeAdapter;
    /**
     * Server URLs of uploaded photos. Slots are kept contiguous: the delete handlers shift later
     * URLs left, so a non-empty path3 implies non-empty path1 and path2, and addPunchInRecord can
     * require path1 alone.
     */
    private String path1,path2,path3;
    /**
     * Views inside the success dialog, looked up once when commonDialog is first built and
     * refilled on every later success.
     */
    private ImageView dialog_iv_photo,dialog_iv_head;
    private TextView dialog_tv_doctor_name,dialog_tv_doctor_address,dialog_tv_doctor_call_punch_lian_day,dialog_tv_doctor_call_punch_day_count;
    /**
     * Last successful submission result; loadImageThumbBmp and shareMiniProgramObj read it, so
     * sharing is only possible after a success.
     */
    private CallPunchSuccessBean mCallPunchSuccessBean;
    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true,this,R.color.white);
        return R.layout.activity_call_punch;
    }
    @Override
    protected void initView() {
        setTitleText("拜访打卡",true);

        tv_local_address=(TextView) findViewById(R.id.tv_local_address);
        findViewById(R.id.iv_refresh_location).setOnClickListener(this);

        tv_visit_doctor=(TextView) findViewById(R.id.tv_visit_doctor);
        tv_visit_doctor.setOnClickListener(this);
        tv_visit_type=(TextView) findViewById(R.id.tv_visit_type);
        line2=findViewById(R.id.line2);
        cl_tutor_name=findViewById(R.id.cl_tutor_name);
        et_tutor_name=(EditText) findViewById(R.id.et_tutor_name);
        tv_visit_type.setOnClickListener(this);

        tv_visit_objective=(TextView) findViewById(R.id.tv_visit_objective);
        tv_visit_objective.setOnClickListener(this);
        et_visit_content=(EditText) findViewById(R.id.et_visit_content);
        tv_max_visit_content=(TextView) findViewById(R.id.tv_max_visit_content);

        iv_photo1=(RoundedImageView) findViewById(R.id.iv_photo1);
        iv_photo2=(RoundedImageView) findViewById(R.id.iv_photo2);
        iv_photo3=(RoundedImageView) findViewById(R.id.iv_photo3);
        iv_photo1.setOnClickListener(this);
        iv_photo2.setOnClickListener(this);
        iv_photo3.setOnClickListener(this);
        iv_delete1=findViewById(R.id.iv_delete1);
        iv_delete2=findViewById(R.id.iv_delete2);
        iv_delete3=findViewById(R.id.iv_delete3);
        iv_delete1.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);
        iv_delete3.setOnClickListener(this);
        iv_photo1.setClickable(true);

        // The counter shows the current length against 200; typing 15 characters shows "15/200".
        // Only the label is updated here.
        tv_max_visit_content.setText("0/200");
        et_visit_content.addTextChangedListener(new TextWatchAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_max_visit_content.setText(s.length()+"/200");
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(this);

        initLocation();

        initPopwindow();

        // Request code 17 matches the one the refresh button passes to the permission popup, so
        // both paths end at the same grant handling.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},17);
    }


    private MapView mMapView = null;
    /**
     * Coordinates are kept as strings from the latest fix and sent as-is; before any fix arrives
     * they are empty strings in the submission.
     */
    private String mAddress="",mLongitude="",mLatitude="";
    /**
     * Sets up the map at zoom 18 and a location client configured for a single fix, so every
     * start() yields one update. The refresh button and onGrantReadPhone call start() again to get
     * a fresh position.
     */
    public void initLocation() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // Exceptions from map or location setup are logged. If setup fails, mLocationClient can
        // stay null, so onDestroy and the refresh button check it before use.
        try {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(18.0f);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            MyLocationConfiguration configuration =
                    new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,  null );
            mBaiduMap.setMyLocationConfiguration(configuration);
            //定位初始化
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(new MyLocationListener());

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            // Coordinates come back in the bd09ll system set here, and they are submitted to the
            // server in that same form.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setOnceLocation(true);//可选，设置是否单次定位。默认是false
            option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
            option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.d(tag, "==================location========================");
            LogUtil.d(tag,"onReceiveLocation==lat==>"+location.getLatitude());
            LogUtil.d(tag,"onReceiveLocation==lon==>"+location.getLongitude());
            //mapView 销毁后不在处理新接收的位置
            if (location == null||mMapView == null){
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mLongitude = String.valueOf(location.getLongitude());
            mLatitude = String.valueOf(location.getLatitude());
            mAddress = location.getLocationDescribe();
            mBaiduMap.setMyLocationData(locData);
            // The label keeps its prefix even without an address, so an earlier address is
            // replaced rather than left on screen.
            if (location.hasAddr()){
                tv_local_address.setText("当前位置："+location.getLocationDescribe());
            }else {
                tv_local_address.setText("当前位置：");
            }

            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // Recentres on the fix at zoom 18 with an animation, matching the initial zoom set in
            // initLocation.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll);
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void initData() {

    }


    /**
     * Builds the photo source popup. Its callback picks the explanation shown when a permission is
     * missing: code 10 asks for storage (camera) or album access, 11 asks for camera, and 12 asks
     * for both. selectPhotoPop, openTakePhoto and permissionRemarkPopwindow are inherited from
     * BaseActivity.
     */
    protected void initPopwindow() {
        selectPhotoPop = new SelectPhotoPop(this, (openTakePhoto, noTakePhotoPermission, noAlbumPermission) -> {
            this.openTakePhoto = openTakePhoto;
            if (!noTakePhotoPermission) {
                permissionRemarkPopwindow.setContentAndShow(true,openTakePhoto?"良医经纪人需要开启您手机访问存储设备的权限，用于上传您的拜访照片。":"良医经纪人需要开启您手机访问相册的权限，用于上传您的拜访照片。",  "开启", 10);
            } else {
                if (!noAlbumPermission) {
                    permissionRemarkPopwindow.setContentAndShow(true,"良医经纪人需要开启您手机拍照的权限，用于上传您的拜访照片。",  "开启", 11);
                } else {
                    permissionRemarkPopwindow.setContentAndShow(true,"良医经纪人需要开启您手机的拍照和访问存储设备的权限，用于上传您的拜访照片。",  "开启", 12);
                }
            }
        });
        // Runs after the lambda is created but before the lambda can fire, because the callback
        // only runs on a later user action.
        initPermissionRemarkPopwindow();
    }


    @Override
    public void onGrantReadPhone(int requesCode) {
        if (mLocationClient!=null)mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_tv_share:
                loadImageThumbBmp();
                break;
            // Closing the success dialog returns RESULT_OK to the caller and ends the screen, so a
            // check-in cannot be submitted twice from here.
            case R.id.vclose:
                if (commonDialog!=null && commonDialog.isShowing()){
                    commonDialog.dismiss();
                }
                setResult(RESULT_OK);
                finish();
                break;
            // Deleting photo 1 shifts later photos left to keep slots contiguous. Example: with A,
            // B and C, path1 becomes B, path2 becomes C and path3 is cleared, leaving slot 3 as
            // the empty tappable slot. With only one photo, slot 2 is hidden and slot 1 becomes
            // tappable again.
            case R.id.iv_delete1:
                if (TextUtils.isEmpty(path2)){//只有1张照片时删除第一张
                    path1="";
                    iv_photo1.setImageDrawable(null);
                    iv_delete1.setVisibility(View.GONE);
                    iv_photo2.setVisibility(View.GONE);
                    iv_photo1.setClickable(true);
                    iv_photo2.setClickable(false);
                }else if (TextUtils.isEmpty(path3)){//2张照片时删除第一张
                    path1=path2;
                    ImageLoaderManager.getInstance().loadRound(this,path1,iv_photo1, R.drawable.head);
                    path2="";
                    iv_photo2.setImageDrawable(null);
                    iv_delete2.setVisibility(View.GONE);
                    iv_photo3.setVisibility(View.GONE);
                    iv_photo2.setClickable(true);
                    iv_photo3.setClickable(false);
                }else {//3张照片时删除第一张
                    path1=path2;
                    path2=path3;
                    ImageLoaderManager.getInstance().loadRound(this,path1,iv_photo1, R.drawable.head);
                    ImageLoaderManager.getInstance().loadRound(this,path2,iv_photo2, R.drawable.head);
                    path3="";
                    iv_photo3.setImageDrawable(null);
                    iv_delete3.setVisibility(View.GONE);
                    iv_photo3.setClickable(true);
                }
                break;
            // Same shifting as above: with B and C present, C moves into slot 2 and slot 3 becomes
            // the empty tappable one.
            case R.id.iv_delete2:
                if (TextUtils.isEmpty(path3)){//2张照片时删除第二张
                    path2="";
                    iv_photo2.setImageDrawable(null);
                    iv_delete2.setVisibility(View.GONE);
                    iv_photo3.setVisibility(View.GONE);
                    iv_photo2.setClickable(true);
                    iv_photo3.setClickable(false);
                }else {//3张照片时删除第二张
                    path2=path3;
                    path3="";
                    ImageLoaderManager.getInstance().loadRound(this,path2,iv_photo2, R.drawable.head);
                    iv_photo3.setImageDrawable(null);
                    iv_delete3.setVisibility(View.GONE);
                    iv_photo3.setClickable(true);
                }
                break;
            // The last slot has nothing after it, so only its own state is cleared.
            case R.id.iv_delete3:
                path3="";
                iv_photo3.setImageDrawable(null);
                iv_delete3.setVisibility(View.GONE);
                iv_photo3.setClickable(true);
                break;
            case R.id.tv_visit_doctor:
                // The result comes back in onActivityResult under the same request code 105.
                CommonTools.getInstance().startActivityForResult(this, ChoiceDoctorActivity.class,null,105);
                break;
            // The slot index is recorded before the popup opens so the upload callback knows where
            // to place the URL. Clickability, set in compressSuccess and the delete handlers,
            // limits taps to the first empty slot.
            case R.id.iv_photo1:
                mPhotoIndex = 1;
                selectPhotoPop.showPopWithSystemAlbum();
                break;
            case R.id.iv_photo2:
                mPhotoIndex = 2;
                selectPhotoPop.showPopWithSystemAlbum();
                break;
            case R.id.iv_photo3:
                mPhotoIndex = 3;
                selectPhotoPop.showPopWithSystemAlbum();
                break;
            // Either missing location permission shows the explanation popup with code 17.
            // Otherwise a fresh one-shot fix is requested. The null check covers a popup that has
            // not been built yet.
            case R.id.iv_refresh_location:
                boolean coarseLocation = PermissionsManager.getInstance().lacksPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean fineLocation = PermissionsManager.getInstance().lacksPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (coarseLocation||fineLocation){//位置
                    if (permissionRemarkPopwindow==null)initPermissionRemarkPopwindow();
                    permissionRemarkPopwindow.setContentAndShow(true,  "良医经纪人需要开启您手机定位的权限，用于拜访打卡。",    "开启",17);
                }else if (mLocationClient!=null){
                    mLocationClient.start();
                }
                break;
            // Both lists are fetched per doctor id, so the type and purpose pickers need a doctor
            // first.
            case R.id.tv_visit_type:
                if (mDoctor==null){
                    toast("请选择医生");return;
                }
                showPickerDialog();
                break;
            case R.id.tv_visit_objective:
                if (mDoctor==null){
                    toast("请选择医生");return;
                }
                showObjectiveDialog();
                break;
            case R.id.tv_submit://提交
                // "0" marks a first submission; the confirmation path in showDialog resubmits with
                // "1".
                addPunchInRecord("0");
                break;
        }
    }

    /**
     * Shows the type picker when the list is loaded. Otherwise it fetches the list, and the fetch
     * callback calls back here with ifChoice true. A negative picker position is clamped to the
     * first item. ExtraType "1" reveals the tutor name row pre-filled from the bean; any other
     * type hides and clears it.
     */
    private void showPickerDialog() {
        if (mCheckinTypes!=null && mCheckinTypes.size()>0){
            if (checkinTypePickerDialog==null) {
                checkinTypePickerDialog = CheckinTypeChoiceDialog.buildAlert(this,"选择打卡类型","取消","确认",mCheckinTypes);
                checkinTypePickerDialog.setCyclic(false);
                checkinTypePickerDialog.setCancelable(true);
                checkinTypePickerDialog.setCanceledOnTouchOutside(true);
                checkinTypePickerDialog.setOnButtonClick(position->{
                    if (position<0){
                        position=0;checkinTypePickerDialog.setCurrentIndex(position);
                    }
                    mCheckinTypeBean = mCheckinTypes.get(position);
                    tv_visit_type.setText(mCheckinTypeBean.getValue());
                    if (mCheckinTypeBean.getExtraType().equals("1")){//1-需填写导师姓名的类型
                        line2.setVisibility(View.VISIBLE);
                        cl_tutor_name.setVisibility(View.VISIBLE);
                        et_tutor_name.setText(mCheckinTypeBean.getTeacher());
                    }else {
                        line2.setVisibility(View.GONE);
                        cl_tutor_name.setVisibility(View.GONE);
                        et_tutor_name.setText("");
                    }
                });
            }
            // The list object is replaced on each fetch, so the reused dialog is handed the
            // current one before showing.
            checkinTypePickerDialog.setmList(mCheckinTypes);
            checkinTypePickerDialog.show();
        }else {
            punchInRecordCheckinsExtras(true);
        }
    }

    /**
     * Multi-select for visit purposes. Confirming joins the checked values with a full-width comma
     * and drops the trailing one; checking "A" and "B" gives "A，B". The label only serves as the
     * non-empty check in addPunchInRecord; the ids sent come from the isCheck flags. An empty list
     * triggers a fetch that reopens this dialog.
     */
    private void showObjectiveDialog(){
        if (mVisitTypes!=null && mVisitTypes.size()>0){
            if (commonListDialog==null){
                commonListDialog=CommonListDialog.buildAlert(this,"选择拜访目的");
                commonListDialog.setCancelable(true);
                commonListDialog.setCanceledOnTouchOutside(true);

                RecyclerView recycler = commonListDialog.getRecyclerView();
                recycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
                mVisitTypeAdapter = new ChoiceVisitTypeAdapter(this);
                recycler.setAdapter(mVisitTypeAdapter);
                mVisitTypeAdapter.setmData(mVisitTypes);
                commonListDialog.setOnButtonClick(()->{
                    StringBuilder sb = new StringBuilder();
                    for (VisitObjectiveBean.VisitTypes item:mVisitTypes){
                        if (item.isCheck()){
                            sb.append(item.getValue());
                            sb.append("，");
                        }
                    }
                    if (sb.length()>0){
                        sb.delete(sb.length() - 1, sb.length());//删除多余的"，"
                    }
                    tv_visit_objective.setText(sb.toString());
                });
            }
            // Rebinds the adapter each time, because after a doctor change mVisitTypes points to a
            // newly fetched list.
            mVisitTypeAdapter.setmData(mVisitTypes);
            commonListDialog.show();
        }else {//获取打卡类型、拜访目的列表
            punchInRecordCheckinsExtras(false);
        }
    }



    private void getData(boolean checkPermission){
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient!=null)mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            // A new doctor invalidates earlier choices. Both lists are cleared in place so their
            // size becomes 0, which makes the next picker tap refetch for this doctor, and the
            // type, tutor name and purposes are reset. Any exception while reading the extra, such
            // as missing data, is only logged.
            if (requestCode == 105) {
                try {
                    mDoctor = (ChoiceDoctorItemBean) data.getSerializableExtra("doctor");
                    tv_visit_doctor.setText(mDoctor.getDoctorName());

                    if (mCheckinTypes!=null)mCheckinTypes.clear();//清除之前选择
                    mCheckinTypeBean = null;
                    tv_visit_type.setText("");
                    et_tutor_name.setText("");

                    if (mVisitTypes!=null)mVisitTypes.clear();//清除之前选择
                    tv_visit_objective.setText("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // The camera result carries no intent data; the photo is read from the file the popup
            // created. amendRotatePhoto returns the path to use, and an empty result aborts.
            if (requestCode == 101) {//拍照
                LogUtil.d(tag, "照相的回调");
                String path = selectPhotoPop.getLoaclFile().getPath();
                LogUtil.e(tag,"path===>"+path);
                path = PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this, "identityCardFront");
                if (TextUtils.isEmpty(path)) {
                    LogUtil.d(tag, "onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this, path, 500);//压缩图片
            } else if (requestCode == 102) {//相册
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                LogUtil.e(tag,"uri===>"+uri.toString());
                String path = CommonTools.getInstance().getAlbumPath(this, uri);
                if (TextUtils.isEmpty(path)) {
                    toast("请选择图片上传");
                    return;
                }
                //判断选择的文件类型是否正确
                if (!FileType.getMIMEType(new File(path)).equals("image")) {
                    Toast toast = Toast.makeText(this, "请选择图片上传", Toast.LENGTH_SHORT);
                    toast.setText("请选择图片上传");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                path =PhotoBitmapUtils.getInstance().amendRotatePhoto(path, this,"identityCardFront");
                if(TextUtils.isEmpty(path)){
                    LogUtil.d(tag,"onActivityResult  path = 空");
                    return;
                }
                doLuBanPic(this,path,500);//压缩图片
            }
        }
    }

    @Override
    protected void compressSuccess(File file) {
        if (file == null) {
            toast("图片错误！");
            return;
        }
        LogUtil.e("sendDoctorImg===()"+file.getAbsolutePath());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create( MediaType.parse("image/*"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.addFormDataPart("filetypes", "jpg");
        List<MultipartBody.Part> partList = builder.build().parts();
        mDataManager.uploadFileRequest(partList)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UploadFileBean>(this,true) {
                            @Override
                            protected void onSuccees(UploadFileBean uploadFileBean) throws Exception {
                                if (uploadFileBean!=null){
                                    switch(mPhotoIndex){
                                        case 1:
                                            path1 = uploadFileBean.getUrl();
                                            iv_delete1.setVisibility(View.VISIBLE);
                                            iv_photo1.setClickable(false);
                                            iv_photo2.setClickable(true);
                                            iv_photo3.setClickable(false);
                                            ImageLoaderManager.getInstance().loadRound(CallPunchActivity.this,uploadFileBean.getUrl(),iv_photo1, R.drawable.head);
                                            iv_photo2.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            path2 = uploadFileBean.getUrl();
                                            iv_delete2.setVisibility(View.VISIBLE);
                                            iv_photo1.setClickable(false);
                                            iv_photo2.setClickable(false);
                                            iv_photo3.setClickable(true);
                                            ImageLoaderManager.getInstance().loadRound(CallPunchActivity.this,uploadFileBean.getUrl(),iv_photo2, R.drawable.head);
                                            iv_photo3.setVisibility(View.VISIBLE);
                                            break;
                                        case 3:
                                            path3 = uploadFileBean.getUrl();
                                            iv_delete3.setVisibility(View.VISIBLE);
                                            iv_photo1.setClickable(false);
                                            iv_photo2.setClickable(false);
                                            iv_photo3.setClickable(false);
                                            ImageLoaderManager.getInstance().loadRound(CallPunchActivity.this,uploadFileBean.getUrl(),iv_photo3, R.drawable.head);
                                            break;
                                    }

                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                toast(e.getLocalizedMessage());
                            }
                        });
        LogUtil.d(tag, "医生更新头像请求已发送");
    }


    /**
     * Needs mDoctor to be non-null, and both callers check this. One response replaces both lists
     * whichever picker asked for it. It then reopens only the picker that asked, and only if that
     * list is non-empty; an empty list shows a toast, so the show methods cannot loop back into
     * another fetch.
     */
    private void punchInRecordCheckinsExtras(boolean ifChoice){//打卡类型、拜访目的列表
        LogUtil.d(tag,"打卡类型、拜访目的查询---->");
        mDataManager.punchInRecordCheckinsExtras(mDoctor.getDoctorDevelopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VisitObjectiveBean>(this,true) {
                    @Override
                    protected void onSuccees(VisitObjectiveBean data) throws Exception {
                        LogUtil.d(tag,"获取打卡记录详情成功");
                        if (data!=null){
                             mCheckinTypes = data.getCheckinTypes();
                             mVisitTypes = data.getVisitTypes();
                             if (ifChoice){//打卡类型点击
                                 if (mCheckinTypes!=null&&mCheckinTypes.size()>0){
                                     showPickerDialog();
                                 }else {
                                     toast("打卡类型为空");
                                 }
                             }else {//拜访目的点击
                                 if (mVisitTypes!=null&&mVisitTypes.size()>0){
                                     showObjectiveDialog();
                                 }else {
                                     toast("拜访目的为空");
                                 }
                             }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取打卡记录详情失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });

    }
    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: doctor, type,
     * tutor name (only for ExtraType "1"), purposes, description, then the first photo. The same
     * flag goes into both "type" and "isConfirm". The coordinates are whatever the last fix
     * stored, possibly empty.
     */
    private void addPunchInRecord(String isConfirm){//新增拜访打卡记录，定位不一致时可确认补打卡
        LogUtil.d(tag,"新增拜访打卡记录---->");
        //检查输入合法性
        if (mDoctor==null){toast("请选择医生");  return; }
        if (mCheckinTypeBean==null){toast("请选择打卡类型");return;}
        String teacher="";
        if (mCheckinTypeBean.getExtraType().equals("1")){//1-需填写导师姓名的类型
            teacher = et_tutor_name.getText().toString();
            if (TextUtils.isEmpty(teacher)){toast("请输入导师姓名");return;}
        }
        IdAndValueBean checkinType = new IdAndValueBean(mCheckinTypeBean.getCheckinTypeId(),mCheckinTypeBean.getValue());
        String visitStr = tv_visit_objective.getText().toString();
        if (TextUtils.isEmpty(visitStr)){
            toast("请选择拜访目的");
            return;
        }
        List<IdAndValueBean> visitTypes = new ArrayList<>();
        for (VisitObjectiveBean.VisitTypes bean:mVisitTypes){
            if (bean.isCheck()){
                visitTypes.add(new IdAndValueBean(bean.getVisitTypeId(),bean.getValue()));
            }
        }
        String contentDesc = et_visit_content.getText().toString();
        if (TextUtils.isEmpty(contentDesc)){
            toast("请输入内容描述");
            return;
        }
        if (TextUtils.isEmpty(path1)){
            toast("请进行打卡拍照");
            return;
        }
        // Photos are added in slot order, skipping empty ones; slot contiguity keeps the list free
        // of gaps.
        List<String> checkinPics = new ArrayList<>();
        checkinPics.add(path1);
        if (!TextUtils.isEmpty(path2))checkinPics.add(path2);
        if (!TextUtils.isEmpty(path3))checkinPics.add(path3);

        Map<String, Object> params = new HashMap<>();
        params.put("doctorDevelopId", mDoctor.getDoctorDevelopId());//医生ID
        params.put("type", isConfirm);//0-首次提交 1-确认补打卡
        params.put("checkinType",checkinType);
        params.put("teacher",teacher);
        params.put("visitTypes",visitTypes);
        params.put("contentDesc",contentDesc);
        params.put("checkinPics",checkinPics);
        params.put("longitude",mLongitude);
        params.put("latitude",mLatitude);
        params.put("isConfirm",isConfirm);
        mDataManager.addPunchInRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CallPunchSuccessBean>(this,true) {
                    @Override
                    protected void onSuccees(CallPunchSuccessBean data) throws Exception {
                        LogUtil.d(tag,"新增拜访打卡记录成功");
                        if (data!=null){
                            showSuccessDialog(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"新增拜访打卡记录失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        // A ResultException with code 401 opens the confirmation dialog instead of
                        // a toast; every other failure just shows its message.
                        if (e instanceof ResultException){
                            ResultException exception = (ResultException) e;
                            if(exception.getCode()==401){//询问是否确认补打卡
                                showDialog();
                                return;
                            }
                            toast(e.getLocalizedMessage());
                        }else {
                            toast(e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Built once and not cancelable, so the user must choose. Cancel only logs; confirm calls
     * addPunchInRecord("1"), which re-reads and revalidates the current form rather than replaying
     * the earlier request.
     */
    private void showDialog() {
        if (commonTipsDialog==null){
            commonTipsDialog = CommonTipsDialog.buildAlert(this,"拜访医生医院与当前定位不一致，确定补打卡？","取消","确认",(dialog,which)->{
                LogUtil.e("showDialog====>取消");
            },(dialog,which)->{
                addPunchInRecord("1");
            });
            commonTipsDialog.setCancelable(false);
            commonTipsDialog.setCanceledOnTouchOutside(false);
            commonTipsDialog.setVisiableTitle(false);
            commonTipsDialog.setMessageColor(R.color.color_666666);
        }
        commonTipsDialog.show();
    }

    /**
     * Saves the result for sharing and builds the dialog once, routing its close and share views
     * to onClick. It fills the views on every call. When represent is null, the card texts keep
     * their previous values. The counts get the day unit appended.
     */
    private void showSuccessDialog(CallPunchSuccessBean data) {
        mCallPunchSuccessBean=data;
        if (commonDialog==null){
            commonDialog = CommonDialog.buildAlert(this,R.layout.dialog_success_call_punch);
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);

            commonDialog.findViewById(R.id.vclose).setOnClickListener(this);//关闭
            commonDialog.findViewById(R.id.dialog_tv_share).setOnClickListener(this);//分享

            dialog_iv_photo=(ImageView) commonDialog.findViewById(R.id.dialog_iv_photo);//打卡照片
            dialog_iv_head=(ImageView) commonDialog.findViewById(R.id.dialog_iv_head);//名片头像
            dialog_tv_doctor_name=(TextView)commonDialog.findViewById(R.id.dialog_tv_doctor_name);//名片名字
            dialog_tv_doctor_address=(TextView)commonDialog.findViewById(R.id.dialog_tv_doctor_address);//名片地址
            dialog_tv_doctor_call_punch_lian_day=(TextView)commonDialog.findViewById(R.id.dialog_tv_doctor_call_punch_lian_day);//连续天数
            dialog_tv_doctor_call_punch_day_count=(TextView)commonDialog.findViewById(R.id.dialog_tv_doctor_call_punch_day_count);//累计天数
        }
        ImageLoaderManager.getInstance().loadRound(CallPunchActivity.this,data.getCheckinPic(),dialog_iv_photo, R.drawable.default_head);
        CallPunchSuccessBean.Represent represent = data.getRepresent();
        if (represent!=null){
            ImageLoaderManager.getInstance().loadRound(CallPunchActivity.this,represent.getHeadimgurl(),dialog_iv_head, R.drawable.default_head);
            dialog_tv_doctor_name.setText(represent.getName());
            dialog_tv_doctor_address.setText(represent.getVisitDesc());
            dialog_tv_doctor_call_punch_lian_day.setText(represent.getContinuityCount().concat("天"));
            dialog_tv_doctor_call_punch_day_count.setText(represent.getCumulativeCount().concat("天"));//累计天数
        }
        commonDialog.show();
    }


    /**
     * Side length in pixels of the logo thumbnail used when the check-in picture fails to load.
     */
    private final int THUMB_SIZE = 150;
    /**
     * Loads the check-in picture as a bitmap for the share thumbnail. On success the bitmap is
     * redrawn by drawWXMiniBitmap and turned into thumbnail bytes at 128; if isOverSize reports it
     * too large, it is first zoomed to 500 by 400. On failure the app logo is scaled to THUMB_SIZE
     * and the original recycled. Both paths end in shareMiniProgramObj.
     */
    private void loadImageThumbBmp() {
        if (mCallPunchSuccessBean != null){
            Glide.with(this)
                    .asBitmap()
                    .placeholder(R.drawable.logo)
                    .load(mCallPunchSuccessBean.getCheckinPic())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap result, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap newBitmap = ImageForShareUtils.drawWXMiniBitmap(result, result.getWidth(), result.getHeight());
                            byte[] thumbData;
                            if (ImageForShareUtils.isOverSize(newBitmap,128)){
                                Bitmap ysBitmap = ImageForShareUtils.zoomImage(newBitmap,500,400);
                                thumbData = ImageForShareUtils.createBitmapThumbnail(ysBitmap,128);
                            }else {
                                thumbData = ImageForShareUtils.createBitmapThumbnail(newBitmap,128);
                            }
                            // Logs the thumbnail size in whole KiB; the integer division rounds
                            // down.
                            LogUtil.e("isOverSize()==========>"+thumbData.length/1024);

                            shareMiniProgramObj(thumbData);
                        }
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            bmp.recycle();
                            shareMiniProgramObj(Util.bmpToByteArray(thumbBmp, true));
                        }
                    });
        }else {
            toast("缺少分享资源！");
        }
    }
    // 小程序分享
    private void shareMiniProgramObj(byte[] thumbData) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, false);
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = mCallPunchSuccessBean.getJumpUrl();
            miniProgram.miniprogramType = Integer.parseInt(mCallPunchSuccessBean.getMiniProgramType());
            miniProgram.userName = mCallPunchSuccessBean.getUserName();
            miniProgram.path = mCallPunchSuccessBean.getJumpUrl();
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = mCallPunchSuccessBean.getRepresent().getVisitWxDesc();
            msg.description = mCallPunchSuccessBean.getRepresent().getVisitDesc();
            msg.thumbData = thumbData;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
            toast("分享失败！");
        }
    }

    /**
     * Tags the request with the current time; for example "miniProgram" at 12345 ms gives
     * "miniProgram12345", and a null type gives "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }




}
