/*
 * Shows an earnings screen with two parts: a summary of settled and pending amounts, and a paged
 * list of earning entries. Both requests send the same filter fields: month, day range, in/out
 * type and settle status. The time picker and the filter popup write those fields and then call
 * initData, which starts again at page 1 and sends both requests. Pull-to-refresh does the same
 * without a loading dialog. Load-more moves to the next page and appends it to the list, and it
 * steps the page back if the request fails.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.wallet.adapter.ProfitDetailAdapter;
import com.cyrerel.represent.ui.mine.wallet.modle.ProfitDetailItemBean;
import com.cyrerel.represent.ui.mine.wallet.modle.ProfitDetailListRespond;
import com.cyrerel.represent.ui.mine.wallet.modle.ProfitDetailRespond;
import com.cyrerel.represent.ui.mine.wallet.view.ProfitDetailForShaixuan;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.pickertime.TimePickerViewForShaixuan;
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

/**
 * 收益明细
 */
public class ProfitDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_time;
    private View tv_have_choice;
    private TextView tv_shaixuan;
    private TextView tv_money1;
    private TextView tv_money2;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private ProfitDetailAdapter mAdapter;
    private LinearLayout ll_no_drug;
    /**
     * One-based page index for the list. It is raised before a load-more request and lowered again
     * on failure, so after a failed load-more it names the last page that loaded.
     */
    private int pageNo = 1;
    /**
     * Month filter in "year-MM" form, starting at the current month. It is empty when "all time"
     * or a day range is chosen.
     */
    private String mTime = "";
    /**
     * Last picker mode code (0 all time, 1 month, 2 day range), passed back to the picker each
     * time it reopens.
     */
    private int timeShaiType = 0;
    /**
     * Start and end of the day-range filter, built from the picker's strings. Both are empty
     * unless mode 2 was chosen.
     */
    private String mStartDay = "";
    private String mEndDay = "";
    /**
     * In/out filter sent to the server: "" for all, "0" for income, "1" for outgoing, set from the
     * filter popup.
     */
    private String inOutType = "";
    /**
     * Settlement filter: "" for all, "1" for settled, "0" for pending.
     */
    private String settleStatus = "";

    /**
     * Last summary response, stored on each success even when it is null.
     */
    ProfitDetailRespond mWalletDetail;
    /**
     * Created on the first tap of the time label and reused afterwards, so it keeps its own state
     * between openings.
     */
    private TimePickerViewForShaixuan dayChoiceView;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.changeStatusBarTextColor(this, false);
        return R.layout.activity_profit_detail;
    }

    @Override
    protected void initView() {
        setTitleText("收益明细", true);
        tv_time = findViewById(R.id.tv_time);
        tv_have_choice = findViewById(R.id.tv_have_choice);
        tv_shaixuan = findViewById(R.id.tv_shaixuan);
        tv_money1 = findViewById(R.id.tv_money1);
        tv_money2 = findViewById(R.id.tv_money2);

        mRefresh = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60f);
        // Refresh and load-more both go through getData with no loading dialog, because the layout
        // shows its own spinner.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getData reads pageNo to decide
                // whether to append or replace.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh clears the no-more-data flag so load-more works again after the end was
                // reached earlier, and it reloads the summary too.
                pageNo = 1;
                mRefresh.setNoMoreData(false);
                getWalletDetailData();
                getData(false);

            }
        });

        mAdapter = new ProfitDetailAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        tv_time.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);

        // One drawable is shared by both labels. setCompoundDrawables does not size the drawable,
        // so bounds of 16dp square must be set first.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_white_down_sanjiao);
        rightDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(16), DisplayUtil.getInstance().dip2px(16));
        tv_time.setCompoundDrawables(null, null, rightDrawable, null);
        tv_shaixuan.setCompoundDrawables(null, null, rightDrawable, null);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, hence the +1. Months below 10 get a leading zero: index 2
        // gives month 3 and "Y-03", shown as "Y年03月".
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month > 9) {
            mTime = String.valueOf(year).concat("-").concat(String.valueOf(month));
        } else {
            mTime = String.valueOf(year).concat("-0").concat(String.valueOf(month));
        }
        tv_time.setText(mTime.replace("-", "年").concat("月"));
    }

    @Override
    public void initData() {
        // Shared reset used on first load and after every filter change: back to page 1 with
        // load-more enabled, then both requests.
        mRefresh.setNoMoreData(false);
        pageNo = 1;
        getWalletDetailData();
        // Only this entry point shows the loading dialog.
        getData(true);
    }

    /**
     * 获取收益明细列表
     *
     * @param showLoading 是否显示加载动画
     */
    private void getData(boolean showLoading) {
        LogUtil.d(tag, "提现---->");
        // Every filter is sent on every call, with empty strings standing for "not set", so the
        // list always matches the summary's filters.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("time", mTime);

        params.put("startDay", mStartDay);
        params.put("endDay", mEndDay);
        params.put("type", "0");
        params.put("inOutType", inOutType);
        params.put("settleStatus", settleStatus);
        mDataManager.myEarnings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProfitDetailListRespond>(this, showLoading) {
                    @Override
                    protected void onSuccees(ProfitDetailListRespond data) throws Exception {
                        // A page above 1 is a load-more and is appended. Page 1 replaces the whole
                        // list and updates the empty-state view.
                        if (pageNo > 1) {
                            if (data != null) {
                                List<ProfitDetailItemBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    mAdapter.addList(list);
                                }
                                // A page with fewer than 10 rows is treated as the last one; for
                                // example 7 rows turns off load-more. A full page of 10 leaves
                                // load-more on, so the next call may return nothing.
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                            }
                            mRefresh.finishLoadMore(true);
                        } else {
                            if (data != null) {
                                List<ProfitDetailItemBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(list);
                                } else {
                                    // An empty first page shows the placeholder and clears the
                                    // adapter, so rows from the previous filter do not stay on
                                    // screen.
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                            }
                            // Ends the refresh spinner in both branches. A null response also
                            // turns off load-more.
                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "提现失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // On failure the page number is stepped back, so the next load-more asks
                        // for the same page again.
                        if (pageNo > 1) {
                            pageNo--;
                            mRefresh.finishLoadMore(true);
                        } else {
                            mRefresh.finishRefresh(true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_time:
                showChooseTime();
                break;
            case R.id.tv_shaixuan:
                showShaiPop();
                break;
        }
    }

    /**
     * 获取我的收益汇总数据
     */
    public void getWalletDetailData() {
        // Summary of settled and pending totals for the same filters, without paging. The
        // no-argument observer shows no loading dialog.
        LogUtil.d(tag, "获取我的收益汇总数据---->");
        Map<String, Object> params = new HashMap<>();
        params.put("time", mTime);

        params.put("startDay", mStartDay);
        params.put("endDay", mEndDay);
        params.put("type", "0");
        params.put("inOutType", inOutType);
        params.put("settleStatus", settleStatus);
        mDataManager.myEarningsSettleOverview(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProfitDetailRespond>() {
                    @Override
                    protected void onSuccees(ProfitDetailRespond data) throws Exception {
                        LogUtil.d(tag, "获取我的收益汇总数据成功");
                        mWalletDetail = data;
                        if (data != null) {
                            // The amounts are joined to the labels as the server returns them,
                            // with no formatting.
                            tv_money1.setText("已结算 ¥".concat(data.getSettledAmount()));
                            tv_money2.setText("待结算 ¥".concat(data.getSettlingAmount()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取我的收益汇总数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    //筛选
    private ProfitDetailForShaixuan shaixuanPop;

    private void showShaiPop() {
        if (shaixuanPop == null) {
            // Built once. The callback turns the two popup choices into server codes, and isHave
            // becomes true when either choice is not ALL. That flag shows the "filtered" marker,
            // and then both queries run again from page 1.
            shaixuanPop = new ProfitDetailForShaixuan.Builder(this, (shaiType, shaiState) -> {
                boolean isHave = false;
                switch (shaiType) {
                    case ALL:
                        inOutType = "";
                        break;
                    case IN_COMMING:
                        inOutType = "0";
                        isHave = true;
                        break;
                    case OUT_PUT:
                        inOutType = "1";
                        isHave = true;

                        break;
                }
                switch (shaiState) {
                    case ALL:
                        settleStatus = "";

                        break;
                    case SETTLEMENT_ED:
                        settleStatus = "1";

                        isHave = true;
                        break;
                    case SETTLEMENT_ING:
                        settleStatus = "0";
                        isHave = true;
                        break;
                }
                tv_have_choice.setVisibility(isHave ? View.VISIBLE : View.GONE);
                LogUtil.e("shaiType==>" + String.valueOf(shaiType));
                LogUtil.e("shaiState==>" + String.valueOf(shaiState));
                initData();
            }).setOutSideCancelable(true)
                    .build();
            shaixuanPop.setKeyBackCancelable(true);
        }
        shaixuanPop.show();

    }

    //选择时间
    private void showChooseTime() {
        if (dayChoiceView == null) {
            // Picker result codes: -2 does nothing, -1 shows msg as a toast, 0 clears every time
            // filter, 1 sets a month, 2 sets a day range. Each accepted choice updates the label
            // and reloads from page 1.
            dayChoiceView = new TimePickerViewForShaixuan.Builder(this, (code, msg, monthStr, startDay, endDay) -> {
                LogUtil.e("code==>" + code);
                LogUtil.e("msg==>" + msg);
                LogUtil.e("monthStr==>" + monthStr);
                LogUtil.e("startDay==>" + startDay);
                LogUtil.e("endDay==>" + endDay);
                switch (code) {
                    case -2:

                        break;
                    case -1:
                        toast(msg);

                        break;
                    case 0:
                        timeShaiType = code;
                        tv_time.setText("全部时间");

                        mTime = "";
                        mStartDay = "";
                        mEndDay = "";
                        initData();
                        break;
                    case 1:
                        tv_time.setText(monthStr);
                        timeShaiType = code;
                        // Turns the shown month back into the request form, e.g. "Y年03月" becomes
                        // "Y-03".
                        mTime = monthStr.replace("年", "-").replace("月", "");
                        mStartDay = "";
                        mEndDay = "";
                        initData();
                        break;
                    case 2:
                        tv_time.setText(startDay.concat("-").concat(endDay));
                        timeShaiType = code;
                        mTime = "";
                        // 年 and 月 become "-" and 日 is dropped, so "Y年M月D日" becomes "Y-M-D".
                        mStartDay = startDay.replace("年", "-").replace("月", "-").replace("日", "");
                        mEndDay = endDay.replace("年", "-").replace("月", "-").replace("日", "");
                        initData();

                        break;

                }
            })
                    .isCyclic(true)
                    .setOutSideCancelable(true)
                    .build();
            dayChoiceView.setKeyBackCancelable(true);
        }
        // Passes the last chosen mode so the picker opens in it. The three strings are passed
        // empty.
        dayChoiceView.setTime(timeShaiType, "", "", "");
        dayChoiceView.show();

    }
}
