/*
 * Shows the user's income totals, dividends and commission, fetched when the screen loads, and
 * opens the withdrawal, earnings detail, capital flow and account list screens. Withdrawal is
 * started for a result with request code 105, and a RESULT_OK return fetches the totals again so
 * they reflect the withdrawal. The other screens are started normally, so returning from them does
 * not refresh the totals.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.wallet.modle.WalletDetailRespond;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_balance;
    private TextView tv_commission;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        setTitleText("个人收入", true);
        tv_balance = findViewById(R.id.tv_balance);
        tv_commission = findViewById(R.id.tv_commission);
        findViewById(R.id.tv_withdrawal).setOnClickListener(this);
        findViewById(R.id.ll_shouyi).setOnClickListener(this);
        findViewById(R.id.ll_zijing).setOnClickListener(this);
        findViewById(R.id.ll_zhanghu).setOnClickListener(this);

    }

    @Override
    public void initData() {
        getWalletDetailData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdrawal:
                // Request code 105 must match the check in onActivityResult, or the totals are not
                // refreshed after a withdrawal.
                CommonTools.getInstance().startActivityForResult(WalletActivity.this, WithdrawalActivity.class, null, 105);
                break;

            case R.id.ll_shouyi:
                CommonTools.getInstance().startActivity(WalletActivity.this, ProfitDetailActivity.class, null);
                break;
            case R.id.ll_zijing:
                CommonTools.getInstance().startActivity(WalletActivity.this, CapitalflowActivity.class, null);
                break;
            case R.id.ll_zhanghu:
                CommonTools.getInstance().startActivity(WalletActivity.this, AccountListActivity.class, null);
                break;

        }
    }

    /**
     * Last overview response, stored on each success even when it is null.
     */
    private WalletDetailRespond mData;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from withdrawal triggers the refresh. A cancelled withdrawal
        // leaves the shown totals as they were.
        if (resultCode == RESULT_OK && requestCode == 105) {
            LogUtil.e(tag, "onActivityResult()====>requestCode======>105");
            getWalletDetailData();
        }
    }

    /**
     * 获取个人收入统计
     */
    public void getWalletDetailData() {
        LogUtil.d(tag, "获取个人收入统计---->");
        mDataManager.myEarningsOverview()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WalletDetailRespond>(this, true) {
                    @Override
                    protected void onSuccees(WalletDetailRespond data) throws Exception {
                        LogUtil.d(tag, "获取个人收入统计成功");
                        mData = data;
                        if (data != null) {
                            // TextUtils.isEmpty is true for both null and "", so a missing total
                            // is shown as "0.00" instead of a blank.
                            tv_balance.setText(TextUtils.isEmpty(data.getTotalDividends()) ? "0.00" : data.getTotalDividends());
                            tv_commission.setText(!TextUtils.isEmpty(data.getTotalCommission()) ? data.getTotalCommission() : "0.00");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取个人收入统计失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
