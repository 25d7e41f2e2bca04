/*
 * Lists the children of one department bean that ChoiceDepartmentActivity passes in under the
 * "data" extra, reusing that screen's layout. The tapped child goes back under "data" through
 * CommonTools.backForResult. No network call is made, so pull-to-refresh and load-more are both
 * turned off, because the list comes only from the intent.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.ui.doctor.manager.adapter.ChoiceName4ValueAdapter;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ChoiceDepartmentChildActivity extends BaseActivity{

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private LinearLayout ll_no_drug;

    private ChoiceName4ValueAdapter mAdapter;

    private Name4ValueBean mBean;
    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true,this, R.color.white);
        return R.layout.activity_choice_department;
    }

    @Override
    protected void initView() {
        setTitleText("选择科室",true);

        mRefresh = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableRefresh(false);

        mAdapter = new ChoiceName4ValueAdapter(this);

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
        // If the extra is missing, mBean is null and the resulting NullPointerException is caught
        // here. The adapter is then left without data instead of the screen crashing.
        try {
            mBean = (Name4ValueBean) getIntent().getSerializableExtra("data");
            mAdapter.setmData(mBean.getChildren());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
