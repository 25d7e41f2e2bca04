/*
 * Shows a doctor detail screen: a header view with the profile and a report summary, above a
 * RecyclerView of follow-up trace entries. initData takes the doctor id from whichever of three
 * bean types arrives in the "data" extra. It then fires three separate requests: detail, report
 * and trace. Each request runs on the io scheduler and delivers on the main thread. Detail
 * replaces mDoctorBean and refills the header, report fills the header's report part, and trace
 * replaces the adapter list. Pull-to-refresh reruns the same three calls with the loading flag
 * off. The header's two click targets open DoctorDataReportActivity or DoctorDataActivity with
 * mDoctorBean. Either one returning RESULT_OK makes this screen reload.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.doctor.manager.adapter.TrajectoryAdapter;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDetailBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDevelopBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorReportBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorTraceBean;
import com.cyrerel.represent.ui.doctor.manager.view.HeadView4DoctorDetail;
import com.cyrerel.represent.ui.doctor.model.MyDoctorListBean;
import com.cyrerel.represent.ui.work.dynamic.model.DoctorDynamicBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生详情
 */

public class DoctorDetailActivity extends BaseActivity {

    /**
     * Each of the three request callbacks calls finishRefresh on success and on failure, so a pull
     * is always ended even when some requests fail.
     */
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;

    private HeadView4DoctorDetail mHeadView;
    private TrajectoryAdapter mAdapter;

    /**
     * Null until the Intent supplies a DoctorDetailBean or doctorDetail succeeds. A failed detail
     * load does not clear it, and the header clicks refuse to open the next screens while it is
     * null.
     */
    private DoctorDetailBean mDoctorBean;

    /**
     * All three requests use this id; if initData never sets it, a pull-to-refresh still sends the
     * empty default.
     */
    private String mDoctorDevelopId = "";

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void initView() {
        setTitleText("医生详情", true);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderHeight(60);
        // The trace list comes back whole in one request, so there is nothing to page in.
        refresh.setEnableLoadMore(false);

        refresh.setOnRefreshListener(refreshLayout -> {
            // false is passed here and true on the first load, so only the first load asks
            // BaseObserver for its loading behaviour.
            doctorDetail(false);
            doctorReport(false);
            doctorTrace(false);
        });

        mAdapter = new TrajectoryAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);
        mHeadView=new HeadView4DoctorDetail(this);
        mAdapter.setHeaderView(mHeadView);
        // An empty list lets the header render at once, before the trace request returns.
        mAdapter.setmData(new ArrayList<>());

