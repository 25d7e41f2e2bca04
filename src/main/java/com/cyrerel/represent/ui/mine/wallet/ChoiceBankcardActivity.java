/*
 * Lists withdrawal accounts as groups of bank cards in an expandable list and pre-selects the card
 * whose id arrived in the "bankCardId" extra. On the "确定" title action it returns the first
 * selected card under "bankCard" with RESULT_OK, or shows a toast if none is selected. The list
 * comes from accountListWithBanks, loaded in initData with a dialog and on pull-to-refresh without
 * one; load-more is off. A request-code-105 RESULT_OK from a started screen triggers an automatic
 * refresh.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.wallet.adapter.ChoiceBankcardAdapter;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankItemBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankListForTixianBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBankcardActivity extends BaseActivity {

    /**
     * Read from the intent in initData before the first request, so the response handler can match
     * it against each card's getBankCardId.
     */
    private String mBankCardId;
    private SmartRefreshLayout mRefresh;
    private ExpandableListView exListview;
    private LinearLayout ll_no_drug;

    private ChoiceBankcardAdapter mAdapter;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_choice_bankcard;
    }

    @Override
    protected void initView() {

        setTitleText("选择提现账号", true);
        setRightText("确定");

        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        exListview = (ExpandableListView) findViewById(R.id.ex_listview);
        ll_no_drug = (LinearLayout) findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60f);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAccountListData(false);
            }
        });
        // The whole account list arrives in one call, so there is no paging.
        mRefresh.setEnableLoadMore(false);

        // Removes the default group arrow.
        exListview.setGroupIndicator(null);//去掉自带箭头图标

        mAdapter = new ChoiceBankcardAdapter(this);
        exListview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

        mBankCardId = getIntent().getStringExtra("bankCardId");
        getAccountListData(true);
    }

    @Override
    protected void rightTextListening() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        boolean isChoiceFlag = false;

        // Walks groups, then cards in order. The inner break plus the flag check ends both loops
        // at the first selected card, so later selections are ignored.
        List<AccountBankListForTixianBean> mList = mAdapter.getGroupData();
        if (mList != null && mList.size() > 0) {
            for (AccountBankListForTixianBean group : mList) {  // 外循环是循环的分组

                List<AccountBankItemBean> mChildList = group.getBankList();
                if (mChildList != null && mChildList.size() > 0) {
                    for (AccountBankItemBean child : mChildList) {  // 内循环是循环分组的子项目
                        if (child.isSelect()) {
                            isChoiceFlag = true;
                            bundle.putSerializable("bankCard", child);
                            break;

                        }
                    }
                    if (isChoiceFlag) {
                        break;
                    }
                }


            }
        }
        // Without a selection the screen stays open and only a toast is shown.
        if (isChoiceFlag) {
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            toast("请选择提现银行账号");
        }
    }


    /**
     * 获取提现账户列表
     *
     */
    public void getAccountListData(final boolean isDialog) {

        LogUtil.d(tag, "提现账户列表---->");
        mDataManager.accountListWithBanks()
                .subscribeOn(Schedulers.io())// 在子线程中进行  Http  请求
                .observeOn(AndroidSchedulers.mainThread())// 把请求的结果切换到主线程中
                .subscribe(new BaseObserver<List<AccountBankListForTixianBean>>(ChoiceBankcardActivity.this, isDialog) {
                    @Override
                    protected void onSuccees(List<AccountBankListForTixianBean> data) throws Exception {

                        LogUtil.d(tag, "获取提现账户列表成功");
                        if (data != null && data.size() > 0) {
                            ll_no_drug.setVisibility(View.GONE);

                            boolean isChoiceFlag = false;
                            // 找到传入的银行卡并设为选中
                            mainsearch:
                            for (AccountBankListForTixianBean bean : data) {
                                List<AccountBankItemBean> mList = bean.getBankList();
                                if (mList != null && mList.size() > 0) {
                                    for (AccountBankItemBean bankCardBean : mList) {
                                        // The first card whose id equals the passed id is marked,
                                        // and the labelled break leaves both loops, so at most one
                                        // card is pre-selected; a missing or unmatched id selects
                                        // none.
                                        if (bankCardBean != null && bankCardBean.getBankCardId().equals(mBankCardId)) {
                                            isChoiceFlag = true;
                                            bankCardBean.setSelect(true);
                                            break mainsearch;
                                        }
                                    }
                                }
                            }
                            // Cards are marked before the data is handed over, so the adapter
                            // shows the pre-selection on first display.
                            mAdapter.setGroupData(data);
                        } else {
                            ll_no_drug.setVisibility(View.VISIBLE);
                            // An empty or null response shows the ll_no_drug placeholder and gives
                            // the adapter an empty list.
                            mAdapter.setGroupData(new ArrayList<AccountBankListForTixianBean>());
                        }
                        // The refresh header is finished on both success and failure.
                        mRefresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        LogUtil.d(tag, "获取提现账户列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());

                        toast(e.getLocalizedMessage());
                        mRefresh.finishRefresh();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After this result the list is fetched again, and the passed card id is matched anew
        // against the fresh data.
        if (resultCode == RESULT_OK && requestCode == 105) {
            LogUtil.e(tag, "onActivityResult()====>requestCode======>105");
            mRefresh.autoRefresh();
        }
    }
}
