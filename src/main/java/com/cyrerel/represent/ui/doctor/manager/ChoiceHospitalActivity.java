/*
 * Shows a searchable, paged list of hospitals and returns the tapped HospitalChoiceItemBean under
 * "data" through CommonTools.backForResult. pageNo is the state shared between the paths:
 * initData, pull-to-refresh and the clear icon reset it to 1 and replace the list, while load-more
 * increments it and appends. getHospitalList sends the search text, pageNo and a fixed page size
 * of 10, and the size of each response decides whether more pages are offered. A failed load-more
 * steps pageNo back, so the same page is requested again next time.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.cyrerel.represent.ui.doctor.manager.adapter.ChoiceHospitalAdapter;
import com.cyrerel.represent.ui.doctor.manager.model.HospitalChoiceItemBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.TextWatchAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceHospitalActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_search;
    private ImageView iv_search_delete;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private LinearLayout ll_no_drug;

    private ChoiceHospitalAdapter mAdapter;

    /**
     * 1-based number of the last requested page. It is changed before each request and read again
     * in the callback to tell a first page from an appended one.
     */
    private int pageNo = 1;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true,this, R.color.white);
        return R.layout.activity_choice_hospital;
    }

    @Override
    protected void initView() {
        setTitleText("选择医院",true);

        ed_search = findViewById(R.id.ed_search);
        iv_search_delete = findViewById(R.id.iv_search_delete);
        mRefresh = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment must come before the call, because getHospitalList reads pageNo
                // when building its params. After page 1 this requests page 2.
                pageNo++;
                getHospitalList(ed_search.getText().toString(),false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears the no-more-data flag that an earlier short page may have set, so
                // load-more works again for the fresh list.
                mRefresh.setNoMoreData(false);
                getHospitalList(ed_search.getText().toString(),false);
            }
        });

        mAdapter = new ChoiceHospitalAdapter(this);

        mAdapter.setClickListener((position, bean) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",bean);
            CommonTools.getInstance().backForResult(this,bundle);
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycler.setAdapter(mAdapter);

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Search goes through initData, so a new query starts again at page 1 instead
                    // of using the page number reached by the previous query.
                    initData();
                }
                return false;
            }
        });

        ed_search.addTextChangedListener(new TextWatchAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                iv_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        iv_search_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A new search starts again from page 1.
        pageNo = 1;
        mRefresh.setNoMoreData(false);
        getHospitalList(ed_search.getText().toString(),true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_search_delete:
                // Emptying the field hides the clear icon through the watcher. initData then
                // reloads page 1 with an empty name.
                ed_search.setText("");
                initData();
                break;
        }
    }



    public void getHospitalList(String key,boolean isShowProgress) {
        LogUtil.d(tag,"医院列表---->");
        Map<String ,Object> params = new HashMap<>();
        params.put("name",key);
        params.put("pageNo",pageNo);
        // The page size of 10 must match the size checks in onSuccees. If one changes without the
        // other, the end of the list is detected wrongly.
        params.put("pageSize",10);
        params.put("includeAll","0");
        mDataManager.doctorSelectHospital(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HospitalChoiceItemBean>>(this,isShowProgress) {
                    @Override
                    protected void onSuccees(List<HospitalChoiceItemBean> data) throws Exception {
                        LogUtil.d(tag,"获取医院列表成功");
                        // The callback reads the current pageNo rather than the value that was
                        // sent. A value above 1 means this response is appended to the list.
                        if(pageNo > 1){
                            if(data!=null&&data.size()>0){
                                mAdapter.addList(data);
                            }
                            // A page shorter than 10 ends paging: 7 items on page 3 sets
                            // no-more-data, so load-more stops. Exactly 10 leaves paging on, and
                            // the next page may then come back empty and end it.
                            if(data == null || data.size() < 10){
                                mRefresh.setNoMoreData(true);
                            }
                            mRefresh.finishLoadMore(true);
                        }else{

                            // A first page replaces the list. An empty or null result clears the
                            // rows of an earlier search and shows the empty view.
                            if(data!=null&&data.size()>0){
                                ll_no_drug.setVisibility(View.GONE);
                                mAdapter.setmData(data);
                            }else{
                                ll_no_drug.setVisibility(View.VISIBLE);
                                mAdapter.setmData(new ArrayList<>());
                            }

                            if(data == null || data.size() < 10){
                                mRefresh.setNoMoreData(true);
                            }
                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e,boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取医院列表失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // A failed later page moves pageNo back to the last page that loaded, so a
                        // failure on page 3 returns it to 2 and the next load-more asks for 3
                        // again. The rows already shown stay.
                        if(pageNo > 1){
                            pageNo = pageNo - 1;
                            mRefresh.finishLoadMore(true);
                        }else{
                            // A failed first page clears the list and shows the empty view, so
                            // rows from a previous search are not left on screen.
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            mRefresh.finishRefresh(true);
                        }
                    }
                });
    }


}