        mHeadView.setOnClickListener(new HeadView4DoctorDetail.OnClickListener() {
            /**
             * 简报
             */
            @Override
            public void onTimeChoice() {
                if(mDoctorBean!=null){
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", mDoctorBean);
                    // Both header actions use request code 104, so onActivityResult handles a
                    // return from either screen the same way.
                    CommonTools.getInstance().startActivityForResult(DoctorDetailActivity.this, DoctorDataReportActivity.class, mBundle,104);
                }else {
                    toast("医生数据错误");
                }

            }
            /**
             * 医生信息
             */
            @Override
            public void onDoctoData() {
                if(mDoctorBean!=null){
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", mDoctorBean);
                    CommonTools.getInstance().startActivityForResult(DoctorDetailActivity.this, DoctorDataActivity.class, mBundle,104);
                }else {
                    toast("医生数据错误");
                }
            }
        });


    }

    @Override
    public void initData() {
        try {
            Serializable serializableExtra = getIntent().getSerializableExtra("data");
            // A full DoctorDetailBean goes straight to the header, so the profile shows before the
            // network reply; the other two bean types give only the id.
            if(serializableExtra instanceof DoctorDetailBean){
                mDoctorBean=(DoctorDetailBean)serializableExtra;
                mHeadView.setData(mDoctorBean);
                DoctorDevelopBean doctorDevelop = mDoctorBean.getDoctorDevelop();
                if(doctorDevelop!=null){
                    mDoctorDevelopId=doctorDevelop.getDoctorDevelopId();
                    doctorDetail(true);
                    doctorReport(true);
                    doctorTrace(true);
                }else {
                    toast("医生数据错误");
                }
            }else if(serializableExtra instanceof MyDoctorListBean.MyDoctorItemBean){
                // A list item carries only the id, so the header stays empty until doctorDetail
                // succeeds.
                MyDoctorListBean.MyDoctorItemBean bean=(MyDoctorListBean.MyDoctorItemBean)serializableExtra;
                MyDoctorListBean.DoctorInfo doctorInfo = bean.getDoctorInfo();
                if(doctorInfo!=null){
                    mDoctorDevelopId=doctorInfo.getDoctorDevelopId();
                    doctorDetail(true);
                    doctorReport(true);
                    doctorTrace(true);
                }else {
                    toast("医生数据错误");
                }
            }else if(serializableExtra instanceof DoctorDynamicBean){
                DoctorDynamicBean bean=(DoctorDynamicBean)serializableExtra;
                // instanceof is false for null, so bean is non-null here and no extra check is
                // needed.
                mDoctorDevelopId=bean.getDoctorDevelopId();
                doctorDetail(true);
                doctorReport(true);
                doctorTrace(true);
            }else {
                toast("医生数据错误");
            }
        } catch (Exception e) {
            // Any failure while reading the extra, such as a throwing getter, ends in the same
            // toast as a missing or unknown extra.
            e.printStackTrace();
            toast("医生数据错误");
        }


    }

    /***
     * 获取医生详情，
     */
    private void doctorDetail(boolean isLoading) {
        LogUtil.d(tag, "医生详情---->");
        mDataManager.doctorDetail(mDoctorDevelopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DoctorDetailBean>(this, isLoading) {

                    @Override
                    protected void onSuccees(DoctorDetailBean data) throws Exception {
                        LogUtil.d(tag, "获取医生详情成功");
                        // Keeping the server copy means the next header click passes fresh data to
                        // the edit and report screens.
                        mDoctorBean=data;
                        mHeadView.setData(data);
                        refresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取医生详情失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        refresh.finishRefresh();
                        // Clears the header on failure but leaves mDoctorBean as it was, so the
                        // clicks may still open screens with older data.
                        mHeadView.setData(null);
                    }
                });
    }
    /***
     * 医生详情  数据简报
     */
    private void doctorReport(boolean isLoading) {
        LogUtil.d(tag, "医生详情数据简报---->");
        mDataManager.doctorReport(mDoctorDevelopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DoctorReportBean>(this, isLoading) {

                    @Override
                    protected void onSuccees(DoctorReportBean data) throws Exception {
                        LogUtil.d(tag, "获取医生详情数据简报成功");
                        mHeadView.setReportData(data);//返回数据解析
                        refresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取医生详情数据简报失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        refresh.finishRefresh();
                        mHeadView.setReportData(null);//数据解析
                    }
                });
    }
    /***
     * 医生详情  跟进轨迹
     */
    private void doctorTrace(boolean isLoading) {
        LogUtil.d(tag, "医生详情---->");
        mDataManager.doctorTrace(mDoctorDevelopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<DoctorTraceBean>>(this, isLoading) {

                    @Override
                    protected void onSuccees(List<DoctorTraceBean> data) throws Exception {
                        LogUtil.d(tag, "获取医生详情跟进轨迹成功");
                        // A null body becomes an empty list, so the adapter always gets a non-null
                        // list and clears the old entries.
                        if (data == null)
                            data = new ArrayList<>();
                        List<DoctorTraceBean> newList=data;
                        mAdapter.setmData(newList);//数据解析
                        refresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取医生详情跟进轨迹失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        refresh.finishRefresh();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
            return;
        }
        // Passes RESULT_OK on to whoever opened this screen, then reruns initData. initData reads
        // the original Intent extra again, so the header may briefly show the old bean until
        // doctorDetail replies.
        if (requestCode == 104) {
            setResult(RESULT_OK);
            initData();
        }
    }
}
