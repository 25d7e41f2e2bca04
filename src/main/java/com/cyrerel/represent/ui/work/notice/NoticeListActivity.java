/*
 * Shows a paged list of notices for one business type taken from the launching intent, and opens a
 * different screen for a tapped notice based on its business type and status. initView sets up the
 * views, adapter, tap routing and pull gestures; it must run before initData, because initData
 * uses refresh and mAdapter to load page one behind a wait dialog. getData requests pages of ten
 * and uses pageNo to decide whether to replace or append rows. Screens opened from the list use
 * request code 104, and a RESULT_OK from them reloads page one.
 */
package com.cyrerel.represent.ui.work.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.web.WebJSActivity;
import com.cyrerel.represent.ui.work.notice.adapter.NoticeListAdapter;
import com.cyrerel.represent.ui.work.notice.model.NoticeItemBean;
import com.cyrerel.represent.ui.work.notice.model.NoticeListBean;
import com.cyrerel.represent.ui.work.punch.PunchInRecordCommentActivity;
import com.cyrerel.represent.ui.work.punch.PunchInRecordDetailActivity;
import com.cyrerel.represent.ui.work.punch.PunchInRecordFeedbackActivity;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知列表页面
 */
public class NoticeListActivity extends BaseActivity {

    private NoticeListAdapter mAdapter;
    /**
     * Empty-state view: shown when page one comes back with an empty or null list or fails, and
     * hidden when page one has rows; load-more results never change it.
     */
    private LinearLayout ll_no_drug;
    private RecyclerView recycler;
    private SmartRefreshLayout refresh;
    /**
     * 1-based page index shared by the gestures, getData and its callbacks. onSuccees and
     * onFailure read it when the response arrives, so it must still hold the requested page at
     * that point.
     */
    private int pageNo = 1;
    /**
     * The "0" default lasts only until initView replaces it with the "businessType" extra, which
     * getData then sends unchanged as a filter.
     */
    private String businessType = "0";

    @Override
    protected int getMainViewResourceId() {
        // Sets the status bar text colour as a side effect before the layout id is returned.
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setTitleText(title, true);
        //获取通知类型
        businessType = getIntent().getStringExtra("businessType");

        refresh = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        //设置下拉刷新头
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        refresh.setRefreshHeader(classicsHeader);
        refresh.setHeaderHeight(60);

        //设置适配器
        mAdapter = new NoticeListAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);

        // Routes a tapped notice by its business type string. "9" needs a non-empty click URL and
        // opens it in WebJSActivity. "7" and "8" open PunchInRecordDetailActivity when the status
        // is "1", and otherwise the feedback screen or the comment screen. Any other type only
        // shows a toast.
        mAdapter.setOnDtailClick(bean -> {
            if (bean.getBusinessType().equals("9")) {
                if (!TextUtils.isEmpty(bean.getClickUrl())) {
                    Bundle b = new Bundle();
                    b.putString("businessType", bean.getBusinessType());
                    b.putString("noticeId", bean.getNoticeId());
                    b.putString("title", "消息详情");
                    b.putBoolean("needChangeTitle", false);
                    b.putBoolean("isNotice", true);
                    b.putString("url", bean.getClickUrl());
                    CommonTools.getInstance().startActivityForResult(NoticeListActivity.this, WebJSActivity.class, b, 104);
                } else {
                    toast("通知链接错误！");
                }
            } else if (bean.getBusinessType().equals("7")) {
                if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    CommonTools.getInstance().startActivityForResult(NoticeListActivity.this, PunchInRecordDetailActivity.class, bundle, 104);
                } else {
                    Bundle b = new Bundle();
                    // The feedback and comment screens get dataType 122 along with the bean; the
                    // detail screen gets only the bean.
                    b.putInt("dataType", 122);
                    b.putSerializable("data", bean);
                    CommonTools.getInstance().startActivityForResult(NoticeListActivity.this, PunchInRecordFeedbackActivity.class, b, 104);
                }
            } else if (bean.getBusinessType().equals("8")) {
                if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    CommonTools.getInstance().startActivityForResult(NoticeListActivity.this, PunchInRecordDetailActivity.class, bundle, 104);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("dataType", 122);
                    b.putSerializable("data", bean);
                    CommonTools.getInstance().startActivityForResult(NoticeListActivity.this, PunchInRecordCommentActivity.class, b, 104);
                }
            } else {
                toast("无法打开");
            }

        });

        //设置刷新和加载的逻辑
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onFailure steps it back, so after a
                // failed load of page 3 the next pull-up asks for page 3 again.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page one and clears the no-more-data flag left by an earlier short
                // page, so pull-up works again; unlike initData, no wait dialog is shown.
                pageNo = 1;
                refresh.setNoMoreData(false);
                getData(false);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // Same reset as onRefresh but with the wait dialog; onActivityResult also calls this to
        // reload the list.
        refresh.setNoMoreData(false);
        pageNo = 1;
        getData(true);
    }

    /**
     * 获取通知列表
     *
     * @param isDialog 是否显示等待框
     */
    private void getData(boolean isDialog) {
        LogUtil.d(tag, "获取资金流水列表---->");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // The page size 10 must match the "< 10" checks in onSuccees, which treat any shorter page
        // as the last one.
        params.put("pageSize", 10);
        params.put("businessType", businessType);
        mDataManager.workbenchTipList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NoticeListBean>(NoticeListActivity.this, isDialog) {

                    @Override
                    protected void onSuccees(NoticeListBean data) throws Exception {
                        //加载更多
                        if (pageNo > 1) {
                            // Load-more appends rows. A full page of ten keeps load-more enabled,
                            // so with exactly 20 notices page 3 is still requested, returns
                            // nothing, adds nothing and only then sets no-more-data.
                            if (null != data) {
                                List<NoticeItemBean> list = data.getList();
                                if (null != list && list.size() > 0) {
                                    mAdapter.addList(list);
                                }
                                if (null == list || list.size() < 10) {
                                    refresh.setNoMoreData(true);
                                }
                            } else {
                                refresh.setNoMoreData(true);
                            }
                            // Called on every load-more path, even when nothing was added, so the
                            // footer always leaves its loading state.
                            refresh.finishLoadMore(true);
                        } else {
                            //列表为空时显示空视图
                            if (null != data) {
                                List<NoticeItemBean> list = data.getList();
                                if (null != list && list.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    // Page one replaces the whole list, so a refresh drops any
                                    // rows that earlier load-mores appended.
                                    mAdapter.setmData(list);
                                } else {
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }
                                if (null == list || list.size() < 10) {
                                    refresh.setNoMoreData(true);
                                }
                            } else {
                                // A null response leaves the current rows and the empty view as
                                // they were and only stops further loading.
                                refresh.setNoMoreData(true);
                            }
                            refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        LogUtil.d(tag, "获取通知列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());

                        //如果是加载更多则下标减一
                        if (pageNo > 1) {
                            // Undoes the increment from onLoadMore, so pageNo again names the last
                            // page that loaded.
                            pageNo--;
                            refresh.finishLoadMore(true);
                        } else {
                            // A failed first page clears the list and shows the empty view, so
                            // rows from before the refresh do not stay on screen.
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            refresh.finishRefresh(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK under request code 104, the list reloads from page one with the wait
        // dialog, and this activity in turn reports RESULT_OK to its own caller.
        if (resultCode == RESULT_OK && requestCode == 104) {
            initData();
            setResult(RESULT_OK);
        }
    }
}
