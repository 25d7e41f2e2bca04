/*
 * Builds the workbench tab: it loads three sections from mDataManager (doctor activity lines, a
 * daily data report and two work tips), then writes them into the text views that initView looks
 * up. The three requests run on first data load with a loading indicator, and again without one on
 * pull-to-refresh or after a launched screen returns RESULT_OK. Every success or failure callback
 * ends the pull refresh and calls its section's setter; failure passes null, which each setter
 * renders as placeholder or zero values. When more than one activity line arrives, a Handler
 * message with what 886 shows the lines one at a time in tv_message every 3 seconds. The tab
 * select and unselect callbacks pause and restart that rotation.
 */
package com.cyrerel.represent.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseFragment;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.listener.OnTabSelectListener;
import com.cyrerel.represent.ui.doctor.manager.AddDoctorActivity;
import com.cyrerel.represent.ui.work.data.DataReportActivity;
import com.cyrerel.represent.ui.work.dynamic.DoctorDynamicActivity;
import com.cyrerel.represent.ui.work.model.WorkenchDataReportBean;
import com.cyrerel.represent.ui.work.model.WorkenchTipsBean;
import com.cyrerel.represent.ui.work.notice.NoticeListActivity;
import com.cyrerel.represent.ui.work.punch.callpunch.CallPunchActivity;
import com.cyrerel.represent.ui.work.sign.SignContractListActivity;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 工作台
 */

public class WorkFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener {

    /**
     * Pull-to-refresh container; its listener reloads all three sections, and each of the three
     * responses calls finishRefresh on it.
     */
    private SmartRefreshLayout mRefresh;
    /**
     * Gate for the rotation: handler shows the next line and reschedules only while this is true.
     * It is set true on tab select or when several lines arrive, and false on tab unselect or when
     * zero or one line arrives.
     */
    private boolean mIsRefresh = true;

    @Override
    protected void recycle() {
        super.recycle();
    }

