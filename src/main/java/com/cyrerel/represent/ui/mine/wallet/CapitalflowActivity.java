/*
 * Shows a paged list of fund-flow records with income and expense totals, filtered by month or
 * date range and by account type and booking types. The filter and paging state lives in fields.
 * initData resets to page 1 and sends both the totals request (getWalletDetailData) and the list
 * request (getData). The two filter pop-ups write those fields and then call initData.
 * Pull-to-refresh reloads both without a dialog; load-more raises pageNo first, and getData either
 * replaces or appends adapter data depending on whether pageNo is above 1. Requests run on the io
 * scheduler and their results are handled on the main thread.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.wallet.adapter.CapitalflowAdapter;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowItemBean;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowListRespond;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowRespond;
import com.cyrerel.represent.ui.mine.wallet.view.CapitalflowForShaixuan;
import com.cyrerel.represent.ui.mine.wallet.view.model.CapitalflowForShaixuanType;
import com.cyrerel.represent.utils.CommonTools;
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

public class CapitalflowActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Page 1 replaces the list and higher pages append to it; a failed load-more moves this back
     * by one.
     */
    private int pageNo = 1;//页码
    private String accountType = "";//账户类型(全部：""；通联支付：“0”，平台支付：“1”)
    private String bookingTypes = "";//筛选类型
    /**
     * Set to the current month in initView. A picker selection clears it for "all time" or a date
     * range, so at most one of this field and the start/end pair is in use at a time.
     */
    private String mMonth = "";//月份 yyyy-MM
    private String mStartDay = "";//开始日期 yyyy-MM-dd
    private String mEndDay = "";//结束日期 yyyy-MM-dd

    /**
     * 时间选择器类型code(全部时间：0；自然时间：1；时间范围：2)，默认为0
     */
    private int timeShaiType = 0;

    /**
     * Holds the latest totals response as delivered; it stays null until the first success.
     */
    CapitalflowRespond mWalletDetail;
    private TimePickerViewForShaixuan dayChoiceView;

    private CapitalflowForShaixuan shaixuanPop;


    private TextView tv_time;
    private TextView tv_shaixuan;
    /**
     * Marker shown while a booking-type or specific account filter is active; showShaiPop toggles
     * it.
     */
    private View tv_have_choice;
    private TextView tv_money1;
    private TextView tv_money2;
    private LinearLayout ll_no_drug;

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private CapitalflowAdapter mAdapter;

    @Override
    protected int getMainViewResourceId() {
        // The status bar text colour is set here, before the layout id is returned.
        StatusBarUtil.setStatusTextColor(false, this, R.color.color_fd6155);
        return R.layout.activity_capitalflow;
    }

    @Override
    protected void initView() {

        setTitleText("资金流水", true);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        tv_have_choice = findViewById(R.id.tv_have_choice);
        tv_money1 = (TextView) findViewById(R.id.tv_money1);
        tv_money2 = (TextView) findViewById(R.id.tv_money2);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        ll_no_drug = (LinearLayout) findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60f);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; getData's failure path decrements it so the same
                // page is asked for again next time.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears the no-more flag that an earlier short page may have set; otherwise
                // load-more would stay disabled after a refresh.
                mRefresh.setNoMoreData(false);

                // A refresh reloads the totals as well as page 1, with no dialog, since the
                // refresh header already shows progress.
                getWalletDetailData();
                getData(false);
            }
        });

        mAdapter = new CapitalflowAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new CapitalflowAdapter.OnItemClickListener() {
            @Override
            public void onDetailClick(int position, CapitalflowItemBean bean) {
                if (bean != null) {
                    Bundle bundle=new Bundle();
                    // The clicked record goes to the detail screen as a Serializable under the key
                    // "flow"; a null bean opens nothing.
                    bundle.putSerializable("flow", bean);
                    CommonTools.getInstance().startActivity(CapitalflowActivity.this, FlowDetailActivity.class, bundle);
                }
            }
        });

        tv_time.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);

        // One drawable instance serves both labels, and its bounds are set once to a 16dp square.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_white_down_sanjiao);
        rightDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(16), DisplayUtil.getInstance().dip2px(16));
        tv_time.setCompoundDrawables(null, null, rightDrawable, null);
        tv_shaixuan.setCompoundDrawables(null, null, rightDrawable, null);

        Calendar mCalendar = Calendar.getInstance();//当前日期
        final int mYear = mCalendar.get(Calendar.YEAR); // 获取当前年份
        // This local shadows the field, so this.mMonth is used below. Calendar.MONTH is
        // zero-based, hence the +1.
        int mMonth = mCalendar.get(Calendar.MONTH) + 1;// 获取当前月份
        // Pads to two digits so the value matches yyyy-MM: month 3 gives "-03", month 11 gives
        // "-11".
        if (mMonth > 9) {
            this.mMonth = String.valueOf(mYear).concat("-").concat(String.valueOf(mMonth));
        } else {
            this.mMonth = String.valueOf(mYear).concat("-0").concat(String.valueOf(mMonth));
        }
        // The label turns "yyyy-MM" into "yyyy年MM月" by swapping the dash and appending 月.
        tv_time.setText(this.mMonth.replace("-", "年").concat("月"));

    }

    @Override
    public void initData() {

        // initData is also the re-query entry for filter changes, so it resets paging and the
        // no-more flag before loading.
        mRefresh.setNoMoreData(false);
        pageNo = 1;

        getWalletDetailData();
        // Only the list request gets the loading dialog on the first load and after a filter
        // change.
        getData(true);



    }

    /**
     * 获取资金流水列表
     *
     * @param isDialog
     */
    private void getData(final boolean isDialog) {

        LogUtil.d(tag, "获取资金流水列表---->");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // Page size 10 is the threshold used below: a page with fewer items counts as the last
        // one.
        params.put("pageSize", 10);
        params.put("month", mMonth);
        params.put("startDay", mStartDay);
        params.put("endDay", mEndDay);
        params.put("accountType", accountType);
        params.put("bookingTypes", bookingTypes);

        mDataManager.capitalFlow(params)
                .subscribeOn(Schedulers.io())// 在子线程中进行  Http  请求
                .observeOn(AndroidSchedulers.mainThread())// 把请求的结果切换到主线程中
                .subscribe(new BaseObserver<CapitalflowListRespond>(CapitalflowActivity.this, isDialog) {
                    @Override
                    protected void onSuccees(CapitalflowListRespond data) throws Exception {

                        // pageNo above 1 means this answers a load-more, so items are appended
                        // rather than replacing the list.
                        if(pageNo > 1) {
                            if (data != null) {
                                List<CapitalflowItemBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    mAdapter.addList(list);
                                }
                                // A short page, e.g. 7 of 10 items, or a null list marks no more
                                // data and stops further load-more.
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                            }
                            // The load-more footer is finished whether or not items arrived.
                            mRefresh.finishLoadMore(true);
                        } else {
                            if (data != null) {
                                List<CapitalflowItemBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    // Page 1 replaces the adapter contents. An empty result shows
                                    // the ll_no_drug placeholder and clears the list with an empty
                                    // one.
                                    mAdapter.setmData(list);
                                } else {
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<CapitalflowItemBean>());
                                }
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                            }
                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        LogUtil.d(tag, "获取资金流水列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());

                        toast(e.getLocalizedMessage());

                        // Rolls back the page that failed. For example, if pageNo 3 fails it
                        // returns to 2, so the next load-more asks for 3 again.
                        if(pageNo > 1) {
                            pageNo --;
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
            case R.id.tv_time://选择时间
                showChooseTime();
                break;

            case R.id.tv_shaixuan://筛选
                showShaiPop();
                break;

        }

    }

    /**
     * 资金流水统计
     *
     */
    public void getWalletDetailData() {

        // Sends the same filters as getData but without paging, so the totals cover the whole
        // filtered set.
        LogUtil.d(tag, "获取资金流水列表---->");
        Map<String, Object> params = new HashMap<>();
        params.put("month", mMonth);
        params.put("startDay", mStartDay);
        params.put("endDay", mEndDay);
        params.put("accountType", accountType);
        params.put("bookingTypes", bookingTypes);

        mDataManager.capitalOverview(params)
                .subscribeOn(Schedulers.io())// 在子线程中进行  Http  请求
                .observeOn(AndroidSchedulers.mainThread())// 把请求的结果切换到主线程中
                .subscribe(new BaseObserver<CapitalflowRespond>() {
                    @Override
                    protected void onSuccees(CapitalflowRespond data) throws Exception {

                        LogUtil.d(tag, "获取资金流水统计成功");
                        mWalletDetail = data;
                        if (data != null) {
                            // Amounts are shown as returned, after the income and expense
                            // prefixes; a null response leaves the old text in place.
                            tv_money1.setText("收入 ¥".concat(data.getEarnings()));
                            tv_money2.setText("支出 ¥".concat(data.getDisburse()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        LogUtil.d(tag, "获取收益统计统计失败");
                        LogUtil.e(tag, e.getLocalizedMessage());

                        toast(e.getLocalizedMessage());
                    }
                });

    }

    /**
     * 筛选
     */
    private void showShaiPop() {

        // Built lazily once and reused, so the filter choices and this listener persist across
        // openings.
        if (shaixuanPop == null) {
            shaixuanPop = new CapitalflowForShaixuan.Builder(CapitalflowActivity.this, new CapitalflowForShaixuan.OnSelectListener() {
                @Override
                public void onSelect(String shaiType, CapitalflowForShaixuanType shaiState) {

                    // The booking types are replaced by the selection. A non-empty value, or any
                    // account other than ALL, turns the marker on.
                    bookingTypes = shaiType;
                    boolean haveChoice = false;
                    if(!TextUtils.isEmpty(bookingTypes)) {
                        haveChoice = true;
                    }

                    // ALL clears the account filter, TONG_LIAN sets "0" and PING_TAI sets "1",
                    // matching the codes on the accountType field.
                    switch (shaiState) {
                        case ALL:
                            accountType = "";
                            break;
                        case TONG_LIAN:
                            haveChoice = true;
                            accountType = "0";
                            break;
                        case PING_TAI:
                            haveChoice = true;
                            accountType = "1";
                            break;
                    }
                    tv_have_choice.setVisibility(haveChoice ? View.VISIBLE : View.GONE);

                    LogUtil.e("shaiType==>" + shaiType);
                    LogUtil.e("shaiState==>" + String.valueOf(shaiState));
                    // Re-queries page 1 and the totals with the new filters.
                    initData();
                }
            }).setOutSideCancelable(true).build();
            shaixuanPop.setKeyBackCancelable(true);
        }
        shaixuanPop.show();
    }

    /**
     * 弹出日期选择器
     *
     */
    private void showChooseTime() {
        if (dayChoiceView == null) {
            dayChoiceView = new TimePickerViewForShaixuan.Builder(CapitalflowActivity.this, new TimePickerViewForShaixuan.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(int code, String msg, String monthStr, String startDay, String endDay) {

                    LogUtil.e("code==>" + code);
                    LogUtil.e("msg==>" + msg);
                    LogUtil.e("monthStr==>" + monthStr);
                    LogUtil.e("startDay==>" + startDay);
                    LogUtil.e("endDay==>" + endDay);
                    // Codes -2 and -3 change nothing, and -1 only shows the message. Codes 0, 1
                    // and 2 set the mode and the date fields, then reload.
                    switch (code) {
                        case -2:
                        case -3:
                            break;
                        case -1:
                            toast(msg);
                            break;
                        case 0:
                            timeShaiType = code;
                            tv_time.setText("全部时间");
                            mMonth = "";
                            mStartDay = "";
                            mEndDay = "";
                            initData();
                            break;
                        case 1:
                            tv_time.setText(monthStr);
                            timeShaiType = code;
                            // Turns the label form "yyyy年MM月" back into the "yyyy-MM" the requests
                            // send, and clears the day range.
                            mMonth = monthStr.replace("年", "-").replace("月", "");
                            mStartDay = "";
                            mEndDay = "";
                            initData();
                            break;
                        case 2:
                            // The label shows the start and end joined with a dash, while the
                            // fields get converted copies.
                            tv_time.setText(startDay.concat("-").concat(endDay));
                            timeShaiType = code;
                            mMonth = "";
                            // Each day string becomes yyyy-MM-dd: 年 and 月 become dashes and 日 is
                            // dropped. The month filter is cleared.
                            mStartDay = startDay.replace("年", "-").replace("月", "-").replace("日", "");
                            mEndDay = endDay.replace("年", "-").replace("月", "-").replace("日", "");
                            initData();
                            break;
                    }
                }
            }).isCyclic(true).setOutSideCancelable(true).build();
            dayChoiceView.setKeyBackCancelable(true);
        }

        // Each time it opens, the picker is reset to the stored mode with empty date strings.
        dayChoiceView.setTime(timeShaiType, "", "", "");
        dayChoiceView.show();
    }
}
