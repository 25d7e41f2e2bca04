/*
 * Shows a paged, searchable list of doctors and returns the one the user taps to the calling
 * screen as a result. initView wires the search box, pull-to-refresh and load-more to
 * punchInRecordCheckinsDoctors, which sends the shared pageNo and keyworld fields to mDataManager.
 * On the main thread it either replaces the list (page 1) or appends to it (later pages). initData
 * restarts at page 1 with a loading indicator, pull-to-refresh does the same without one, and
 * load-more advances one page. A failed later page steps pageNo back so that the same page is
 * requested again.
 */
package com.cyrerel.represent.ui.work.punch.callpunch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.work.punch.callpunch.adapter.ChoiceDoctorAdapter;
import com.cyrerel.represent.ui.work.punch.callpunch.model.ChoiceDoctorItemBean;
import com.cyrerel.represent.ui.work.punch.callpunch.model.ChoiceDoctorListBean;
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

/**
 * 拜访医生列表选择
 */
public class ChoiceDoctorActivity extends BaseActivity implements View.OnClickListener{

    private EditText ed_search;
    private ImageView iv_search_delete;
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    /**
     * Empty-state view, shown when page 1 comes back empty or its request fails.
     */
    private LinearLayout ll_no_drug;

    private ChoiceDoctorAdapter mAdapter;
    /**
     * Page number for the next request; 1 means the list is rebuilt, and anything higher means
     * rows are appended.
     */
    private int pageNo = 1;
    /**
     * Search term sent as the "name" parameter; it is set only on Enter with non-blank text and is
     * reset to empty by the clear icon.
     */
    private String keyworld = "";

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_choice_doctor;
    }

    @Override
    protected void initView() {
        setTitleText("选择拜访医生", true);
        ed_search = findViewById(R.id.ed_search);
        iv_search_delete = findViewById(R.id.iv_search_delete);
        refresh = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);
        iv_search_delete.setOnClickListener(this);

        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderHeight(60);

        mAdapter = new ChoiceDoctorAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        // The chosen bean is returned under the key "doctor"; putSerializable requires
        // ChoiceDoctorItemBean to be Serializable, and the receiver reads it back with that key.
        mAdapter.setOnChoiceClickListener(bean -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("doctor", bean);
            CommonTools.getInstance().backForResult(this, bundle);
        });

        // Only tracks the clear icon; typing alone neither applies the keyword nor starts a
        // search, that waits for Enter or the clear icon.
        ed_search.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null){
                    String text = s.toString().trim();
                    if(!TextUtils.isEmpty(text)){
                        iv_search_delete.setVisibility(View.VISIBLE);
                    }else{
                        iv_search_delete.setVisibility(View.GONE);
                    }
                }else{
                    iv_search_delete.setVisibility(View.GONE);
                }
            }
        });
        //软键的搜索键监听
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            // Returning true consumes Enter so the field does not handle it itself; other keys
            // fall through with false.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                //不为空时搜索
                String text = ed_search.getText().toString().trim();
                if(!TextUtils.isEmpty(text)){
                    // The keyword changes only here, so text typed without Enter does not affect
                    // later refresh or load-more requests.
                    keyworld = text;
                    hideInput();
                    initData();
                }else{
                    toast("请输入关键字");
                }
                return true;
            }
            return false;
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 are shown, pageNo becomes 3 and that response is
                // appended; if the request fails, onFailure steps it back to 2.
                pageNo++;
                punchInRecordCheckinsDoctors(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Same reset as in initData, but without the loading dialog.
                refresh.setNoMoreData(false);
                punchInRecordCheckinsDoctors(false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared before reloading so that a previous search that reached its end does not keep
        // load-more disabled for the new results.
        refresh.setNoMoreData(false);
        pageNo = 1;
        // true shows the BaseObserver loading indicator; refresh and load-more pass false because
        // the refresh layout shows its own progress.
        punchInRecordCheckinsDoctors(true);
    }

    /**
     * 获取拜访医生列表
     */
    private void punchInRecordCheckinsDoctors(boolean isShowLoading) {
        LogUtil.d(tag, "获取拜访医生列表查询---->");
        Map<String,Object> params = new HashMap<>();
        params.put("pageNo",pageNo);
        // Page size 10 must match the two size checks in onSuccees, which treat any page shorter
        // than 10 as the last one.
        params.put("pageSize",10);
        params.put("name",keyworld);
        mDataManager.punchInRecordCheckinsDoctors(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ChoiceDoctorListBean>(this,isShowLoading) {
                    @Override
                    protected void onSuccees(ChoiceDoctorListBean data) throws Exception {
                        // The branch is chosen from pageNo when the response arrives: page 1
                        // replaces the adapter data and later pages add to it.
                        if(pageNo > 1){
                            if(data!=null){
                                List<ChoiceDoctorItemBean> list = data.getList();
                                if(list!=null && list.size() > 0) {
                                    mAdapter.addList(list);
                                }
                                // Example: page 2 returns 7 rows; they are appended and, since 7 <
                                // 10, load-more is switched off.
                                if(list==null || list.size()<10){
                                    refresh.setNoMoreData(true);
                                }
                            }else{
                                refresh.setNoMoreData(true);
                            }
                            // Each branch ends the matching refresh-layout animation, whatever
                            // data came back.
                            refresh.finishLoadMore(true);
                        }else{
                            if(data!=null){
                                List<ChoiceDoctorItemBean> list = data.getList();
                                if(list!=null && list.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(list);
                                }else {
                                    // An empty or missing first page clears the old rows and shows
                                    // the empty view.
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }
                                if(list==null || list.size()<10){
                                    refresh.setNoMoreData(true);
                                }
                            }else{
                                refresh.setNoMoreData(true);
                            }
                            refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取拜访医生列表查询失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // Rolling pageNo back makes the next load-more request the page that
                        // failed.
                        if (pageNo > 1) {
                            pageNo--;
                            refresh.finishLoadMore(true);
                        } else {
                            // A failed first page is shown the same way as an empty result.
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            refresh.finishRefresh(true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search_delete:
                // Clearing the text also hides this icon through the text watcher; the list then
                // reloads from page 1 with no keyword.
                ed_search.setText("");
                keyworld = "";
                initData();
                break;
        }
    }

}
