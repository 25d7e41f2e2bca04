/*
 * Shows a paged list of doctor activity for one chosen day and lets the user open a doctor's
 * details. initView wires the views, the refresh and load-more listener, the adapter and today's
 * date, and must run before initData, which uses mRefresh. Each later refresh, load-more or day
 * change goes through getData, sharing the pageNo and mDayString fields. getData asks mDataManager
 * for one page of 10 on an IO thread and handles the reply on the main thread, replacing the list
 * for page 1 and appending for later pages. Picking a day in the reused date picker rewrites
 * mDayString and restarts from page 1.
 */
package com.cyrerel.represent.ui.work.dynamic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.doctor.manager.DoctorDetailActivity;
import com.cyrerel.represent.ui.work.dynamic.adapter.DoctorDynamicAdapter;
import com.cyrerel.represent.ui.work.dynamic.model.DoctorDynamicBean;
import com.cyrerel.represent.ui.work.dynamic.model.DoctorDynamicListBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.pickertime.TimePickerViewForYMD;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorDynamicActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private TextView tv_time;
    private List<View> remarkViews;
    private LinearLayout ll_no_drug;

    private DoctorDynamicAdapter mAdapter;
    private TimePickerViewForYMD dayChoiceView;
    /**
     * Selected day as yyyy-MM-dd, sent with every list request; tv_time shows the same day in the
     * 年/月/日 form.
     */
    private String mDayString = "";
    /**
     * 1-based page index shared by the listeners and the response handlers; page 1 means replace
     * the list, anything higher means append.
     */
    private int pageNo = 1;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.changeStatusBarTextColor(this, false);
        return R.layout.activity_doctor_dynamic;
    }

    @Override
    protected void initView() {
        setTitleText("医生动态", true);

        tv_time = findViewById(R.id.tv_time);
        mRefresh = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        remarkViews = new ArrayList<>();
        remarkViews.add(findViewById(R.id.tv_remark1));
        remarkViews.add(findViewById(R.id.tv_remark2));
        remarkViews.add(findViewById(R.id.tv_remark3));
        remarkViews.add(findViewById(R.id.tv_remark4));
        remarkViews.add(findViewById(R.id.tv_remark5));

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request; onFailure steps it back so a retried
                // load-more asks for the same page.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears an earlier end-of-list flag so load-more works again. The call passes
                // false for the progress flag, unlike initData.
                mRefresh.setNoMoreData(false);
                getData(false);
            }
        });


        mAdapter = new DoctorDynamicAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        // Opens the detail screen with the tapped item stored as a Serializable under key "data"
        // and request code 105.
        mAdapter.setOnDoctorDetailClickListener(item -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);
            CommonTools.getInstance().startActivityForResult(this, DoctorDetailActivity.class, bundle, 105);
        });


        tv_time.setOnClickListener(this);
        Drawable end_arrows = getResources().getDrawable(R.drawable.icon_arrow_white_down_sanjiao);
        // setCompoundDrawables uses the drawable's bounds as they are, so without this 16dp square
        // the arrow would have empty bounds.
        end_arrows.setBounds(0, 0, DisplayUtil.getInstance().dip2px(16), DisplayUtil.getInstance().dip2px(16));
        tv_time.setCompoundDrawables(null, null, end_arrows, null);
        Calendar calendar = Calendar.getInstance();//日历对象
        int year = calendar.get(Calendar.YEAR);//年
        // Calendar.MONTH counts from 0, hence the +1 to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;//月
        int day = calendar.get(Calendar.DAY_OF_MONTH);//日
        // The four branches pad month and day to two digits. Month 3 and day 7 give a string
        // ending in "-03-07"; month 11 and day 25 end in "-11-25".
        if (month > 9) {
            if (day > 9) {
                mDayString = String.valueOf(year).concat("-").concat(String.valueOf(month)).concat("-").concat(String.valueOf(day));
            } else {
                mDayString = String.valueOf(year).concat("-").concat(String.valueOf(month)).concat("-0").concat(String.valueOf(day));
            }
        } else {
            if (day > 9) {
                mDayString = String.valueOf(year).concat("-0").concat(String.valueOf(month)).concat("-").concat(String.valueOf(day));
            } else {
                mDayString = String.valueOf(year).concat("-0").concat(String.valueOf(month)).concat("-0").concat(String.valueOf(day));
            }
        }
        // Turns the first two hyphens into 年 and 月 and appends 日, so a day ending "-03-07" shows
        // as ...年03月07日. This is the form the picker later reads back.
        tv_time.setText(mDayString.replaceFirst("-", "年").replaceFirst("-", "月").concat("日"));
    }

    @Override
    public void initData() {
        // Resets paging and the end-of-list state before loading page 1; passing true is the only
        // path here that asks BaseObserver for progress.
        mRefresh.setNoMoreData(false);
        pageNo = 1;
        getData(true);
    }

    private void getData(boolean progress) {
        LogUtil.d(tag, "医生动态---->");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // pageSize 10 is also the threshold in onSuccees: a page with fewer than 10 items marks
        // the end of the list.
        params.put("pageSize", 10);
        mDataManager.workbenchDoctorDynamicList(mDayString, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DoctorDynamicListBean>(this, progress) {
                    @Override
                    protected void onSuccees(DoctorDynamicListBean data) throws Exception {
                        // pageNo is read when the reply arrives, and it chooses between appending
                        // for load-more and replacing for the first page.
                        if (pageNo > 1) {
                            if (data != null) {
                                List<DoctorDynamicBean> mList = data.getList();
                                if (mList != null && mList.size() > 0) {
                                    mAdapter.addList(mList);
                                }
                                // A reply of 7 items ends paging at once. A full reply of 10
                                // leaves load-more on, and this check turns it off only when a
                                // later page comes back empty or null.
                                if (mList == null || mList.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                // A null body on a later page is treated as the end of the list.
                                mRefresh.setNoMoreData(true);
                            }
                            // Ends the load-more animation whether or not items were added.
                            mRefresh.finishLoadMore(true);
                        } else {
                            if (data != null) {
                                List<DoctorDynamicBean> mList = data.getList();
                                // A non-empty first page hides ll_no_drug and replaces the adapter
                                // data; an empty or null list shows it and clears the adapter.
                                if (mList != null && mList.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(mList);
                                } else {
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }

                                if (mList == null || mList.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                // A null body on page 1 only stops load-more; the list and
                                // ll_no_drug keep their previous state.
                                mRefresh.setNoMoreData(true);
                            }
                            // Ends the refresh animation for both pull-to-refresh and initData
                            // loads.
                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "医生动态失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // A failed load-more undoes the increment from onLoadMore so the next
                        // attempt requests the same page; a failed first page clears the list and
                        // shows ll_no_drug.
                        if (pageNo > 1) {
                            pageNo--;
                            mRefresh.finishLoadMore(true);
                        } else {
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            mRefresh.finishRefresh(true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.tv_time) {
            showChooseTime();
        }
    }

    private void showChooseTime() {
        // The picker is built once and reused. setTime is called on each opening so that it starts
        // from the current day, in the picker's own "yyyy年MM月dd日" form (what confirming returns).
        if (dayChoiceView == null) {
            // Converts the picked text back to yyyy-MM-dd for the request, then initData reloads
            // from page 1 with the progress flag.
            dayChoiceView = new TimePickerViewForYMD.Builder(this, date -> {
                LogUtil.e("dayString==>" + date);
                tv_time.setText(date);
                mDayString = date.replace("年", "-").replace("月", "-").replace("日", "");
                initData();
            }).isCyclic(true).setOutSideCancelable(true).build();
            // Lets the back key close the picker as well as a tap outside it.
            dayChoiceView.setKeyBackCancelable(true);
        }
        dayChoiceView.setTime(tv_time.getText().toString());
        dayChoiceView.show();
    }
}
