/*
 * Shows a paged, searchable list of sign-contract orders, either signed or not yet signed
 * depending on the "isSignEd" intent extra. initView wires the search box, the pull-to-refresh
 * layout and the adapter. initData and the refresh listener reset to page 1 and call getData,
 * which builds the request from pageNo and keyworld and either replaces the list (page 1) or
 * appends to it (later pages). pageNo and keyworld are shared mutable state between the listeners
 * and getData. An item's button opens the detail screen with request code 105, and an OK result
 * from it reloads the list.
 */
package com.cyrerel.represent.ui.work.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.work.sign.adapter.SignContractListAdapter;
import com.cyrerel.represent.ui.work.sign.model.SignContractListBean;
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

public class SignContractListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One-based page index; load-more increments it before requesting, and a failed load-more
     * decrements it so the next attempt asks for the same page again.
     */
    private int pageNo=1;
    /**
     * Selects both the endpoint in getData and the adapter's row style.
     */
    private boolean isSignEd=true;
    private EditText ed_search;
    private ImageView iv_search_delete;
    /**
     * Updated on every text change, not only on Enter, so refresh and load-more also filter by
     * whatever is currently typed.
     */
    private String keyworld="";//搜索关键字
    private SignContractListAdapter mAdapter;
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    private LinearLayout ll_no_drug;
    private TextView tv_empty;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true,this, R.color.white);
        return R.layout.activity_sign_contractlist;
    }

    @Override
    protected void initView() {
        // Missing extra defaults to the signed-records mode.
        isSignEd=getIntent().getBooleanExtra("isSignEd",true);
        setTitleText(isSignEd?"签约记录":"线下签约",true);
        ed_search = findViewById(R.id.ed_search);
        iv_search_delete = findViewById(R.id.iv_search_delete);
        refresh =findViewById(R.id.refresh);
        recycler =findViewById(R.id.recycler);
        ll_no_drug=findViewById(R.id.ll_no_drug);
        tv_empty=findViewById(R.id.tv_empty);
        tv_empty.setText(isSignEd?"暂无签约记录":"暂无可签约的订单");
        iv_search_delete.setOnClickListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderHeight(60);
        mAdapter =new SignContractListAdapter(this,isSignEd);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        recycler.setAdapter(mAdapter);
        // The bean travels serialized together with the mode; request code 105 must match the
        // check in onActivityResult.
        mAdapter.setOnStateDetailClick(bean -> {
            Bundle bundle =new Bundle();
            bundle.putSerializable("orderBean", bean);
            bundle.putBoolean("isSignEd", isSignEd);
            CommonTools.getInstance().startActivityForResult(SignContractListActivity.this, SignContractDetailActivity.class,bundle,105);
        });
        ed_search.addTextChangedListener(new TextWatchAdapter(){
            @Override public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces counts as empty and hides the delete icon.
                if (s!=null){
                    keyworld=s.toString().trim();
                    if (!TextUtils.isEmpty(keyworld)){
                        iv_search_delete.setVisibility(View.VISIBLE);
                    }else {
                        iv_search_delete.setVisibility(View.GONE);
                    }
                }else {
                    keyworld="";
                    iv_search_delete.setVisibility(View.GONE);
                }
            }
        });
        // Enter is consumed whether or not a search runs; an empty keyword shows a prompt instead
        // of reloading, and other keys return false so typing still reaches the field.
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode== KeyEvent.KEYCODE_ENTER){
                if (!TextUtils.isEmpty(keyworld)){
                    hideInput();
                    initData();
                }else {
                    toast("请输入关键字");
                }
                return true;
            }
            return false;
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onFailure rolls it back.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the no-more flag lets load-more work again after an earlier short page
                // had disabled it; passes false for isShowLoading, whereas initData passes true.
                pageNo=1;
                refresh.setNoMoreData(false);
                getData(false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        refresh.setNoMoreData(false);
        pageNo=1;
        getData(true);
    }

    /**
     * 获取签约列表
     */
    private void getData(boolean isShowLoading){
        LogUtil.d(tag,"获取签约列表---->");
        Map<String,Object> params=new HashMap<>();
        params.put("pageNo",pageNo);
        // Page size 10 must stay in step with the "< 10" last-page checks in onSuccees.
        params.put("pageSize", 10);
        params.put("keyword",keyworld);
        BaseObserver<SignContractListBean> baseObserver=new BaseObserver<SignContractListBean>(this,isShowLoading) {
            @Override protected void onSuccees(SignContractListBean data) throws Exception {
                // pageNo > 1 marks a load-more response, which is appended; page 1 replaces the
                // whole list. Example: page 2 returning 4 items appends them, and since 4 < 10
                // load-more is turned off.
                if (pageNo>1){
                    if (data!=null){
                        List<SignContractListBean.SignContractItemBean> list =data.getList();
                        if (list!=null&&list.size()>0){
                            mAdapter.addList(list);
                        }
                        // A null list or a short page means the server has no more rows. A page of
                        // exactly 10 keeps load-more on, and an empty next page then turns it off.
                        if (list==null||list.size()<10){
                            refresh.setNoMoreData(true);
                        }
                    }else {
                        refresh.setNoMoreData(true);
                    }
                    refresh.finishLoadMore(true);
                }else {
                    if (data!=null){
                        List<SignContractListBean.SignContractItemBean> list =data.getList();
                        // An empty first page shows the empty view and clears the adapter with a
                        // new list.
                        if (list!=null&&list.size()>0){
                            ll_no_drug.setVisibility(View.GONE);
                            mAdapter.setmData(list);
                        }else {
                             ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                        }
                        if (list==null||list.size()<10){
                            refresh.setNoMoreData(true);
                        }
                    }else {
                        refresh.setNoMoreData(true);
                    }
                    refresh.finishRefresh(true);
                }
            }

            @Override protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtil.d(tag,"获取签约列表失败");
                LogUtil.e(tag,e.getLocalizedMessage());
                toast(e.getLocalizedMessage());
                // A failed later page keeps the rows already shown and only restores pageNo; a
                // failed first page clears the list and shows the empty view.
                if (pageNo > 1) {
                    pageNo--;
                    refresh.finishLoadMore(true);
                } else {
                    ll_no_drug.setVisibility(View.VISIBLE);
                    mAdapter.setmData(new ArrayList<>());
                    refresh.finishRefresh(true);
                }
            }
        };
        // Both modes share the same params and observer; only the endpoint differs.
        if (isSignEd){
            mDataManager.signOrderSignedList(params).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(baseObserver);
        }else {
            mDataManager.signOrderNosignList(params).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(baseObserver);
        }
    }

    @Override public void onClick(View v) {
        if (v.getId()==R.id.iv_search_delete){
            // Setting empty text runs the watcher first, which resets keyworld to "" and hides the
            // icon, so initData reloads the unfiltered list.
            ed_search.setText("");
            initData();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 105 with RESULT_OK reloads from page 1; other results leave the list as it
        // is.
        if (resultCode==RESULT_OK&&requestCode==105){
            initData();
        }
    }
}
