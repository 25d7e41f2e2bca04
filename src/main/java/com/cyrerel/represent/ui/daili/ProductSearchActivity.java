/*
 * Searches products by name and shows the results as a paged, pull-to-refresh list, with a
 * search-history header view as the list's first row. A search action or a history tap copies the
 * trimmed box text into keyworld and resets pageNo to 1, then calls getData. Refresh and load-more
 * also call getData, reusing the same keyword. In getData's callback, a pageNo above 1 means the
 * rows are appended, and page 1 means the list is replaced. Tapping a row opens DrugDetailActivity
 * for a result. Deleting a row calls deleteMyProducts, which removes the row and sets RESULT_OK.
 */
package com.cyrerel.represent.ui.daili;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.cyrerel.represent.ui.daili.adapter.ProductSearchAdapter;
import com.cyrerel.represent.ui.daili.model.ProductListBean;
import com.cyrerel.represent.ui.daili.view.HeadView4Daili;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.SwipeItemLayout;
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

public class ProductSearchActivity extends BaseActivity implements View.OnClickListener{
    private SmartRefreshLayout mRefresh;
    private RecyclerView recycler;
    /**
     * 1-based page to request; load-more raises it before calling getData, and a failed load-more
     * lowers it back.
     */
    private int pageNo =1;
    private ProductSearchAdapter mAdapter;
    private EditText ed_search;
    /**
     * Trimmed search text captured only by searchData; refresh and load-more reuse it even if the
     * box has been edited since.
     */
    private String keyworld="";
    private HeadView4Daili mHeadView;
    private LinearLayout ll_no_drug;

    private ImageView iv_search_delete;

    private int mPopScreenHeight=0;

    @Override
    protected int getMainViewResourceId() {
        //设置状态栏为浅色, 字体颜色为深色
        StatusBarUtil.setStatusTextColor(true,this,R.color.white);
        return R.layout.activity_product_search;
    }

    @Override
    protected void initView() {
        setTitleText("搜索",true);

        ed_search = (EditText) findViewById(R.id.ed_search);
        iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        ll_no_drug = (LinearLayout) findViewById(R.id.ll_no_drug);

        iv_search_delete.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);//刷新头高度
        mAdapter = new ProductSearchAdapter(this);
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recycler.setAdapter(mAdapter);

        mHeadView = new HeadView4Daili(this);
        mAdapter.setHeaderView(mHeadView);
        // A history item sets the box text first, so searchData takes it as the keyword.
        mHeadView.setOnClickListener(new HeadView4Daili.OnClickListener() {
            @Override
            public void onKeySearch(String key) {
                ed_search.setText(key);
                searchData();
            }

            @Override
            public void onClearKeyworld() {

            }
        });

        mAdapter.setOnDtailClick(new ProductSearchAdapter.OnClickListener() {
            @Override
            public void openDetail(ProductListBean.ProductItemBean item) {
                Bundle bundle = new Bundle();
                // showPushButton is true only when isProxy is exactly "1"; a null or empty value
                // gives false.
                bundle.putString("title","产品详情");
                bundle.putSerializable("data",item);
                bundle.putBoolean("showPushButton",
                        !TextUtils.isEmpty(item.getIsProxy()) && item.getIsProxy().equals("1"));
                CommonTools.getInstance().startActivityForResult(ProductSearchActivity.this, DrugDetailActivity.class, bundle,3086);
            }

            @Override
            public void onDelete(ProductListBean.ProductItemBean bean, int position) {
                deleteMyProducts(bean,position);
            }
        });


