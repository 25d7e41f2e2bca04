/*
 * Shows a paged ranking of doctor visits for the report date, business id and type taken from the
 * launching intent, with three overview totals above the list. initView binds the count views, the
 * refresh layout and the adapter, and initData then reads the extras and asks for page 1 with a
 * progress dialog. getData builds the query from the shared pageNo and fields, calls the visit
 * ranking endpoint on an IO thread and handles the reply on the main thread. A page 1 reply
 * updates both the totals and the list. Later pages only append ranking rows, so the totals stay
 * as the last refresh left them.
 */
package com.cyrerel.represent.ui.work.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.work.data.fragment.adapter.AllVisitAdapter;
import com.cyrerel.represent.ui.work.data.model.VisitdoctorRankingListBean;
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

public class AllVisitActivity extends BaseActivity {
    /**
     * The 1-based page asked for next. Load more raises it before the call, refresh and initData
     * reset it to 1, and a failed later page lowers it again.
     */
    private int pageNo = 1;
    private String mReportDate = "";
    private String mBusinessId = "";
    private String mType = "";

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private AllVisitAdapter mAdapter;
    private LinearLayout ll_no_drug;
    /**
     * The three overview views, holding total visits, valid visits and the valid visit rate with a
     * percent sign; only page 1 replies fill them.
     */
    private TextView tv_count1;
    private TextView tv_count2;
    private TextView tv_count3;

    protected int getMainViewResourceId() {
        StatusBarUtil.changeStatusBarTextColor(this, false);
        return R.layout.activity_all_visit;
    }

    protected void initView() {
        setTitleText("全部拜访医生",true);
        tv_count1 = (TextView) findViewById(R.id.tv_count1);
        tv_count2 = (TextView) findViewById(R.id.tv_count2);
        tv_count3 = (TextView) findViewById(R.id.tv_count3);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        ll_no_drug = (LinearLayout) findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60f);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request so getData asks for the next page; onFailure rolls
                // this back if the call fails.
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
        mAdapter = new AllVisitAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Intent.getStringExtra returns null for a missing key, so in that case null replaces the
        // empty-string default and is sent in the query.
        mReportDate = getIntent().getStringExtra("reportDate");
        mBusinessId = getIntent().getStringExtra("businessId");
        mType = getIntent().getStringExtra("type");

        mRefresh.setNoMoreData(false);
        pageNo = 1;
        // Only this first load shows the progress dialog; refresh and load more use the layout's
        // own indicators.
        getData(true);
    }

    /**
     * 获取数据
     */
    private void getData(boolean isShowProgressDialog) {
        LogUtil.d(tag, "提现---->");
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // A fixed page size of 10; the success handler uses the same 10 to tell a last page.
        map.put("pageSize", 10);
        map.put("reportDate", mReportDate);
        map.put("businessId", mBusinessId);
        map.put("type", mType);
        mDataManager.workbenchReportVisitdoctorRankings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VisitdoctorRankingListBean>(this, isShowProgressDialog) {
                    @Override
                    protected void onSuccees(VisitdoctorRankingListBean data) throws Exception {
                        // Chooses between append and replace by pageNo, not by which gesture
                        // started the call.
                        if (pageNo > 1) {
                            /**加载更多*/
                            if (data != null) {
                                // Rows sit inside a Rankings wrapper, and a missing wrapper is
                                // handled like an empty last page.
                                VisitdoctorRankingListBean.Rankings rankings = data.getRankings();
                                if (rankings != null) {
                                    List<VisitdoctorRankingListBean.DoctorVisitInfo> list = rankings.getList();
                                    if (list != null && list.size() > 0) {
                                        mAdapter.addList(list);
                                    }
                                    /**判断是否是最后一页*/
                                    if (list == null || list.size() < 10) {
                                        // A page under 10 rows ends paging: 4 rows gives 4 < 10,
                                        // so load more stops. A full page of 10 keeps it on until
                                        // a shorter reply comes.
                                        mRefresh.setNoMoreData(true);
                                    }
                                } else {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                            }
                            // The load-more indicator is closed on every success path for later
                            // pages.
                            mRefresh.finishLoadMore(true);
                        } else {
                            /**下拉刷新*/
                            if (data != null) {
                                /**总览数据*/
                                VisitdoctorRankingListBean.Overview overview = data.getOverview();
                                // The totals are read only here, on page 1, so load more never
                                // changes them.
                                if (overview != null) {
                                    tv_count1.setText(overview.getAllVisitCount());
                                    tv_count2.setText(overview.getAllValidVisitCount());
                                    // The rate text gets a percent sign appended, so 42.5 is shown
                                    // as 42.5%.
                                    tv_count3.setText(overview.getValidVisitRate().concat("%"));
                                } else {
                                    // A missing overview resets the totals to zero so that figures
                                    // from an earlier refresh do not stay on screen.
                                    tv_count1.setText("0");
                                    tv_count2.setText("0");
                                    tv_count3.setText("0%");
                                }

                                /**列表数据*/
                                VisitdoctorRankingListBean.Rankings rankings = data.getRankings();
                                if (rankings != null) {
                                    List<VisitdoctorRankingListBean.DoctorVisitInfo> list = rankings.getList();
                                    if (list != null && list.size() > 0) {
                                        ll_no_drug.setVisibility(View.GONE);
                                        mAdapter.setmData(list);
                                    } else {
                                        ll_no_drug.setVisibility(View.VISIBLE);
                                        // An empty list clears rows from an earlier refresh while
                                        // the empty-state view is shown.
                                        mAdapter.setmData(new ArrayList<>());
                                    }

                                    /**判断是否是最后一页*/
                                    if (list == null || list.size() < 10) {
                                        mRefresh.setNoMoreData(true);
                                    }
                                } else {
                                    // Without a wrapper, page 1 stops paging but leaves the rows
                                    // and the empty-state view as they were.
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                // With no body at all, the totals are zeroed as well, while the
                                // list rows stay as they were.
                                mRefresh.setNoMoreData(true);
                                tv_count1.setText("0");
                                tv_count2.setText("0");
                                tv_count3.setText("0%");
                            }
                            // The refresh indicator is closed on every page 1 success path.
                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取拜访医生排名失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        if (pageNo > 1) {
                            // Steps back so the next load more asks for the failed page again: a
                            // failure on page 4 leaves pageNo at 3, and the next pull asks for 4.
                            pageNo--;
                            mRefresh.finishLoadMore(true);
                        } else {
                            mRefresh.finishRefresh(true);
                        }
                    }
                });
    }
}
