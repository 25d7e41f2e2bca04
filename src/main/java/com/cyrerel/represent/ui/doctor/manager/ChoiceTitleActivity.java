/*
 * Loads a flat list of Name4ValueBean entries with doctorSelectTitle("0") and returns the tapped
 * one to the caller under "data" through CommonTools.backForResult. initData shows a progress
 * dialog for the first load, and pull-to-refresh reloads without it. Load-more is off because the
 * whole list arrives in one response. Every row is a final choice: unlike the department screen,
 * an entry's children are never inspected here.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.doctor.manager.adapter.ChoiceName4ValueAdapter;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTitleActivity extends BaseActivity{

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private LinearLayout ll_no_drug;

    private ChoiceName4ValueAdapter mAdapter;


    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true,this, R.color.white);
        return R.layout.activity_choice_title;
    }

    @Override
    protected void initView() {
        setTitleText("选择职称",true);

        mRefresh = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        // Load-more is disabled because doctorSelectTitle has no page argument and each response
        // replaces the list.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            getBankList(false);
        });

        mAdapter = new ChoiceName4ValueAdapter(this);

        // Each tapped row is returned directly, with no second level, and this screen closes
        // through backForResult.
        mAdapter.setClickListener((position, bean) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",bean);
            CommonTools.getInstance().backForResult(this,bundle);
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

        getBankList(true);
    }


    public void getBankList(boolean isShowProgress) {
        LogUtil.d(tag,"选择职称---->");
        mDataManager.doctorSelectTitle("0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Name4ValueBean>>(this,isShowProgress) {
                    @Override
                    protected void onSuccees(List<Name4ValueBean> data) throws Exception {
                        LogUtil.d(tag,"获取选择职称成功");
                        // An empty list shows the empty view instead of the list.
                        if(data == null || data.size() <= 0){
                            // null is replaced so setmData always gets a list. The recycler is
                            // hidden as the empty view is shown, so after each success exactly one
                            // of the two is visible.
                            data = new ArrayList<>();
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mRecycler.setVisibility(View.GONE);
                        }else{
                            ll_no_drug.setVisibility(View.GONE);
                            mRecycler.setVisibility(View.VISIBLE);
                        }
                        // The adapter is updated after the visibility switch in both branches, so
                        // an empty response also clears the rows from the last load.
                        mAdapter.setmData(data);
                        mRefresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e,boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取选择职称失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        // On failure, the visibility of the list and the empty view stays as the
                        // last success left it. Only the toast and the closed refresh header
                        // report the error.
                        toast(e.getLocalizedMessage());
                        mRefresh.finishRefresh();
                    }
                });
    }
}
