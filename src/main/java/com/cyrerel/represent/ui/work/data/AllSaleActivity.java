/*
 * Shows a paged ranking of sales performance for the report date, business id and type passed in
 * the launching intent, with pull-to-refresh and load-more. initView wires the refresh layout and
 * the adapter, and initData then reads the intent extras and asks for page 1. Every request goes
 * through getData, which builds the query from the shared pageNo and fields, runs it on an IO
 * thread and handles the reply on the main thread. The listener moves pageNo before a request, and
 * the callbacks read it again, so a reply is handled as page 1 or as a later page by the value
 * pageNo holds when it arrives.
 */
package com.cyrerel.represent.ui.work.data;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.work.data.fragment.adapter.AllSaleAdapter;
import com.cyrerel.represent.ui.work.data.model.PerformanceRankingListBean;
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

public class AllSaleActivity extends BaseActivity {
    /**
     * The 1-based page asked for next. Load more raises it before the call, refresh and initData
     * set it back to 1, and a failed later page lowers it again.
     */
    private int pageNo = 1;
    private String mReportDate = "";
    private String mBusinessId = "";
    private String mTeamType = "";

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private AllSaleAdapter mAdapter;
    private LinearLayout ll_no_drug;

    /**
     * Changes the status bar text colour as a side effect before it returns the layout resource.
     */
    protected int getMainViewResourceId() {
        StatusBarUtil.changeStatusBarTextColor(this, false);
        return R.layout.activity_all_sale;
    }

    protected void initView() {
        setTitleText("全部业务销售", true);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        ll_no_drug = (LinearLayout) findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60f);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request so getData asks for the next page; onFailure undoes
                // this if the call fails.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 1 and turns load more back on, since an earlier
                // short page may have turned it off.
                pageNo = 1;
                mRefresh.setNoMoreData(false);
                getData(false);
            }
        });

        mAdapter = new AllSaleAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Intent.getStringExtra returns null for a missing key, so in that case the empty-string
        // defaults are replaced and null goes into the query.
        mReportDate = getIntent().getStringExtra("reportDate");
        mBusinessId = getIntent().getStringExtra("businessId");
        mTeamType = getIntent().getStringExtra("type");

        mRefresh.setNoMoreData(false);
        pageNo = 1;
        // Only this first load shows the progress dialog; refresh and load more rely on the
        // layout's own indicators.
        getData(true);
    }

    private void getData(boolean isShowProgressDialog) {
        LogUtil.d(tag, "业务销售排名---->");
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // The page size is fixed at 10, and the success handler compares against the same 10 to
        // find the last page.
        map.put("pageSize", 10);
        map.put("reportDate", mReportDate);
        map.put("businessId", mBusinessId);
        map.put("type", mTeamType);

        mDataManager.workbenchReportPerformanceRankings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PerformanceRankingListBean>(this, isShowProgressDialog) {
                    @Override
                    protected void onSuccees(PerformanceRankingListBean data) throws Exception {
                        // Branches on pageNo, not on which gesture started the call: pages after
                        // the first are appended, and page 1 replaces the list.
                        if (pageNo > 1) {
                            /**加载更多*/
                            if (data != null) {
                                List<PerformanceRankingListBean.PerformanceRankingItem> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    mAdapter.addList(list);
                                }

                                /**判断是否是最后一页*/
                                if (list == null || list.size() < 10) {
                                    // A short page ends paging. A page of 7 items gives 7 < 10 and
                                    // sets no more data. A page of exactly 10 keeps load more on,
                                    // and a later empty page then stops it.
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                            }

                            // The load-more indicator is closed whatever the reply held.
                            mRefresh.finishLoadMore(true);
                        } else {
                            if (data != null) {
                                List<PerformanceRankingListBean.PerformanceRankingItem> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(list);
                                } else {
                                    ll_no_drug.setVisibility(View.VISIBLE);

                                    // An empty list clears rows left from an earlier refresh while
                                    // the empty-state view is shown.
                                    mAdapter.setmData(new ArrayList<>());
                                }

                                /**判断是否是最后一页*/
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                // With no body, the rows stay as they were, paging stops, and the
                                // refresh indicator is still closed below.
                                mRefresh.setNoMoreData(true);
                            }

                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "业务销售排名");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        if (pageNo > 1) {
                            // Steps back so the next load more asks for the same page again: a
                            // failure on page 3 leaves pageNo at 2, and the next pull asks for 3.
                            pageNo--;
                            mRefresh.finishLoadMore(true);
                        } else {
                            mRefresh.finishRefresh(true);
                        }
                    }
                });
    }

}
