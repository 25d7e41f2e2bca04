/*
 * Shows one paged list of orders, platform or off-site as chosen by the "pingtai" extra, and lets
 * the user filter by keyword and time and flip the time sort. The filter state lives in fields
 * that getData reads each time it builds a request. Every filter change updates those fields and
 * calls initData, which reloads from page 1. Pull-to-refresh and load-more reuse getData, with
 * pageNo reset or incremented, and the response handler uses pageNo to choose between replacing
 * and appending rows. Tapping an order's detail opens WuliuActivity with the order and its source.
 */
package com.cyrerel.represent.ui.mine.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.order.adapter.OrderListAdapter;
import com.cyrerel.represent.ui.mine.order.model.OrderListBean;
import com.cyrerel.represent.ui.mine.order.model.OrderListRespond;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.TextWatchAdapter;
import com.cyrerel.represent.views.pickertime.TimePickerViewForShaixuan;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_search;
    private ImageView iv_search_delete;
    private TextView tv_time,tv_time_sort;
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    private OrderListAdapter mAdapter;
    private LinearLayout ll_no_drug;
    /**
     * False whenever the refresh layout is in any state other than None. This keeps the time
     * picker and the sort toggle from starting a new query while a refresh or load-more is
     * running.
     */
    private boolean mCanClick = true;
    /**
     * Page being requested, starting at 1. Load-more increments it before the request, and
     * onFailure rolls it back so the next attempt asks for the same page.
     */
    private int pageNo = 1;
    /**
     * Passed to the picker each time it opens, so the picker shows the mode last chosen.
     */
    private int timeShaiType =0;//时间筛选类型，0：全部时间，1：按月份筛选，2：按自定义时间筛选
    /**
     * Defaults to true when the extra is absent. It decides the title and the source value sent:
     * "0" for platform orders, "1" otherwise.
     */
    private boolean isPingtaiOrder = true;

    /**
     * Filter values sent with every request, where an empty string means no filter. mMonth is set
     * only in month mode and the two days only in custom-range mode; the picker callback clears
     * the others, so at most one kind of time filter is sent.
     */
    private String keyworld = "",mMonth = "",mStartDay = "",mEndDay ="";
    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_order_pingtai;
    }
    /**
     * Created lazily on the first tap and then reused, so its callback is registered only once.
     */
    private TimePickerViewForShaixuan dayChoiceView;


    @Override
    protected void initView() {

        isPingtaiOrder = getIntent().getBooleanExtra("pingtai",true);


        setTitleText(isPingtaiOrder ? "平台订单":"站外订单",true);
        ed_search = (EditText)findViewById(R.id.ed_search);
        iv_search_delete = (ImageView)findViewById(R.id.iv_search_delete);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_time_sort = (TextView)findViewById(R.id.tv_time_sort);
        refresh = (SmartRefreshLayout)findViewById(R.id.refresh);
        recycler = (RecyclerView)findViewById(R.id.recycler);
        ll_no_drug = (LinearLayout) findViewById(R.id.ll_no_drug);
        // Explicit 20dp bounds are needed because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, does not draw a drawable that has no bounds.
        Drawable rightDrawable1 = getResources().getDrawable(R.drawable.icon_arrow_black_down_p20);
        rightDrawable1.setBounds(0,0, DisplayUtil.getInstance().dip2px(20), DisplayUtil.getInstance().dip2px(20));
        tv_time.setCompoundDrawables(null,null, rightDrawable1,null);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_up_down_p20);
        rightDrawable.setBounds(0,0, DisplayUtil.getInstance().dip2px(20), DisplayUtil.getInstance().dip2px(20));
        tv_time_sort.setCompoundDrawables(null,null, rightDrawable,null);

        iv_search_delete.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_time_sort.setOnClickListener(this);

        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderHeight(60);
        mAdapter = new OrderListAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recycler.setAdapter(mAdapter);

        // The source string uses the same mapping as getData, so the logistics query runs against
        // the same order channel as the list.
        mAdapter.setOnStateDetailClick(bean -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderBean",bean);
            bundle.putString("source",isPingtaiOrder ? "0" : "1");
            CommonTools.getInstance().startActivity(OrderListActivity.this, WuliuActivity.class,bundle);
        });

        ed_search.addTextChangedListener(new TextWatchAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Only the trimmed text counts, so input that is all spaces counts as empty.
                    String text = s.toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        iv_search_delete.setVisibility(View.VISIBLE);
                    } else {
                        iv_search_delete.setVisibility(View.GONE);
                    }
                } else {
                    iv_search_delete.setVisibility(View.GONE);
                }
            }

        });

        // Enter searches only when the trimmed text is non-empty. Otherwise a toast asks for a
        // keyword and keyworld keeps its previous value. Enter is consumed; other keys return
        // false and reach the EditText as usual.
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode){
                case KeyEvent.KEYCODE_ENTER:
                    String text = ed_search.getText().toString().trim();
                    if(!TextUtils.isEmpty(text)){
                        keyworld = text;
                        hideInput();
                        initData();
                    }else {
                        toast("请输入关键字");
                    }
                    return true;
            }
            return false;
        });

        refresh.setOnStatListener(state -> {
            if(state == RefreshState.None){
                mCanClick = true;
            }else {
                mCanClick = false;
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is advanced before the call. onFailure decrements it if that page fails.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clearing the no-more-data flag lets load-more work again after an earlier load
                // reached the last page.
                refresh.setNoMoreData(false);
                // Passes showLoading as false, unlike initData, which passes true.
                getData(false);
            }
        });
    }

    @Override
    public void initData() {
        // Starts a fresh query from page 1 with the current filters. Every filter change, the
        // Enter search and clearing the search all call it. It clears the no-more-data flag first
        // so a list that had reached its end can page again.
        super.initData();
        refresh.setNoMoreData(false);
        pageNo = 1;
        getData(true);
    }

    /**获取订单列表*/
    private void getData(boolean showLoading) {
        LogUtil.d(tag,"获取资金流水列表---->");
        // The request is built from the current fields, with page size fixed at 10. seqType is "0"
        // when isDrop is true and "1" otherwise; source is "0" for platform orders and "1" for
        // off-site ones. For example, a first load of platform orders with no filters sends pageNo
        // 1, month "", startTimeStr "", endTimeStr "", name "", seqType "0" and source "0".
        Map<String,Object> params = new HashMap<>();
        params.put("pageNo",pageNo);
        params.put("pageSize",10);
        params.put("month",mMonth);
        params.put("startTimeStr",mStartDay);
        params.put("endTimeStr",mEndDay);
        params.put("name",keyworld);
        params.put("seqType",isDrop ? "0" : "1");
        params.put("source",isPingtaiOrder ? "0" : "1");

        mDataManager.myDividendsOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderListRespond>(this,showLoading) {
                    @Override
                    protected void onSuccees(OrderListRespond data)throws Exception {
                        // Pages after the first append to the adapter. A list shorter than the
                        // page size marks no more data, as does a null list or response. For
                        // example, a page of 7 rows appends them and stops load-more; a page of 10
                        // leaves load-more enabled.
                        if(pageNo > 1){
                            if(data != null){
                                List<OrderListBean> list = data.getList();
                                if(list  != null && list.size() >0){
                                    mAdapter.addList(list);
                                }
                                if(list == null || list.size() < 10){
                                    refresh.setNoMoreData(true);
                                }
                            }else {
                                refresh.setNoMoreData(true);
                            }
                            // finishLoadMore here and finishRefresh below run on every success
                            // path. This returns the layout to None, which sets mCanClick back to
                            // true.
                            refresh.finishLoadMore(true);
                        }else {
                            // Page 1 replaces the adapter data and shows the empty view when the
                            // list is null or empty. The same shorter-than-10 check decides
                            // whether load-more stays enabled.
                            if(data != null){
                                List<OrderListBean> list = data.getList();
                                if(list != null && list.size() > 0){
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(list);
                                }else {
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }
                                if(list == null || list.size() < 10){
                                    refresh.setNoMoreData(true);
                                }
                            }else {
                                refresh.setNoMoreData(true);
                            }
                            refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取资金流水列表失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        OrderListActivity.this.toast(e.getLocalizedMessage());
                        if(pageNo > 1){
                            pageNo--;
                            refresh.finishLoadMore(true);
                        }else {
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            refresh.finishRefresh(true);
                        }
                    }
                });
    }

    /**展示选择时间弹出框*/
    private void showChooseTime() {
        if(dayChoiceView == null){
            dayChoiceView = new TimePickerViewForShaixuan
                    .Builder(this, (code, msg, monthStr, startDay, endDay) -> {
                        LogUtil.e("code==>"+code);
                        LogUtil.e("msg==>"+msg);
                        LogUtil.e("monthStr==>"+monthStr);
                        LogUtil.e("startDay==>"+startDay);
                        LogUtil.e("endDay==>"+endDay);
                        switch (code){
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
                                // Converts month text of the form yyyy年MM月 into yyyy-MM for the
                                // request. The label keeps the original text.
                                mMonth = monthStr.replace("年","-").replace("月","");
                                mStartDay = "";
                                mEndDay = "";
                                initData();
                                break;
                            case 2:
                                tv_time.setText(startDay.concat("-").concat(endDay));
                                timeShaiType = code;
                                mMonth = "";
                                // Converts day text of the form yyyy年MM月dd日 into yyyy-MM-dd. The
                                // label shows both original texts joined by a dash.
                                mStartDay = startDay.replace("年","-").replace("月","-").replace("日","");
                                mEndDay = endDay.replace("年","-").replace("月","-").replace("日","");
                                initData();
                                break;
                            case -2:

                                break;
                        }
                    })
                    .isCyclic(true)
                    .setOutSideCancelable(true)
                    .build();

            dayChoiceView.setKeyBackCancelable(true);
        }
        // Runs on every open, not only the first, so the picker always receives the current filter
        // mode.
        dayChoiceView.setTime(timeShaiType,"","","");
        dayChoiceView.show();
    }

    /**
     * Time sort direction, true at start. It is sent as seqType "0" when true and "1" when false.
     */
    private boolean isDrop = true;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Clearing also drops the keyword from the query and reloads. The text watcher then
            // hides this button, because the field is now empty.
            case R.id.iv_search_delete:
                ed_search.setText("");
                keyworld = "";
                initData();
                break;
            case R.id.tv_time:
                // Ignored while a refresh or load-more is in progress (see mCanClick).
                if(mCanClick){
                    showChooseTime();
                }
                break;
            case R.id.tv_time_sort:
                if(mCanClick) {
                    isDrop = !isDrop;
                    // The icon follows the new direction: the up-down arrow when isDrop is true,
                    // the up arrow otherwise. It uses the same 20dp bounds as in initView.
                    Drawable rightDrawable1 = getResources().getDrawable(isDrop ? R.drawable.icon_arrow_up_down_p20 : R.drawable.icon_up_padding);
                    rightDrawable1.setBounds(0, 0, DisplayUtil.getInstance().dip2px(20), DisplayUtil.getInstance().dip2px(20));
                    tv_time_sort.setCompoundDrawables(null, null, rightDrawable1, null);
                    initData();
                }
                break;
        }
    }
}
