/*
 * Shows a paged list of doctors for a single product, whose ids come from the launching intent,
 * and pushes that product to the doctors the user picks. Keyword, area and sort choices are stored
 * in fields and applied through initData, which resets to page 1 before calling getData.
 * Pull-to-refresh and load-more change pageNo and call getData directly. Each page is sorted and
 * fed to the adapter, and a sticky decoration adds a header above doctors that cannot be selected.
 * Selection lives in the adapter items plus the choiceAll flag, and pushProductToDoctor reads both
 * when building the push request.
 */
package com.cyrerel.represent.ui.daili;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.NoCacheFirstHightPowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupHeightListener;
import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.ui.daili.adapter.Push2ChoiceDoctorAdapter;
import com.cyrerel.represent.ui.daili.model.DictName4ID;
import com.cyrerel.represent.ui.daili.model.Push2DoctorPost4AreaAndName;
import com.cyrerel.represent.ui.daili.model.Push2DoctorPost4Product;
import com.cyrerel.represent.ui.daili.model.PushDoctorListBean;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;
import com.cyrerel.represent.ui.doctor.manager.view.CityChoicePopuwindowForDict;
import com.cyrerel.represent.ui.doctor.manager.view.OneListPopuwindow;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.ListSortUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.TextWatchAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 推送药品给选择医生列表
 */
