/*
 * Shows the first level of departments and returns one Name4ValueBean to the caller. Tapping an
 * entry that has children opens ChoiceDepartmentChildActivity with request code 104, where one of
 * those children is picked. Tapping an entry without children returns it at once through
 * CommonTools.backForResult under the "data" key. When the child screen answers with RESULT_OK,
 * its Intent is passed back unchanged and this screen finishes too, so the caller gets a single
 * result from either level.
 */
package com.cyrerel.represent.ui.doctor.manager;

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

public class ChoiceDepartmentActivity extends BaseActivity{

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private LinearLayout ll_no_drug;

    private ChoiceName4ValueAdapter mAdapter;

    /**
     * Holds the last list received, the same list handed to the adapter.
     */
    private List<Name4ValueBean> mDepartments;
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
        // Pull-to-refresh reloads the same list without the progress dialog.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            getBankList(false);
        });

        mAdapter = new ChoiceName4ValueAdapter(this);

        mAdapter.setClickListener((position, bean) -> {

            List<Name4ValueBean> beans = bean.getChildren();
            // Only a non-empty children list opens the second level. A null or empty list makes
            // the entry itself the final choice.
            if(beans!=null&&beans.size()>0){
                Bundle bundle = new Bundle();
                // The whole bean, children included, goes to the child screen, which reads it back
                // from the "data" extra.
                bundle.putSerializable("data",bean);
                CommonTools.getInstance().startActivityForResult(this,ChoiceDepartmentChildActivity.class,bundle,104);
            }else{
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",bean);
                CommonTools.getInstance().backForResult(this,bundle);
            }

        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

        getBankList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the child screen, leaves this screen
        // open so another department can be picked.
        if(resultCode == RESULT_OK&&requestCode == 104){
            // The child's Intent is forwarded as is, so the caller finds the chosen bean under
            // "data" just as when a leaf is picked here.
            setResult(RESULT_OK,data);
            finish();
        }
    }

    public void getBankList(boolean isShowProgress) {
        LogUtil.d(tag,"选择科室---->");
        // The "0" argument is passed through unchanged. The nesting in each returned bean's
        // getChildren decides which entries open a second level.
        mDataManager.doctorSelectDepartments("0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Name4ValueBean>>(this,isShowProgress) {
                    @Override
                    protected void onSuccees(List<Name4ValueBean> data) throws Exception {
                        LogUtil.d(tag,"获取选择科室成功");
                        // A null body becomes an empty list, so it clears the rows and shows the
                        // empty view.
                        if(data == null){
                            data = new ArrayList<>();
                        }
                        mDepartments = data;
                        mAdapter.setmData(mDepartments);
                        // The empty view is shown only when the list has no entries. A null
                        // response, turned into an empty list above, shows it.
                        ll_no_drug.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                        mRefresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e,boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取选择科室失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        // On failure the rows already shown stay. Only the toast and the closed
                        // refresh header report the error.
                        toast(e.getLocalizedMessage());
                        mRefresh.finishRefresh();
                    }
                });
    }
}
