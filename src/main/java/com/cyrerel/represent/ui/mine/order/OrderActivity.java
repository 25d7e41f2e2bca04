/*
 * Entry screen for the order lists. It offers two rows, and each opens OrderListActivity with the
 * boolean extra "pingtai": true for platform orders, false for off-site orders. OrderListActivity
 * reads that extra to pick its title and the source value it sends to the server.
 */
package com.cyrerel.represent.ui.mine.order;

import android.os.Bundle;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.StatusBarUtil;

/**
 * 订单列表入口：平台订单 / 站外订单
 */
public class OrderActivity extends BaseActivity {

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        setTitleText("订单列表", true);
        findViewById(R.id.ll_pingtai).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The key must match the one OrderListActivity reads with getBooleanExtra. If the key
            // is missing there, the list defaults to platform orders.
            bundle.putBoolean("pingtai",true);
            CommonTools.getInstance().startActivity(OrderActivity.this, OrderListActivity.class,bundle);
        });

        findViewById(R.id.ll_zhanwai).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("pingtai",false);
            CommonTools.getInstance().startActivity(OrderActivity.this,OrderListActivity.class,bundle);
        });
    }

    @Override
    public void initData() {
        super.initData();
    }
}