public class Push2ChoiceDoctorActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_search;
    private ImageView iv_search_delete;
    private TextView tv_sort_area, tv_new_register_tag;

    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    private LinearLayout ll_no_drug;
    private Push2ChoiceDoctorAdapter mAdapter;

    private ImageView iv_checkbox_all;
    private TextView tv_choice_count;
    private CommonTipsDialog commonTipsDialog;//推送给选择医生，确认弹框


    private OneListPopuwindow mPopWindow;
    private Drawable mGrayDownDrawable, mBlueUpDrawable;
    private CityChoicePopuwindowForDict mCityChoicePopwindow;
    private List<Name4ValueBean> mStateList;

    /**
     * Sorts a fresh first page and the whole list after each appended page, always in "asc" order.
     */
    private ListSortUtil<PushDoctorListBean.PushDoctorInfo> sortListUtil = new ListSortUtil<>();
    /**
     * Sticky group header decoration whose group rules are defined in initView; its cache is
     * cleared in onDestroy.
     */
    private NoCacheFirstHightPowerfulStickyDecoration decoration;

    /**
     * One-based page index: set to 1 by initData and refresh, raised before a load-more and
     * lowered again if that load fails.
     */
    private int pageNo = 1;
    /**
     * Sent as the "name" query parameter; it keeps its last applied value when Enter is pressed on
     * blank text.
     */
    private String keyworld = "";
    /**
     * Empty until the user picks an area, then the id of the picked province or city; sent as
     * "areaId".
     */
    private String mAreaId = "";//区域id
    /**
     * The chosen sort value is sent as the request's "seqType" parameter and changes only through
     * the sort popup.
     */
    private String mSortSelect = "1";//排序标识：1：最新注册  2：总患者最多 3：订单最多
    /**
     * When true, checkable rows on newly loaded pages are pre-checked, and the push sends
     * isDoctorAll "1" instead of doctor ids; unchecking any row sets it back to false.
     */
    private boolean choiceAll = false;//全选
    /**
     * Computed once in initView and passed to each popup when it is created, so both popups share
     * this height.
     */
    private int mPopScreenHeight = 0;

    /**
     * Area dictionary cached after the first fetch; a null or empty result leaves the next tap
     * fetching again.
     */
    private List<DictName4ID> mAreas;

    /**
     * Read from the intent in initView; used both to filter the doctor list and in the push
     * request.
     */
    private String goodsSaleId = "";//产品ID
    /**
     * Read from the intent in initView and used only when building the push request.
     */
    private String drugStockId = "";//库存ID

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_push_2_choice_doctor;
    }

    @Override
    protected void initView() {
        setTitleText("选择医生", true);
        ed_search = findViewById(R.id.ed_search);
        iv_search_delete = findViewById(R.id.iv_search_delete);
        tv_sort_area = findViewById(R.id.tv_sort_area);
        tv_new_register_tag = findViewById(R.id.tv_new_register_tag);
        refresh = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        iv_checkbox_all = findViewById(R.id.iv_checkbox_all);
        tv_choice_count = findViewById(R.id.tv_choice_count);

        // setCompoundDrawables uses the drawable's bounds rather than its intrinsic size, so each
        // arrow is given explicit 18dp bounds before use.
        mGrayDownDrawable = getResources().getDrawable(R.drawable.icon_arrow_gray_down_sanjiao);
        mGrayDownDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(18), DisplayUtil.getInstance().dip2px(18));
        mBlueUpDrawable = getResources().getDrawable(R.drawable.icon_arrow_blue_up_sanjiao);
        mBlueUpDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(18), DisplayUtil.getInstance().dip2px(18));

        tv_sort_area.setCompoundDrawables(null, null, mGrayDownDrawable, null);
        tv_new_register_tag.setCompoundDrawables(null, null, mGrayDownDrawable, null);
        iv_search_delete.setOnClickListener(this);
        tv_sort_area.setOnClickListener(this);
        tv_new_register_tag.setOnClickListener(this);
        iv_checkbox_all.setOnClickListener(this);
        findViewById(R.id.tv_choice_all).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);//推送给选择医生

        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderHeight(60f);

        mAdapter = new Push2ChoiceDoctorAdapter(Push2ChoiceDoctorActivity.this);
        recycler.setLayoutManager(new LinearLayoutManager(Push2ChoiceDoctorActivity.this, RecyclerView.VERTICAL, false));
        recycler.setAdapter(mAdapter);
        //单个item点击
        mAdapter.setOnStateDetailClick((index, bean) -> {
            if (bean.isCheck()) {
                choiceAll = false;
                iv_checkbox_all.setImageResource(R.drawable.icon_certify_gou_no);
            }
            bean.setCheck(!bean.isCheck());
            mAdapter.notifyItemChanged(index);
            // The count comes from the adapter as a String, which is why concat can append it
            // directly.
            tv_choice_count.setText("已选医生：".concat(mAdapter.getCheckCount()));
        });

        ed_search.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // This only toggles the clear button. The keyword is applied and searched on
                // enter or when the text is cleared.
                if (s != null) {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        iv_search_delete.setVisibility(View.VISIBLE);
                    } else {
                        iv_search_delete.setVisibility(View.GONE);
                    }
                } else {
                    iv_search_delete.setVisibility(View.GONE);
                }
            }
        });

        // Returning true consumes Enter so the field does not take it as input; blank text only
        // shows a toast and keeps the previous keyword.
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {//回车键
                String text = ed_search.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    keyworld = text;
                    hideInput();
                    initData();//执行搜索操作
                } else {
                    toast("请输入关键字");
                }
                return true;
            }
            return false;
        });

        // Both paths pass false so no progress dialog appears; the refresh header or footer shows
        // the loading state instead.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onFailure decrements it so the next load-more
                // asks for the same page again.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Re-enables load-more, which an earlier short page may have switched off.
                refresh.setNoMoreData(false);
                getData(false);
            }
        });

        // Rows are grouped by whether they can be checked: checkable rows form group "1" with a
        // zero-height header, and other rows form group "2" with a 33dp header inflated from
        // layout.
        decoration = NoCacheFirstHightPowerfulStickyDecoration.Builder.init(new PowerGroupHeightListener() {
            @Override
            public int getGroupViewHeight(int position) {
                // Unlike the other two callbacks, this one does not check that position is inside
                // the list.
                boolean canCheck = mAdapter.getmList().get(position).isCanCheck();
                return canCheck ? 0 : DisplayUtil.getInstance().dip2px(Push2ChoiceDoctorActivity.this, 33);
            }

            @Override
            public String getGroupName(int position) {
                if (mAdapter.getmList() != null && mAdapter.getmList().size() > position) {
                    boolean canCheck = mAdapter.getmList().get(position).isCanCheck();
                    return canCheck ? "1" : "2";
                } else {
                    return null;
                }
            }

            @Override
            public View getGroupView(int position) {
                if (mAdapter.getmList() != null && mAdapter.getmList().size() > position) {
                    @SuppressLint("InflateParams") View view = getLayoutInflater()
                            .inflate(R.layout.decoration_4choicedoctor_2push, null, false);
                    boolean canCheck = mAdapter.getmList().get(position).isCanCheck();
                    // 只有不可选的医生才显示分组头
                    if (!canCheck) {
                        return view;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }).setCacheEnable(true).build();

        recycler.addItemDecoration(decoration);
        mPopScreenHeight = DisplayUtil.getInstance().getWrapHeightNoBottombarAndTitlebar(this, 134);

        LogUtil.e(tag, "mPopScreenHeight====>" + mPopScreenHeight);
        // Both ids may be null if the launching intent does not supply them.
        goodsSaleId = getIntent().getStringExtra("goodsSaleId");
        drugStockId = getIntent().getStringExtra("drugStockId");
    }

    @Override
    public void initData() {
        super.initData();
        // Re-enables load-more and restarts at page 1, with a progress dialog. Search, clear, sort
        // and area choices all reload through this method.
        refresh.setNoMoreData(false);
        pageNo = 1;
        getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the header views the decoration cached because setCacheEnable(true) was used.
        if (decoration != null) decoration.clearCache();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_delete:
                // Clearing the box also clears the applied keyword and reloads at once, unlike
                // typing, which waits for Enter.
                ed_search.setText("");
                keyworld = "";
                initData();
                break;
            case R.id.tv_sort_area://筛选区域
                // The area list is fetched on the first tap and cached; doctorSelect opens the
                // popup once the data arrives.
                if (mAreas == null || mAreas.size() == 0) {
                    doctorSelect();
                } else {
                    showScreenAreaPopWindow(mAreas);
                }
                break;
            case R.id.tv_new_register_tag://筛选模式切换
                // Sort options are built once; "1" starts checked to match the default value of
                // mSortSelect.
                if (mStateList == null) {
                    mStateList = new ArrayList<>();
                    mStateList.add(new Name4ValueBean("最新注册", "1", true));
                    mStateList.add(new Name4ValueBean("总患者最多", "2", false));
                    mStateList.add(new Name4ValueBean("订单最多", "3", false));
                }
                showScreenDoctorTypePopWindow();
                break;
            case R.id.tv_choice_all:
            case R.id.iv_checkbox_all://全选
                choiceAll = !choiceAll;
                // Unchecking select-all sets the count to 0 directly, while checking it reads the
                // count back from the adapter.
                mAdapter.setChoiceAll(choiceAll);
                if (choiceAll) {
                    iv_checkbox_all.setImageResource(R.drawable.icon_certify_gou);
                    tv_choice_count.setText("已选医生：".concat(mAdapter.getCheckCount()));
                } else {
                    iv_checkbox_all.setImageResource(R.drawable.icon_certify_gou_no);
                    tv_choice_count.setText("已选医生：0");
                }
                break;

            case R.id.tv_submit://推送给选择医生
                showPushDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 推送提示弹窗
     */
    protected void showPushDialog() {
        // The dialog is built once and reused. Confirm starts the push and cancel only logs;
        // neither back nor an outside touch closes it.
        if (commonTipsDialog == null) {
            commonTipsDialog = CommonTipsDialog.buildAlert(this,
                    "是否将药品推送给所选医生", "取消", "确定",
                    (dialog, which) -> LogUtil.e("showDialog====>取消"),
                    (dialog, which) -> pushProductToDoctor());
            commonTipsDialog.setCancelable(false);//是否可以按返回键取消
            commonTipsDialog.setCanceledOnTouchOutside(false);//点击取消窗口不会消失
            commonTipsDialog.setVisiableTitle(false);
            commonTipsDialog.setTitle("推送给医生");
            commonTipsDialog.setMessageColor(R.color.color_666666);
        }
        commonTipsDialog.show();
    }

    private void showScreenDoctorTypePopWindow() {
        if (mPopWindow == null) {
            // The popup and its listeners are created only once; later opens reuse it with the
            // same mStateList, so check marks persist between opens.
            mPopWindow = new OneListPopuwindow(this, mPopScreenHeight);
            mPopWindow.setOnItemClickListener(index -> {
                Name4ValueBean itemBean = null;
                // Marks only the tapped index as checked. An index outside the list leaves
                // itemBean null, so the label, sort value and list stay unchanged.
                for (int i = 0; i < mStateList.size(); i++) {
                    if (index == i) {
                        itemBean = mStateList.get(i);
                        itemBean.setCheck(true);
                    } else {
                        mStateList.get(i).setCheck(false);
                    }
                }
                if (itemBean != null) {
                    tv_new_register_tag.setText(itemBean.getName());
                    mSortSelect = itemBean.getValue();
                    initData();
                }
            });
            mPopWindow.setOnDismissListener(() -> {
                // Dismissing the popup restores the gray text and down arrow that the open call
                // replaced.
                tv_new_register_tag.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                tv_new_register_tag.setCompoundDrawables(null, null, mGrayDownDrawable, null);
            });
            mPopWindow.setData(mStateList);
        }
        // Highlights the label and shows the up arrow while the popup is open.
        tv_new_register_tag.setTextColor(ContextCompat.getColor(this, R.color.color_4c88ff));
        tv_new_register_tag.setCompoundDrawables(null, null, mBlueUpDrawable, null);
        mPopWindow.showPopupWindow(tv_new_register_tag);
    }

    private void showScreenAreaPopWindow(List<DictName4ID> data) {
        if (mCityChoicePopwindow == null) {
            mCityChoicePopwindow = new CityChoicePopuwindowForDict(this, mPopScreenHeight);
            // A null choiceCity means only the parent entry was picked, so its name and id are
            // used; otherwise the city's are used.
            mCityChoicePopwindow.setOnItemClickListener((parentBean, choiceCity) -> {
                LogUtil.d(tag, "Area choice====>" + parentBean.getDictName() + "-"
                        + (choiceCity == null ? "" : choiceCity.getDictName()));
                if (choiceCity == null) {
                    tv_sort_area.setText(parentBean.getDictName());
                    mAreaId = parentBean.getDictId();
                } else {
                    tv_sort_area.setText(choiceCity.getDictName());
                    mAreaId = choiceCity.getDictId();
                }
                initData();
            });
            mCityChoicePopwindow.setOnDismissListener(() -> {
                tv_sort_area.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                tv_sort_area.setCompoundDrawables(null, null, mGrayDownDrawable, null);
            });
        }
        // Unlike the sort popup, this one gets its data again on every open.
        mCityChoicePopwindow.setData(data);
        tv_sort_area.setTextColor(ContextCompat.getColor(this, R.color.color_4c88ff));
        tv_sort_area.setCompoundDrawables(null, null, mBlueUpDrawable, null);
        mCityChoicePopwindow.showPopupWindow(tv_sort_area);
    }

    @SuppressLint("CheckResult")
    private void doctorSelect() {//筛选选择
        LogUtil.d(tag, "筛选数据---->");
        // Runs on the io scheduler and delivers to the main thread, so the popup is shown from
        // onSuccees on the UI thread.
        mDataManager.commonDicts("4")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<DictName4ID>>(this, true) {
                    @Override
                    protected void onSuccees(List<DictName4ID> data) throws Exception {
                        LogUtil.d(tag, "获取筛选数据成功");
                        mAreas = data;
                        // A null result becomes an empty list so the popup gets a non-null list;
                        // because it is empty, the next tap fetches again.
                        if (mAreas == null) mAreas = new ArrayList<>();
                        showScreenAreaPopWindow(mAreas);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取筛选数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // The error only shows as a toast, and no popup opens.
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getData(boolean showProgress) {
        LogUtil.d(tag, "获取获取推荐医生列表---->");
        // Page size is 10; onSuccees treats any page shorter than 10 as the last one.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("sortSelect", "1");
        params.put("name", keyworld);
        params.put("productType", "2");
        // The list always holds exactly the one product id from the intent.
        List<String> selectGoodsSaleIds = new ArrayList<>();
        selectGoodsSaleIds.add(goodsSaleId);
        params.put("selectGoodsSaleIds", selectGoodsSaleIds);
        params.put("areaId", mAreaId);
        params.put("seqType", mSortSelect);
        mDataManager.getPushDoctorList(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PushDoctorListBean>(this, showProgress) {
                    @Override
                    protected void onSuccees(PushDoctorListBean data) throws Exception {
                        // Pages after the first are appended. If select-all is on, checkable rows
                        // are pre-checked first; then the whole list is re-sorted and the count is
                        // read back from the adapter.
                        if (pageNo > 1) {
                            if (data == null) refresh.setNoMoreData(true);
                            else {
                                List<PushDoctorListBean.PushDoctorInfo> dataList = data.getList();
                                if (dataList != null && dataList.size() > 0) {
                                    List<PushDoctorListBean.PushDoctorInfo> drugLists = mAdapter.getmList();
                                    if (choiceAll) {
                                        for (PushDoctorListBean.PushDoctorInfo item : dataList) {
                                            if (item.isCanCheck()) {
                                                item.setCheck(choiceAll);
                                            }
                                        }
                                    }
                                    drugLists.addAll(dataList);
                                    // Sorting the combined list, not just the new page, puts
                                    // appended rows in order among the rows already shown.
                                    sortListUtil.sortPushDoctorList(drugLists, "asc");
                                    mAdapter.notifyDataSetChanged();
                                    tv_choice_count.setText("已选医生：".concat(mAdapter.getCheckCount()));
                                }
                                // For example, a page of 4 rows is shorter than 10, so load-more
                                // is switched off; a full page of 10 keeps it on, even if the next
                                // page turns out to be empty.
                                if (dataList == null || dataList.size() < 10) refresh.setNoMoreData(true);
                            }
                            refresh.finishLoadMore(true);
                        } else {
                            // The first page replaces the adapter data, so earlier check marks are
                            // lost unless select-all is on.
                            if (data == null) refresh.setNoMoreData(true);
                            else {
                                List<PushDoctorListBean.PushDoctorInfo> dataList = data.getList();
                                if (dataList != null && dataList.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    //排序
                                    sortListUtil.sortPushDoctorList(dataList, "asc");
                                    // Counted locally because the adapter holds no new data until
                                    // setmData below; it stays 0 when select-all is off.
                                    int checkCount = 0;
                                    if (choiceAll) {
                                        for (PushDoctorListBean.PushDoctorInfo item : dataList) {
                                            if (item.isCanCheck()) {
                                                item.setCheck(choiceAll);
                                                checkCount++;
                                            }
                                        }
                                    }
                                    mAdapter.setmData(dataList);
                                    tv_choice_count.setText("已选医生：".concat(String.valueOf(checkCount)));
                                } else {
                                    // An empty first page shows the empty view and clears the
                                    // adapter, so old rows do not remain.
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }

                                if (dataList == null || dataList.size() < 10) refresh.setNoMoreData(true);
                            }
                            refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取获取推荐医生列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // A failed load-more steps pageNo back so the next attempt retries the
                        // same page; a failed first page empties the list.
                        if (pageNo > 1) {
                            pageNo--;
                            refresh.finishLoadMore(true);
                        } else {
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            refresh.finishRefresh(true);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void pushProductToDoctor() {
        LogUtil.d(tag, "推荐药品给医生---->");
        Map<String, Object> params = new HashMap<>();
        // A single product is always sent, so the all-products flag is "0".
        params.put("isProductAll", "0");
        List<Push2DoctorPost4Product> products = new ArrayList<>();
        products.add(new Push2DoctorPost4Product(drugStockId, goodsSaleId));
        params.put("products", products);//推送药品信息

        if (choiceAll) {
            // With select-all on, no doctor ids are listed; the request sends the flag "1" with
            // empty doctors and noDoctors lists.
            params.put("isDoctorAll", "1");
            params.put("doctors", new ArrayList<>());
            params.put("noDoctors", new ArrayList<>());
        } else {
            params.put("isDoctorAll", "0");
            boolean noCheck = true;
            List<String> doctors = new ArrayList<>();
            List<PushDoctorListBean.PushDoctorInfo> lists = mAdapter.getmList();
            // Only rows that are both checkable and checked and have a non-empty doctorId are
            // sent; if none qualify, a toast is shown and no request is made.
            for (PushDoctorListBean.PushDoctorInfo item : lists) {
                if (item.isCanCheck() && item.isCheck()) {
                    if (!TextUtils.isEmpty(item.getDoctorId())) {
                        noCheck = false;
                        doctors.add(item.getDoctorId());
                    }
                }
            }
            if (noCheck) {
                toast("未选择推送的医生");
                return;
            }
            params.put("doctors", doctors);
            params.put("noDoctors", new ArrayList<>());
        }

        // Area id and keyword are sent even when doctors are listed explicitly. These are the
        // values last applied to load the visible list.
        Push2DoctorPost4AreaAndName doctorParams = new Push2DoctorPost4AreaAndName(mAreaId, keyworld);
        params.put("doctorParams", doctorParams);
        mDataManager.pushProductToDoctor(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        toast("推荐成功");
                        // setResult only records the result for the caller; this method does not
                        // close the screen.
                        setResult(Activity.RESULT_OK);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "推荐药品给医生失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // On failure the selection and list are left unchanged, so the user can
                        // confirm again.
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