        ed_search.addTextChangedListener(new TextWatchAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so whitespace-only input such as "  " becomes "" and
                // hides the delete button.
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

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull  RefreshLayout refreshLayout) {
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears the no-more-data flag so load-more works
                // again; it passes false for isShowLoading, whereas searchData passes true.
                pageNo=1;
                mRefresh.setNoMoreData(false);//重置上一次上啦加载已加载所有的状态标志位
                getData(false);
            }
        });

        mPopScreenHeight = DisplayUtil.getInstance().getWrapHeightNoBottombarAndTitlebar(this,98+36);
        LogUtil.e(tag,"mPopScreenHeight====>"+mPopScreenHeight);
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_search:
                searchData();
                // searchData must run first because it sets keyworld from the box; an empty
                // keyword searches without adding a history entry.
                if(!TextUtils.isEmpty(keyworld)){
                    mHeadView.saveHistoryItem(keyworld);
                }
                break;
            case R.id.iv_search_delete:
                // Clearing the box hides this button through the text watcher, and searchData
                // then runs the unfiltered search.
                ed_search.setText("");
                searchData();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the keyword, then the flag and page, before getData, because getData reads keyworld and
     * pageNo when it builds the request.
     */
    private void searchData(){
        keyworld = ed_search.getText().toString().trim();
        mRefresh.setNoMoreData(false);//重置上一次上啦加载已加载所有的状态标志位
        pageNo=1;
        getData(true);
    }

    private void getData(boolean isShowLoading) {
        LogUtil.d(tag,"获取我的产品列表---->");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo",pageNo);
        // The page size of 10 must match the "< 10" end-of-data checks in onSuccees, or paging
        // would stop early or never stop.
        params.put("pageSize",10);
        params.put("areaId", "");
        params.put("zoneType","");
        params.put("name",keyworld);
        params.put("seqType","1");
        params.put("departmentId", "");
        mDataManager.myProducts(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductListBean>(this,isShowLoading) {
                    @Override
                    protected void onSuccees(ProductListBean data) throws Exception {
                        // pageNo above 1 marks a load-more reply, whose rows are appended;
                        // otherwise the reply replaces the whole list.
                        if(pageNo>1){
                            if(data!=null){
                                List<ProductListBean.ProductItemBean> list = data.getList();
                                if(list!=null && list.size()>0){
                                    mAdapter.addList(list);
                                }
                                // Example: page 3 returns 4 items, which are appended, and 4 < 10
                                // sets no-more-data. A full page of 10 leaves loading open, so a
                                // later empty page is what sets the flag.
                                if (list==null || list.size()<10){//每页的数据小于10的值，说明数据已加载完
                                    //已加载全部
                                    mRefresh.setNoMoreData(true);
                                }
                            }else{
                                //已加载全部
                                mRefresh.setNoMoreData(true);
                            }
                            // Called on every branch, including a null reply, so the load-more
                            // state always ends.
                            mRefresh.finishLoadMore(true);
                        }else{
                            if(data!=null){
                                List<ProductListBean.ProductItemBean> list = data.getList();
                                if(list!=null && list.size()>0){
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(list);
                                }else{
                                    // An empty or null list shows the empty view and installs an
                                    // empty list, so rows from an earlier keyword do not stay on
                                    // screen.
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<ProductListBean.ProductItemBean>());
                                }
                                if (list==null || list.size()<10){//每页的数据小于10的值，说明数据已加载完
                                    //已加载全部
                                    mRefresh.setNoMoreData(true);
                                }
                            }else{
                                //已加载全部
                                mRefresh.setNoMoreData(true);
                            }
                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取我的产品列表失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // Example: if page 3 fails, pageNo goes back to 2, so the next load-more
                        // asks for page 3 again and the loaded rows stay. A failure on page 1
                        // instead clears the list and shows the empty view.
                        if(pageNo>1){
                            pageNo--;
                            mRefresh.finishLoadMore(true);
                        }else{
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<ProductListBean.ProductItemBean>());
                            mRefresh.finishRefresh(true);
                        }
                    }
                });
    }

    private void deleteMyProducts(ProductListBean.ProductItemBean bean,int position ) {
        LogUtil.d(tag,"删除我的产品---->");
        Map<String, Object> params = new HashMap<>();
        // Deletes a single product: selectProduct holds only this item's goodsSaleId, sent with
        // productType "2".
        params.put("productType","2");
        List<String> selectProduct = new ArrayList<>();
        selectProduct.add(bean.getGoodsSaleId());
        params.put("selectProduct",selectProduct);
        mDataManager.deleteMyProducts(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this,true) {

                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag,"删除我的产品成功");
                        // The item is taken out by reference, since position also counts the header
                        // row. RESULT_OK lets the product tab reload.
                        mAdapter.getmList().remove(bean);
                        mAdapter.notifyItemRemoved(position);
                        setResult(RESULT_OK);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"删除我的产品失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
