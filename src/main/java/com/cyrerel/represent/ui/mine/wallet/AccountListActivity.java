/*
 * Lists the user's withdrawal accounts with pull-to-refresh and no load-more. initData loads with
 * getAccountList(true), and the refresh listener reloads with false. Tapping a row opens a page
 * chosen by the account's status, and the submit button opens ShimingActivity to add an account.
 * Both are started with request code 105. Any RESULT_OK for 105 triggers mRefresh.autoRefresh to
 * reload the list. When the result is empty, ll_no_drug is shown in place of rows.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.data.BindBankcardActivity;
import com.cyrerel.represent.ui.mine.data.ShimingActivity;
import com.cyrerel.represent.ui.mine.data.ShimingCheckphoneActivity;
import com.cyrerel.represent.ui.mine.data.SignAgreeActivity;
import com.cyrerel.represent.ui.mine.wallet.adapter.AccountListAdapter;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountListItemBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：提现账户列表
 */
public class AccountListActivity extends BaseActivity {

    // 列表刷新控件
    private SmartRefreshLayout mRefresh;
    // 列表
    private RecyclerView mRecycler;
    // 适配器
    private AccountListAdapter mAdapter;

    /**
     * Empty-state view, shown when the request returns null or an empty list and hidden otherwise.
     */
    private LinearLayout ll_no_drug;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_account_list;
    }

    @Override
    protected void initView() {
        //初始化页面
        setTitleText("账户管理", true);
        mRefresh = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);
        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60.0F);
        //禁止加载更多
        mRefresh.setEnableLoadMore(false);
        // Pull-to-refresh passes false, while the first load in initData passes true.
        mRefresh.setOnRefreshListener(refreshLayout -> getAccountList(false));

        mAdapter = new AccountListAdapter(this);
        mAdapter.setItemClickListener((AccountListAdapter.OnItemClickListener) (position, bean) -> {
            Bundle bundle = new Bundle();
            // The tapped bean goes to the target page under the key "ItemBean".
            bundle.putSerializable("ItemBean", bean);
            // 根据账户状态跳转到对应页面
            String status = bean.getStatus();

            int i;
            // Status is mapped to an index, and the index picks the page: "8"→0
            // AccountManageActivity, "9"→1 BindBankcardActivity, "3"→2 ShimingCheckphoneActivity,
            // "4"→3 and "5"→4 SignAgreeActivity. "2"→7, "6"→5, "7"→6 and any other value→-1 all
            // reach the default, ShimingActivity. For example, status "5" gives 4, which opens
            // SignAgreeActivity.
            switch (status) {
                case "2":
                    i = 7;
                    break;
                case "3":
                    i = 2;
                    break;
                case "4":
                    i = 3;
                    break;
                case "5":
                    i = 4;
                    break;
                case "6":
                    i = 5;
                    break;
                case "7":
                    i = 6;
                    break;
                case "8":
                    i = 0;
                    break;
                case "9":
                    i = 1;
                    break;
                default:
                    i = -1;
            }
            // Every branch uses request code 105, so onActivityResult reloads the list after any
            // of these pages returns RESULT_OK.
            switch (i) {
                case 0:
                    //账户管理
                    CommonTools.getInstance().startActivityForResult(this, AccountManageActivity.class, bundle, 105);
                    break;
                case 1:
                    //绑定银行卡
                    CommonTools.getInstance().startActivityForResult(this, BindBankcardActivity.class, bundle, 105);
                    break;
                case 2:
                    //手机号验证
                    CommonTools.getInstance().startActivityForResult(this, ShimingCheckphoneActivity.class, bundle, 105);
                    break;
                case 3:
                case 4:
                    //签署协议
                    CommonTools.getInstance().startActivityForResult(this, SignAgreeActivity.class, bundle, 105);
                    break;
                default:
                    //实名认证
                    CommonTools.getInstance().startActivityForResult(this, ShimingActivity.class, bundle, 105);

                    break;

            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        // 提交，跳转新增
        findViewById(R.id.tv_submit).setOnClickListener(v ->
                CommonTools.getInstance().startActivityForResult(this, ShimingActivity.class, null, 105));
    }

    @Override
    public void initData() {
        getAccountList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 105 reloads the list; a cancelled page or any other request
        // code leaves it unchanged.
        if (resultCode == RESULT_OK && requestCode == 105) {
            // 刷新页面
            LogUtil.e(tag, "onActivityResult()====>requestCode======>" + 105);
            // Reloads by starting the layout's refresh, which shows the header, instead of calling
            // getAccountList directly.
            mRefresh.autoRefresh();
        }
    }

    public void getAccountList(boolean isDialog) {
        LogUtil.d(tag, "账户列表---->");
        mDataManager
                .accountList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AccountListItemBean>>(this, isDialog) {

                    @Override
                    protected void onSuccees(List<AccountListItemBean> data) throws Exception {
                        LogUtil.d(tag, "获取账户列表成功");
                        // Null and an empty list are treated alike. An empty ArrayList, not null,
                        // is handed to the adapter so its old rows are replaced.
                        if (data != null && data.size() > 0) {
                            ll_no_drug.setVisibility(View.GONE);
                            mAdapter.setmData(data);
                        } else {
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                        }
                        // finishRefresh is called in both callbacks, so the refresh header is
                        // closed whether the request succeeds or fails.
                        mRefresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取账户列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // On failure the current rows and the empty view are left as they were,
                        // and only the error message is shown.
                        toast(e.getLocalizedMessage());
                        mRefresh.finishRefresh();
                    }
                });
    }
}