    @Override
    protected int getMainViewResourceId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initView() {
        mRefresh = findViewById(R.id.refresh);
        mRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefresh.setHeaderHeight(60);
        // Only pull-down refresh is used; there is no paging.
        mRefresh.setEnableLoadMore(false);
        // Reloads pass false as isShowLoading, so the pull header is the progress cue; the three
        // requests are independent and may finish in any order.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            workbenchDoctorDynamic(false);
            workenchDataReport(false);
            workbenchTips(false);
        });
        // Four shortcut entries, all dispatched by view id in onClick.
        findViewById(R.id.ll_visit_clock).setOnClickListener(this);
        findViewById(R.id.ll_visit_add_doctor).setOnClickListener(this);
        findViewById(R.id.ll_visit_location).setOnClickListener(this);
        findViewById(R.id.ll_visit_log).setOnClickListener(this);

        // Target of the rotating doctor activity lines.
        tv_message = findViewById(R.id.tv_message);
        findViewById(R.id.tv_message_all).setOnClickListener(this);

        // Data report views, filled by setWorkenchDataReport.
        tv_time_jian = findViewById(R.id.tv_time_jian);
        tv_day_order = findViewById(R.id.tv_day_order);
        tv_zy_order = findViewById(R.id.tv_zy_order);
        tv_other_order = findViewById(R.id.tv_other_order);
        tv_day_money = findViewById(R.id.tv_day_money);
        tv_zy_money = findViewById(R.id.tv_zy_money);
        tv_other_money = findViewById(R.id.tv_other_money);
        tv_order_doctor = findViewById(R.id.tv_order_doctor);
        tv_user_guan = findViewById(R.id.tv_user_guan);
        tv_t_doctor_num = findViewById(R.id.tv_t_doctor_num);
        tv_s_doctor_num = findViewById(R.id.tv_s_doctor_num);
        tv_visit_doctor = findViewById(R.id.tv_visit_doctor);
        tv_new_doctor_num = findViewById(R.id.tv_new_doctor_num);

        // New-notice row: title, time and a count badge, filled by setWorkenchTips from tips of
        // type "1".
        findViewById(R.id.cl_new_message).setOnClickListener(this);
        tv_new_ms_red = findViewById(R.id.tv_new_ms_red);
        tv_new_ms = findViewById(R.id.tv_new_ms);
        tv_new_ms_time = findViewById(R.id.tv_new_ms_time);

        // Visit feedback row, filled from tips of type "0".
        findViewById(R.id.cl_visit_re).setOnClickListener(this);
        tv_visit_red = findViewById(R.id.tv_visit_red);
        tv_visit_re = findViewById(R.id.tv_visit_re);
        tv_visit_re_time = findViewById(R.id.tv_visit_re_time);
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; the reloads in this class come from initData, the pull
        // listener and onActivityResult.
        super.onResume();
    }

    @Override
    protected void initData() {
        // First load passes true as isShowLoading; each response updates only its own section, so
        // a failed report still leaves the tips and activity lines usable.
        workbenchDoctorDynamic(true);
        workenchDataReport(true);
        workbenchTips(true);
    }


    @Override
    public void onTabSelect() {
        handler.removeMessages(886);
        mIsRefresh = true;
        count = 0;
        handler.sendEmptyMessageDelayed(886, 3000);
        LogUtil.e(tag, "onTabSelect()=========>>>>>>>>>>>");
    }

    public void onTabUnSelect() {
        // Clearing the flag and removing the pending message means tv_message does not change
        // until onTabSelect or a new list of several lines.
        mIsRefresh = false;
        handler.removeMessages(886);
        LogUtil.e(tag, "onTabUnSelect()=========>>>>>>>>>>>");
    }


    @Override
    public void onClick(View v) {
        // Request code 1086 reloads only the tips; 1087 reloads all three sections (see
        // onActivityResult).
        switch (v.getId()) {
            case R.id.ll_visit_clock:
                //签到
                CommonTools.getInstance().startActivityForResult(getActivity(), CallPunchActivity.class, null, 1087);
                break;
            case R.id.ll_visit_add_doctor:
                //添加医生
                CommonTools.getInstance().startActivityForResult(getActivity(), AddDoctorActivity.class, null, 1087);
                break;
            case R.id.ll_visit_location:
                // Opens the contract list with isSignEd false; it is started without a request
                // code, so returning from it triggers no reload here.
                Bundle b = new Bundle();
                b.putBoolean("isSignEd", false);
                CommonTools.getInstance().startActivity(getActivity(), SignContractListActivity.class, b);
                break;
            case R.id.ll_visit_log:
                CommonTools.getInstance().startActivity(getActivity(), DataReportActivity.class, null);
                break;
            case R.id.tv_message_all:
                //医生动态全部
                CommonTools.getInstance().startActivity(getActivity(), DoctorDynamicActivity.class, null);
                break;
            case R.id.cl_new_message:
                //最新消息
                Bundle m = new Bundle();
                // businessType "1" is the same key that setWorkenchTips uses for this row. Code
                // 1086 reloads only the tips afterwards, with loading shown.
                m.putString("title", "最新通知");
                m.putString("businessType", "1");
                CommonTools.getInstance().startActivityForResult(getActivity(), NoticeListActivity.class, m, 1086);
                break;
            case R.id.cl_visit_re:
                //拜访反馈
                Bundle n = new Bundle();
                // businessType "0" matches the visit feedback row; code 1087 reloads every section
                // afterwards.
                n.putString("title", "拜访反馈");
                n.putString("businessType", "0");
                CommonTools.getInstance().startActivityForResult(getActivity(), NoticeListActivity.class, n, 1087);
                break;
            default:
                break;
        }
    }

    private TextView tv_message;
    /**
     * Lines being rotated; this is non-null only while the last response held more than one line.
     */
    private List<String> mTips;
    /**
     * Number of ticks since the last reset; the line shown is at index count % mTips.size().
     */
    private int count = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage and its setText calls run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 886:
                    // Example with three lines and count 0: the ticks at 3, 6, 9 and 12 seconds
                    // show indexes 0, 1, 2 and 0. Each tick schedules the next, so the chain runs
                    // until the flag clears, the list shrinks or the message is removed.
                    if (mIsRefresh && null != mTips && mTips.size() > 1) {
                        tv_message.setText(mTips.get(count % mTips.size()));
                        count++;
                        handler.sendEmptyMessageDelayed(886, 3000);
                    }
                    break;
            }
        }
    };

    //医生动态滚动
    private void setWorkenchDoctorDynamic(List<String> datas) {
        // Cleared first so that the one-line and empty cases leave the handler nothing to rotate
        // even if a tick is already queued.
        mTips = null;
        if (null != datas) {
            // Several lines restart the chain from count 0. tv_message keeps its previous text
            // until the first tick 3 seconds later.
            if (datas.size() > 1) {
                mTips = datas;
                handler.removeMessages(886);
                mIsRefresh = true;
                count = 0;
                handler.sendEmptyMessageDelayed(886, 3000);
            } else if (datas.size() > 0) {
                mIsRefresh = false;
                handler.removeMessages(886);
                tv_message.setText(datas.get(0));
            } else {
                // An empty list and null (the failure path) both show the same placeholder.
                mIsRefresh = false;
                handler.removeMessages(886);
                tv_message.setText("今天还没有医生的动态");
            }
        } else {
            mIsRefresh = false;
            handler.removeMessages(886);
            tv_message.setText("今天还没有医生的动态");
        }
    }

    //数据简报
    private TextView tv_time_jian;
    private TextView tv_day_order;
    private TextView tv_zy_order;
    private TextView tv_other_order;
    private TextView tv_day_money;
    private TextView tv_zy_money;
    private TextView tv_other_money;
    private TextView tv_order_doctor;
    private TextView tv_user_guan;
    private TextView tv_t_doctor_num;
    private TextView tv_s_doctor_num;
    private TextView tv_visit_doctor;
    private TextView tv_new_doctor_num;

    private void setWorkenchDataReport(WorkenchDataReportBean data) {
        // Each bean value is a String shown as received, then coloured by setTextColor. A null
        // value shows as empty text and counts as zero for colour.
        if (null != data) {
            tv_time_jian.setText(data.getDate());
            tv_day_order.setText(data.getOrderCount());
            setTextColor(tv_day_order, data.getOrderCount());
            tv_zy_order.setText(data.getDirectOrderCount());
            setTextColor(tv_zy_order, data.getDirectOrderCount());
            tv_other_order.setText(data.getOtherOrderCount());
            setTextColor(tv_other_order, data.getOtherOrderCount());
            tv_day_money.setText(data.getOrderSaleSum());
            setTextColor(tv_day_money, data.getOrderSaleSum());
            tv_zy_money.setText(data.getDirectOrderSaleSum());
            setTextColor(tv_zy_money, data.getDirectOrderSaleSum());
            tv_other_money.setText(data.getOtherOrderSaleSum());
            setTextColor(tv_other_money, data.getOtherOrderSaleSum());
            tv_order_doctor.setText(data.getBillingDoctorCount());
            setTextColor(tv_order_doctor, data.getBillingDoctorCount());
            tv_user_guan.setText(data.getFollowDoctorCount());
            setTextColor(tv_user_guan, data.getFollowDoctorCount());
            tv_t_doctor_num.setText(data.getPushDoctorCount());
            setTextColor(tv_t_doctor_num, data.getPushDoctorCount());
            tv_s_doctor_num.setText(data.getScanDoctorCount());
            setTextColor(tv_s_doctor_num, data.getScanDoctorCount());
            tv_visit_doctor.setText(data.getVisitDoctorCount());
            setTextColor(tv_visit_doctor, data.getVisitDoctorCount());
            tv_new_doctor_num.setText(data.getAddDoctorCount());
            setTextColor(tv_new_doctor_num, data.getAddDoctorCount());
        } else {
            //显示当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            tv_time_jian.setText(sdf.format(new Date()));
            tv_day_order.setText("0");
            tv_day_order.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_zy_order.setText("0");
            tv_zy_order.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_other_order.setText("0");
            tv_other_order.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_day_money.setText("0.00");
            tv_day_money.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_zy_money.setText("0.00");
            tv_zy_money.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_other_money.setText("0.00");
            tv_other_money.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_order_doctor.setText("0");
            tv_order_doctor.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_user_guan.setText("0");
            tv_user_guan.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_t_doctor_num.setText("0");
            tv_t_doctor_num.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_s_doctor_num.setText("0");
            tv_s_doctor_num.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_visit_doctor.setText("0");
            tv_visit_doctor.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv_new_doctor_num.setText("0");
            tv_new_doctor_num.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        }
    }

    private void setTextColor(TextView tv, String data) {
        // Gray for null or empty text and for the exact strings "0", "0.00" and "0.0"; red for
        // anything else. The test is on text, not numeric value, so only these three spellings of
        // zero count as zero.
        if (TextUtils.isEmpty(data) || data.equals("0") || data.equals("0.00") || data.equals("0.0")) {
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
        } else {
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4444));
        }
    }

    //新消息
    private TextView tv_new_ms_red;
    private TextView tv_new_ms;
    private TextView tv_new_ms_time;
    //拜访反馈
    private TextView tv_visit_red;
    private TextView tv_visit_re;
    private TextView tv_visit_re_time;

    private void setWorkenchTips(List<WorkenchTipsBean> datas) {
        // Both rows are reset first, so a row whose type is absent from the list, or every row on
        // a null list, shows the placeholder with a hidden badge.
        tv_new_ms.setText("暂无内容");
        tv_new_ms_time.setText("");
        tv_new_ms_red.setText("0");
        tv_new_ms_red.setVisibility(View.GONE);
        tv_visit_re.setText("暂无内容");
        tv_visit_re_time.setText("");
        tv_visit_red.setText("0");
        tv_visit_red.setVisibility(View.GONE);
        // Types "0" and "1" fill the two rows and other types are ignored. If several beans share
        // a type, the last one in the list wins.
        if (null != datas && datas.size() > 0)
            for (WorkenchTipsBean bean : datas) {
                //拜访反馈
                if (bean.getBusinessType().equals("0")) {
                    tv_visit_re.setText(bean.getNoticeTitle());
                    tv_visit_re_time.setText(bean.getCreated());
                    // The badge shows the original quantity text only when it parses to a positive
                    // int. Example: "3" shows "3"; "0", "-1" or empty hides it; "abc" throws
                    // during parsing, which is caught, and hides it.
                    if (!TextUtils.isEmpty(bean.getQuantity()))
                        try {
                            int num = Integer.parseInt(bean.getQuantity());
                            if (num > 0) {
                                tv_visit_red.setText(bean.getQuantity());
                                tv_visit_red.setVisibility(View.VISIBLE);
                            } else {
                                tv_visit_red.setText("0");
                                tv_visit_red.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tv_visit_red.setText("0");
                            tv_visit_red.setVisibility(View.GONE);
                        }
                    else {
                        tv_visit_red.setText("0");
                        tv_visit_red.setVisibility(View.GONE);
                    }
                    //最新消息
                } else if (bean.getBusinessType().equals("1")) {
                    tv_new_ms.setText(bean.getNoticeTitle());
                    tv_new_ms_time.setText(bean.getCreated());
                    // Same badge rules as the visit feedback row above.
                    if (!TextUtils.isEmpty(bean.getQuantity()))
                        try {
                            int num = Integer.parseInt(bean.getQuantity());
                            if (num > 0) {
                                tv_new_ms_red.setText(bean.getQuantity());
                                tv_new_ms_red.setVisibility(View.VISIBLE);
                            } else {
                                tv_new_ms_red.setText("0");
                                tv_new_ms_red.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tv_new_ms_red.setText("0");
                            tv_new_ms_red.setVisibility(View.GONE);
                        }
                    else {
                        tv_new_ms_red.setText("0");
                        tv_new_ms_red.setVisibility(View.GONE);
                    }
                }
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload. 1086 comes from the new-notice list and reloads just
        // the tips, with loading shown. 1087 comes from punch, add doctor and visit feedback and
        // reloads all three sections quietly.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1086) {
                workbenchTips(true);
            } else if (requestCode == 1087) {
                workbenchDoctorDynamic(false);
                workenchDataReport(false);
                workbenchTips(false);
            }
        }
    }

    //医生当天滚动动态
    private void workbenchDoctorDynamic(boolean isShowLoading) {
        LogUtil.d(tag, "医生当天滚动动态---->");
        // The request runs on the io scheduler and results arrive on the main thread, so both
        // callbacks may touch views. Failure passes null so the placeholder replaces stale lines.
        mDataManager.workbenchDoctorDynamic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<String>>(getActivity(), isShowLoading) {
                    @Override
                    protected void onSuccees(List<String> data) throws Exception {
                        LogUtil.d(tag, "获取医生当天滚动动态成功");
                        mRefresh.finishRefresh();
                        setWorkenchDoctorDynamic(data);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取医生当天滚动动态失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        mRefresh.finishRefresh();
                        setWorkenchDoctorDynamic(null);
                    }
                });
    }

    //数据简报
    private void workenchDataReport(boolean isShowLoading) {
        LogUtil.d(tag, "数据简报---->");
        // Same threading as above; failure passes null, which shows today's date and zeros instead
        // of stale figures.
        mDataManager.workenchDataReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WorkenchDataReportBean>(getActivity(), isShowLoading) {
                    @Override
                    protected void onSuccees(WorkenchDataReportBean data) throws Exception {
                        LogUtil.d(tag, "获取数据简报成功");
                        mRefresh.finishRefresh();
                        setWorkenchDataReport(data);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取数据简报失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        mRefresh.finishRefresh();
                        setWorkenchDataReport(null);
                    }
                });
    }

    //工作提醒
    private void workbenchTips(boolean isShowLoading) {
        LogUtil.d(tag, "工作提醒---->");
        // Same threading as above; failure passes null, which resets both tip rows to the
        // placeholder with hidden badges.
        mDataManager.workbenchTips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<WorkenchTipsBean>>(getActivity(), isShowLoading) {
                    @Override
                    protected void onSuccees(List<WorkenchTipsBean> data) throws Exception {
                        LogUtil.d(tag, "获取工作提醒成功");
                        mRefresh.finishRefresh();
                        setWorkenchTips(data);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取工作提醒失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        mRefresh.finishRefresh();
                        setWorkenchTips(null);
                    }
                });
    }
}
