/*
 * Shows the user's products in a paged, pull-to-refresh list that can be filtered by a zone tag,
 * an area and a department, and lets rows be opened or deleted. initView wires the refresh layout,
 * adapter and click targets, and initData resets to page one and calls getData, which builds its
 * query from the shared fields pageNo, type, mAreaIds and mDeseaseIds and then either replaces or
 * appends the adapter's rows. Area and department dictionaries are fetched by doctorSelect on the
 * first tap of a filter, cached, and shown in one shared popup whose selection stores the chosen
 * id and reloads from page one. A successful delete removes the row locally without reloading. Tag
 * switching is accepted only while the refresh layout reports no refresh or load in progress.
 */
package com.cyrerel.represent.ui.daili;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseFragment;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.listener.OnTabSelectListener;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.daili.adapter.DailiAdapter;
import com.cyrerel.represent.ui.daili.model.DictName4ID;
import com.cyrerel.represent.ui.daili.model.ProductListBean;
import com.cyrerel.represent.ui.doctor.manager.view.CityChoicePopuwindowForDict;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.SwipeItemLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailiFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener {

    private MainActivity mainActivity;

    private SmartRefreshLayout mRefresh;
    private RecyclerView recycler;
    private DailiAdapter mAdapter;
    private View ll_no_drug;
    private TextView tv_sort_area, tv_sort_type;

    private Drawable mBlueRightDrawable;
    private Drawable mGrayRightDrawable;

    private TextView tag_my_daili, tag_liangyi, tv_search;
    /**
     * True only while the refresh layout's state is None, as set by the state listener in
     * initView; the two zone tags ignore clicks otherwise.
     */
    private boolean mCanClick = true;

    private CityChoicePopuwindowForDict mCityChoicePopwindow;
    /**
     * Set on every showScreenPopWindow call and read by the popup's listeners, which are created
     * once, so it decides which filter a selection or dismiss applies to.
     */
    private boolean mFlagType = true;//true:area,false:disease
    /**
     * Sent as "zoneType"; the "my products" tag sets it to empty and the other tag to "3".
     */
    private String type = "";

    /**
     * Null until the first successful fetch; a null server result is stored as an empty list,
     * which makes the next tap fetch again.
     */
    private List<DictName4ID> mAreas;
    private List<DictName4ID> mDepartments;

    /**
     * Sent unchanged in every getData request and replaced only by a popup selection; both start
     * empty.
     */
    private String mAreaIds = "";
    private String mDeseaseIds = "";
    /**
     * One-based page index, raised before a load-more request and lowered again if that request
     * fails.
     */
    private int pageNo = 1;

    /**
     * Computed once in initView and passed to the popup constructor when the popup is first
     * created.
     */
    private int mPopScreenHeight = 0;


    @Override
    protected void recycle() {
        super.recycle();
    }

    @Override
    protected int getMainViewResourceId() {
        return R.layout.fragment_daili;
    }

    @Override
    protected void initView() {
        // The cast requires the host activity to be a MainActivity, otherwise it throws
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefresh.setHeaderHeight(60);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        mAdapter = new DailiAdapter(getActivity());
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));//item滑动实现
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(mAdapter);


        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onFailure decrements it so a failed page is
                // requested again on the next pull.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the no-more-data flag lets load more work again after an earlier page
                // set it; no loading dialog is shown because the header already shows progress.
                pageNo = 1;
                mRefresh.setNoMoreData(false);
                getData(false);
            }
        });
        mAdapter.setOnDtailClick(new DailiAdapter.OnClickListener() {
            @Override
            public void openDetail(ProductListBean.ProductItemBean bean) {
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "产品详情");
                    bundle.putSerializable("data", bean);
                    // isEmpty guards against null before equals, so the push button is shown only
                    // when isProxy is exactly "1".
                    bundle.putBoolean("showPushButton", !TextUtils.isEmpty(bean.getIsProxy()) && bean.getIsProxy().equals("1"));
                    // The request code 3086 is matched in onActivityResult.
                    CommonTools.getInstance().startActivityForResult(getActivity(), DrugDetailActivity.class, bundle, 3086);
                } else
                    toast("药品数据异常");
            }

            @Override
            public void onDelete(ProductListBean.ProductItemBean bean, int position) {
                deleteMyProducts(bean, position);
            }
        });

        // Any state other than None, such as refreshing or loading, blocks tag switching until the
        // layout settles.
        mRefresh.setOnStatListener(state -> {
            if (state == RefreshState.None) {
                mCanClick = true;
            } else {
                mCanClick = false;
            }
        });
        ll_no_drug = findViewById(R.id.ll_no_drug);
        tv_sort_area = (TextView) findViewById(R.id.tv_sort_area);
        tv_sort_type = (TextView) findViewById(R.id.tv_sort_type);
        mGrayRightDrawable = getResources().getDrawable(R.drawable.icon_arrow_gray_down_sanjiao);
        // setCompoundDrawables uses the drawable's own bounds, so an 18dp square is set here; the
        // same gray instance is shared by both filter labels.
        mGrayRightDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(18f), DisplayUtil.getInstance().dip2px(18f));
        tv_sort_area.setCompoundDrawables(null, null, mGrayRightDrawable, null);
        tv_sort_type.setCompoundDrawables(null, null, mGrayRightDrawable, null);

        // Shown on the label whose popup is open and swapped back to the gray arrow by the popup's
        // dismiss listener.
        mBlueRightDrawable = getResources().getDrawable(R.drawable.icon_arrow_blue_up_sanjiao);
        mBlueRightDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(18f), DisplayUtil.getInstance().dip2px(18f));

        tv_search = (TextView) findViewById(R.id.tv_search);
        tag_my_daili = (TextView) findViewById(R.id.tag_my_daili);
        tag_liangyi = (TextView) findViewById(R.id.tag_liangyi);
        tv_search.setOnClickListener(this);
        tag_my_daili.setOnClickListener(this);
        tag_liangyi.setOnClickListener(this);
        tv_sort_area.setOnClickListener(this);
        tv_sort_type.setOnClickListener(this);
        findViewById(R.id.btn_move_top).setOnClickListener(this);

        mPopScreenHeight = DisplayUtil.getInstance().getWrapHeightNoBottombarAndTitlebar(getActivity(), 124);
        LogUtil.e(tag, "mPopScreenHeight====>" + mPopScreenHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void initData() {
        // Used for the first load and after every filter, tag or search change, so each change
        // restarts at page one with a loading dialog.
        pageNo = 1;
        mRefresh.setNoMoreData(false);
        getData(true);
    }

    @Override
    public void onClick(View v) {
        // Tag, search and unknown ids return early; the two filters and the top button break out
        // so the list scrolls back to the first row.
        switch (v.getId()) {
            case R.id.tag_liangyi:
                if (mCanClick) {
                    type = "3";
                    resetTagView(tag_liangyi, tag_my_daili);
                    // Reloads page one with the new zone type while keeping the current area and
                    // department ids.
                    initData();
                }
                return;
            case R.id.tag_my_daili:
                if (mCanClick) {
                    type = "";
                    resetTagView(tag_my_daili, tag_liangyi);
                    initData();
                }
                return;
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                bundle.putString("title", "搜索");
                // A RESULT_OK from this request reloads the list in onActivityResult.
                CommonTools.getInstance().startActivityForResult(getActivity(), ProductSearchActivity.class, bundle, 3087);
                return;
            case R.id.tv_sort_area:
                // An empty cache triggers a fetch whose success opens the popup; a dictionary the
                // server returns empty is therefore fetched again on every tap.
                if (mAreas == null || mAreas.size() == 0) {
                    doctorSelect(true);
                } else
                    showScreenPopWindow(mAreas, tv_sort_area, true);
                break;
            case R.id.tv_sort_type:
                if (mDepartments == null || mDepartments.size() == 0) {
                    doctorSelect(false);
                } else
                    showScreenPopWindow(mDepartments, tv_sort_type, false);
                break;
            // Does nothing here except reach the scroll to the first row below the switch.
            case R.id.btn_move_top:

                break;
            default:
                return;
        }
        recycler.scrollToPosition(0);
    }

    /**
     * 筛选数据
     */
    private void showScreenPopWindow(List<DictName4ID> mDatas, TextView tv, boolean flagType) {
        // Stored in a field because the popup's listeners are created only once and cannot see
        // this call's parameters.
        mFlagType = flagType;
        // The popup is created lazily and reused for both filters, with only its data swapped in
        // below.
        if (mCityChoicePopwindow == null) {
            mCityChoicePopwindow = new CityChoicePopuwindowForDict(getActivity(), mPopScreenHeight);
            mCityChoicePopwindow.setOnItemClickListener((provinceBean, cityBean) -> {
                LogUtil.d(tag, "Area choice====>" + provinceBean.getDictName() + "-" + (cityBean != null ? cityBean.getDictName() : ""));
                // A null cityBean means a top-level entry was chosen, so that entry's id becomes
                // the filter; picking a second-level entry stores the child's id and label
                // instead.
                if (mFlagType) {
                    if (cityBean == null) {
                        tv_sort_area.setText(provinceBean.getDictName());
                        mAreaIds = provinceBean.getDictId();
                    } else {
                        tv_sort_area.setText(cityBean.getDictName());
                        mAreaIds = cityBean.getDictId();
                    }
                } else {
                    if (cityBean == null) {
                        tv_sort_type.setText(provinceBean.getDictName());
                        mDeseaseIds = provinceBean.getDictId();
                    } else {
                        tv_sort_type.setText(cityBean.getDictName());
                        mDeseaseIds = cityBean.getDictId();
                    }
                }
                // Reloads from page one so the new filter applies to the whole list.
                initData();
            });
            mCityChoicePopwindow.setOnDismissListener(() -> {
                if (mFlagType) {
                    tv_sort_area.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
                    tv_sort_area.setCompoundDrawables(null, null, mGrayRightDrawable, null);
                } else {
                    tv_sort_type.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
                    tv_sort_type.setCompoundDrawables(null, null, mGrayRightDrawable, null);
                }

            });
        }
        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_4c88ff));
        tv.setCompoundDrawables(null, null, mBlueRightDrawable, null);
        mCityChoicePopwindow.setData(mDatas);
        // Both filters anchor the popup to the area label.
        mCityChoicePopwindow.showPopupWindow(tv_sort_area);
    }

    /**
     * 获取我的产品
     */
    private void getData(boolean showLoading) {
        LogUtil.d(tag, "获取我的产品列表---->");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // The page size of 10 is also the threshold onSuccees uses to decide that no further pages
        // exist.
        params.put("pageSize", 10);
        params.put("areaId", mAreaIds);
        params.put("zoneType", type);//专区
        params.put("name", "");
        params.put("seqType", "1");
        params.put("departmentId", mDeseaseIds);

        mDataManager.myProducts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductListBean>(getActivity(), showLoading) {

                    @Override
                    protected void onSuccees(ProductListBean data) throws Exception {
                        // Appends on load more; for example, a third page of 7 rows is added and,
                        // being under 10, turns off load more, while a full page of 10 leaves it
                        // on until a shorter or empty page arrives.
                        if (pageNo > 1) {//加载更多
                            if (data != null) {
                                List<ProductListBean.ProductItemBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    mAdapter.addList(list);
                                }
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                            }
                            // Ends the load-more footer in every branch, including a null
                            // response.
                            mRefresh.finishLoadMore(true);
                        } else {
                            // The first page replaces all rows; an empty or null list clears the
                            // adapter and shows the no-product view.
                            if (data != null) {
                                List<ProductListBean.ProductItemBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(list);
                                } else {
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else
                                mRefresh.setNoMoreData(true);
                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取我的产品列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // A failed later page keeps the loaded rows and rolls back pageNo; a
                        // failed first page empties the list and shows the no-product view.
                        if (pageNo > 1) {
                            pageNo--;
                            mRefresh.finishLoadMore(true);
                        } else {
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            mRefresh.finishRefresh(true);
                        }
                    }
                });
    }

    private void deleteMyProducts(ProductListBean.ProductItemBean bean, int position) {
        LogUtil.d(tag, "删除我的产品---->");
        Map<String, Object> params = new HashMap<>();
        params.put("productType", "2");

        List<String> selectProduct = new ArrayList<>();
        // The request names a single product by its sale id, so bean must not be null here.
        selectProduct.add(bean.getGoodsSaleId());
        params.put("selectProduct", selectProduct);

        mDataManager.deleteMyProducts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(getActivity(), true) {

                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "删除我的产品成功");
                        // The row leaves the adapter's own data before its removal is announced, so
                        // the positions stay consistent.
                        mAdapter.getmList().remove(bean);
                        mAdapter.notifyItemRemoved(position);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "删除我的产品失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 筛选数据
     *
     * @param isAreaLoading true 加载地区, false 加载科室
     */
    private void doctorSelect(boolean isAreaLoading) {
        LogUtil.d(tag, "筛选数据---->");
        // The flag selects which dictionary is requested, and the same flag routes the result to
        // the area or the department cache.
        mDataManager.commonDicts(isAreaLoading ? "4" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<DictName4ID>>(getActivity(), true) {
                    @Override
                    protected void onSuccees(List<DictName4ID> data) throws Exception {
                        LogUtil.d(tag, "获取筛选数据成功");
                        if (isAreaLoading) {
                            mAreas = data;
                            // A null result is replaced with an empty list so showScreenPopWindow
                            // always gets a non-null list.
                            if (data == null) {
                                mAreas = new ArrayList<>();
                            }
                            // The popup opens as soon as the fetch succeeds, without a second tap.
                            showScreenPopWindow(mAreas, tv_sort_area, isAreaLoading);
                        } else {
                            mDepartments = data;
                            if (data == null) {
                                mDepartments = new ArrayList<>();
                            }
                            showScreenPopWindow(mDepartments, tv_sort_type, isAreaLoading);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The cache stays as it was on failure, so the next tap on the filter
                        // retries the fetch.
                        LogUtil.d(tag, "获取筛选数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A result from the detail screen is only logged; the list is not reloaded.
            if (requestCode == 3086) {
                LogUtil.e(tag, "onActivityResult()=========>>>>>>>>>>>3086");
            } else if (requestCode == 3087) {
                // Returning from search with RESULT_OK reloads page one with the current filters.
                initData();
            }
        }
    }

    @Override
    public void onTabSelect() {
        LogUtil.e(tag, "onTabSelect()=========>>>>>>>>>>>");
    }

    /**
     * The chosen tag is disabled so tapping it again fires no click and no reload, and bold text
     * marks it; the other tag is re-enabled and set back to normal weight.
     */
    private void resetTagView(TextView tagView, TextView tagViewOther) {
        tagView.setEnabled(false);
        tagView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tagViewOther.setEnabled(true);
        tagViewOther.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
