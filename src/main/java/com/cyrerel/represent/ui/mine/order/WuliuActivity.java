/*
 * Shows the logistics detail of one order passed in from the order list. The order arrives as the
 * Serializable extra "orderBean" along with a "source" string, and getWuliuData asks the data
 * manager for logistics by that source and the order's id. setData gives the response's summary
 * fields to the adapter as a header and its logistics entries as rows, or switches to the empty
 * view when there are none. A failed request also shows the empty view. Pull-to-refresh re-runs
 * the same query with ifLoading false, and load-more is disabled.
 */
package com.cyrerel.represent.ui.mine.order;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.order.adapter.WuliuAdapter;
import com.cyrerel.represent.ui.mine.order.model.OrderListBean;
import com.cyrerel.represent.ui.mine.order.model.WuliuBean;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class WuliuActivity extends BaseActivity {

    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    private WuliuAdapter mAdapter;
    private View ll_no_drug;

    //从订单列表界面携带的数据
    private OrderListBean mOrder;
    /**
     * Starts as "" but initData overwrites it with the extra, which is null if the extra is
     * absent.
     */
    private String source = "";
    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_wuliul;
    }

    @Override
    protected void initView() {
        setTitleText("物流详情", true);
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        refresh = (SmartRefreshLayout)findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderHeight(60);
        recycler = (RecyclerView)findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);
        // Each refresh repeats the query for the order that initData stored in mOrder.
        refresh.setOnRefreshListener(refreshLayout -> getWuliuData(false));
        refresh.setEnableLoadMore(false);
        mAdapter = new WuliuAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

        // The source is read before the order, so it is already set when getWuliuData runs.
        source = getIntent().getStringExtra("source");

        // The request starts only when the order extra is present; without it, the screen loads
        // nothing. A failed cast is caught and its stack trace printed.
        try {
            Serializable itemBean = getIntent().getSerializableExtra("orderBean");
            if(itemBean != null){
                mOrder = (OrderListBean)itemBean;
                getWuliuData(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setData(WuliuBean pageBean) {
        // A null response, a null logistics list or an empty one all count as no data. The refresh
        // is still finished so the pull header closes.
        if (pageBean == null || pageBean.getLogistics() == null || pageBean.getLogistics().isEmpty() || pageBean.getLogistics().size() == 0) {
            //无数据
            refresh.finishRefresh(true);
            noDataPage();
        }else {
            mOrder.getLogistics();
            // The header fields come from the response, not from the order passed in.
            mAdapter.setHeadData(pageBean.getLogisticsCompany(),//物流名称
                    pageBean.getLogisticsNo(),//物流单号
                    pageBean.getAddress(),//物流地址
                    pageBean.getOrderNo(),//订单编号
                    pageBean.getStatusCode(),//物流状态码
                    pageBean.getStatus());//物流状态描述
            refresh.finishRefresh(true);
            mAdapter.setmData(pageBean.getLogistics());
            showNotify();
        }
    }
    /**
     * showNotify and noDataPage switch between the list and the empty view. Because each
     * successful load with data calls showNotify, a later refresh can bring the list back after an
     * empty result.
     */
    private void showNotify() {
        recycler.setVisibility(View.VISIBLE);
        ll_no_drug.setVisibility(View.GONE);
    }

    private void noDataPage() {
        recycler.setVisibility(View.GONE);
        ll_no_drug.setVisibility(View.VISIBLE);
    }

    /**获取物流信息*/
    private void getWuliuData(boolean ifLoading) {
        mDataManager.getLogisticsInfo(source,mOrder.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WuliuBean>(this,ifLoading) {
                    @Override
                    protected void onSuccees(WuliuBean data) throws Exception {
                        setData(data);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure, the error text is shown as a toast and the empty view
                        // replaces any rows shown before.
                        toast(e.getLocalizedMessage());
                        refresh.finishRefresh(true);
                        noDataPage();
                    }
                });
    }
}
