/*
 * Shows a paged list of doctors that can be narrowed by a search keyword and by area, department,
 * stage and doctor-type filters. Every search, filter choice, returned sub-screen or deletion
 * resets to page 1 through initData, which calls getData. getData reads the shared keyword,
 * filter-id and page fields to build each request. Area, department and stage options are fetched
 * from the server on the first tap and kept, and each filter popup is built once and reused.
 * Pull-to-refresh reloads page 1 and load-more appends the next page of 10.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.ui.doctor.manager.adapter.DoctorManagerAdapter;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDetailBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorListBean;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;
import com.cyrerel.represent.ui.doctor.manager.view.CityChoicePopuwindow;
import com.cyrerel.represent.ui.doctor.manager.view.DepartmentPopuwindow;
import com.cyrerel.represent.ui.doctor.manager.view.OneListPopuwindow;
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

/**
 * A single onClick dispatches by view id for the search-clear icon, the four filter headers and
 * the add-doctor button, all registered in initView.
 */
public class DoctorManagerActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    private DoctorManagerAdapter mAdapter;
    /**
     * One-based page index. onLoadMore increments it before requesting, a failed load-more
     * decrements it back, and initData and onRefresh reset it to 1. getData uses pageNo > 1 to
     * choose between appending and replacing rows.
     */
    private int pageNo = 1;
    /**
     * The trimmed search text, set when a search starts or is cleared. It is sent as doctorKey on every request,
     * including load-more, so paging keeps the current keyword.
     */
    private String keyworld = "";
    private EditText ed_search;
    private ImageView iv_search_delete;
    private TextView tv_sort_area;
    private TextView tv_sort_keshi;
    private TextView tv_sort_stage;
    private TextView tv_sort_doctor_state;
    private LinearLayout ll_no_drug;
    /**
     * An empty string matches the "全部医生" option of the state list built in onClick, so no doctor
     * type is selected until a choice is made.
     */
    private String mDoctorType = "";//医生类型 1-我的医生、0-医生团队
    /**
     * These id strings stay empty until a popup choice sets them, and getData sends them as they
     * are on every page request.
     */
    private String mDepartmentIds = "";//科室ids
    private String mStepIds = "";//阶段ids
    private String mAreaIds = "";//区域ids
    /**
     * 当前选中的筛选类型
     * true-表示阶段
     * false-表示医生状态
     */
    private boolean mScreenType = true;
    /**
     * The header currently tied to the shared one-list popup. Its dismiss listener resets this
     * view to gray, so the field must be updated before each show.
     */
    private TextView mScreenTypeView = null;
    /**
     * 灰色向下箭头
     */
    Drawable mGrayDownDrawable;
    /**
     * 蓝色向上箭头
     */
    Drawable mBlueUpDrawable;
    /**
     * 筛选弹窗高度
     */
    private int mPopScreenHeight = 0;
    /**
     * 区域筛选弹窗
     */
    private CityChoicePopuwindow mCityChoicePopwindow;
    /**
     * 科室筛选弹窗
     */
    private DepartmentPopuwindow mDepartmentPopwindow;
    /**
     * 筛选一级弹窗
     */
    private OneListPopuwindow mPopWindow;
    /**
     * 区域数据
     */
    private List<Name4ValueBean> mArea;
    /**
     * 科室数据
     */
    private List<Name4ValueBean> mDepartments;
    /**
     * 阶段数据
     */
    private List<Name4ValueBean> mStageList;
    /**
     * 医生状态数据
     */
    private List<Name4ValueBean> mStateList;

    @Override
    protected int getMainViewResourceId() {
        // Besides returning the layout id, this sets the status bar text color as a side effect
        // whenever the base class asks for the layout.
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_doctor_manager;
    }

    @Override
    protected void initView() {
        setTitleText("管理医生", true);
        ed_search = findViewById(R.id.ed_search);
        iv_search_delete = findViewById(R.id.iv_search_delete);
        tv_sort_area = findViewById(R.id.tv_sort_area);
        tv_sort_keshi = findViewById(R.id.tv_sort_keshi);
        tv_sort_stage = findViewById(R.id.tv_sort_stage);
        tv_sort_doctor_state = findViewById(R.id.tv_sort_doctor_state);
        ll_no_drug = findViewById(R.id.ll_no_drug);
        // setCompoundDrawables draws a drawable using its own bounds, so both arrows get an
        // explicit 18dp square first. One instance of each arrow is shared by all four headers.
        mGrayDownDrawable = getResources().getDrawable(R.drawable.icon_arrow_gray_down_sanjiao);
        mGrayDownDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(18), DisplayUtil.getInstance().dip2px(18));
        tv_sort_area.setCompoundDrawables(null, null, mGrayDownDrawable, null);
        tv_sort_keshi.setCompoundDrawables(null, null, mGrayDownDrawable, null);
        tv_sort_stage.setCompoundDrawables(null, null, mGrayDownDrawable, null);
        tv_sort_doctor_state.setCompoundDrawables(null, null, mGrayDownDrawable, null);
        mBlueUpDrawable = getResources().getDrawable(R.drawable.icon_arrow_blue_up_sanjiao);
        mBlueUpDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(18), DisplayUtil.getInstance().dip2px(18));
        iv_search_delete.setOnClickListener(this);
        tv_sort_area.setOnClickListener(this);
        tv_sort_keshi.setOnClickListener(this);
        tv_sort_stage.setOnClickListener(this);
        tv_sort_doctor_state.setOnClickListener(this);
        findViewById(R.id.btn_add_doctor).setOnClickListener(this);
        LoginUserBean data = UserCenterUtils.getInstance().getUserData();
        // 医生状态筛选仅对 memberType 非 "0" 的用户显示
        if (data != null && !TextUtils.isEmpty(data.getMemberType()) && !data.getMemberType().equals("0")) {
            tv_sort_doctor_state.setVisibility(View.VISIBLE);
        } else {
            tv_sort_doctor_state.setVisibility(View.GONE);
        }
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderHeight(60);
        recycler = findViewById(R.id.recycler);
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new DoctorManagerAdapter(this);
        recycler.setAdapter(mAdapter);
        // openDetail passes the bean under the key "data" with request code 105, so
        // onActivityResult can reload the list. onDelete ignores the position and asks the server
        // to delete, and the list is then reloaded rather than edited in place.
        mAdapter.setOnDtailClick(new DoctorManagerAdapter.OnDetailClick() {
            @Override
            public void openDetail(DoctorDetailBean bean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                CommonTools.getInstance().startActivityForResult(DoctorManagerActivity.this, DoctorDetailActivity.class, bundle, 105);
            }

            @Override
            public void onDelete(int position, DoctorDetailBean bean) {
                doctorDelete(bean);
            }
        });
        // Typing only toggles the clear icon; no search runs until Enter is pressed.
        ed_search.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String text = s.toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        iv_search_delete.setVisibility(View.VISIBLE);
                    } else {
                        iv_search_delete.setVisibility(View.GONE);
                    }
                } else {
                    iv_search_delete.setVisibility(View.GONE);
                }
            }
        });
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            // Enter is consumed (returns true) whether or not a search starts, so it never inserts
            // text. An empty keyword only shows a toast; clearing
            // the search goes through iv_search_delete instead.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String text = ed_search.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // keyworld changes only here and in the clear-icon handler. Text edited
                    // without pressing Enter therefore leaves the previous keyword in force for
                    // refresh and paging.
                    keyworld = text;
                    hideInput();
                    initData();
                } else {
                    toast("请输入关键字");
                }
                return true;
            }
            return false;
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFailure steps it back so the next
                // load-more retries the same page.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging and re-enables load-more like initData, but passes
                // false for hasDialog where initData passes true.
                pageNo = 1;
                refresh.setNoMoreData(false);
                getData(false);
            }
        });
        // Computed once and shared by the area, department and one-list popups.
        mPopScreenHeight = DisplayUtil.getInstance().getWrapHeightNoBottombarAndTitlebar(this, 134);
        LogUtil.e(tag, "mPopScreenHeight====>" + mPopScreenHeight);
    }

    @Override
    public void initData() {
        super.initData();
        // Load-more is re-enabled because an earlier last page may have switched it off.
        refresh.setNoMoreData(false);
        pageNo = 1;
        getData(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_doctor://添加医生
                CommonTools.getInstance().startActivityForResult(this, AddDoctorActivity.class, null, 104);
                break;
            case R.id.iv_search_delete:
                // Clearing the text also fires the watcher, which hides this icon because the text
                // is now empty.
                ed_search.setText("");
                keyworld = "";
                initData();
                break;
            case R.id.tv_sort_area://筛选区域
                // An empty cache starts a fetch whose success callback opens the popup. A fetch
                // that returns an empty list leaves the cache empty, so the next tap fetches
                // again.
                if (mArea == null || mArea.size() == 0) {
                    doctorSelectAreas(true);
                } else {
                    showScreenAreaPopWindow();
                }
                break;
            case R.id.tv_sort_keshi://筛选科室
                if (mDepartments == null || mDepartments.size() == 0) {
                    doctorSelectDepartments(true);
                } else {
                    showScreenDepartmentPopWindow();
                }
                break;
            case R.id.tv_sort_stage://筛选阶段
                if (mStageList == null || mStageList.size() == 0) {
                    doctorSelectSteps(true);
                } else {
                    showScreenPopWindow(mStageList, tv_sort_stage, true);
                }
                break;
            case R.id.tv_sort_doctor_state://筛选医生状态
                // Doctor-state options are built locally once, not fetched. Their values "", "1"
                // and "0" go straight into mDoctorType, and the first entry starts checked.
                if (mStateList == null) {
                    mStateList = new ArrayList<>();
                    mStateList.add(new Name4ValueBean("全部医生", "", true));
                    mStateList.add(new Name4ValueBean("我的医生", "1", false));
                    mStateList.add(new Name4ValueBean("团队医生", "0", false));
                }
                showScreenPopWindow(mStateList, tv_sort_doctor_state, false);
                break;

        }
    }

    /**
     * 筛选区域弹窗
     */
    private void showScreenAreaPopWindow() {
        // The listener, dismiss handler and data are set only when the popup is first created;
        // later taps just re-show it.
        if (mCityChoicePopwindow == null) {
            mCityChoicePopwindow = new CityChoicePopuwindow(this, mPopScreenHeight);
            mCityChoicePopwindow.setOnItemClickListener((provinceData, cityData) -> {
                LogUtil.d(tag, "Area choice====>" + provinceData.getName() + "-" + (cityData != null ? cityData.getName() : ""));
                // A null city means a whole province was chosen, so its value becomes areaIds.
                // Otherwise the city's value and name are used.
                if (cityData == null) {
                    tv_sort_area.setText(provinceData.getName());
                    mAreaIds = provinceData.getValue();
                } else {
                    tv_sort_area.setText(cityData.getName());
                    mAreaIds = cityData.getValue();
                }
                initData();
            });
            mCityChoicePopwindow.setOnDismissListener(() -> {
                tv_sort_area.setTextColor(ContextCompat.getColor(DoctorManagerActivity.this, R.color.color_666666));
                tv_sort_area.setCompoundDrawables(null, null, mGrayDownDrawable, null);
            });
            mCityChoicePopwindow.setData(mArea);
        }
        // Highlights the header in blue with an up arrow while open; the dismiss listener restores
        // gray text and the down arrow.
        tv_sort_area.setTextColor(ContextCompat.getColor(DoctorManagerActivity.this, R.color.color_4c88ff));
        tv_sort_area.setCompoundDrawables(null, null, mBlueUpDrawable, null);
        mCityChoicePopwindow.showPopupWindow(tv_sort_area);
    }

    /**
     * 科室筛选弹窗
     */
    private void showScreenDepartmentPopWindow() {
        if (mDepartmentPopwindow == null) {
            mDepartmentPopwindow = new DepartmentPopuwindow(this, mPopScreenHeight);
            mDepartmentPopwindow.setOnItemTwoClickListener((position, childPosition) -> {
                LogUtil.d(tag, "Area choice====>" + position.getName() + "-" + (childPosition != null ? childPosition.getName() : ""));
                // Same rule as the area popup: with no child selected the parent department's
                // value and name are used.
                if (childPosition == null) {
                    tv_sort_keshi.setText(position.getName());
                    mDepartmentIds = position.getValue();
                } else {
                    tv_sort_keshi.setText(childPosition.getName());
                    mDepartmentIds = childPosition.getValue();
                }
                initData();
            });
            mDepartmentPopwindow.setOnDismissListener(() -> {
                tv_sort_keshi.setTextColor(ContextCompat.getColor(DoctorManagerActivity.this, R.color.color_666666));
                tv_sort_keshi.setCompoundDrawables(null, null, mGrayDownDrawable, null);
            });
            mDepartmentPopwindow.setData(mDepartments);
        }
        tv_sort_keshi.setTextColor(ContextCompat.getColor(DoctorManagerActivity.this, R.color.color_4c88ff));
        tv_sort_keshi.setCompoundDrawables(null, null, mBlueUpDrawable, null);
        mDepartmentPopwindow.showPopupWindow(tv_sort_keshi);
    }

    /**
     * @param screenType true-阶段；false-医生状态
     */
    private void showScreenPopWindow(List<Name4ValueBean> list, TextView view, boolean screenType) {
        // Both fields are set before the possible creation below, so the shared listeners act on
        // the filter just tapped.
        mScreenType = screenType;
        mScreenTypeView = view;
        if (mPopWindow == null) {
            mPopWindow = new OneListPopuwindow(this, mPopScreenHeight);
            mPopWindow.setOnItemClickListener(position -> {
                if (mScreenType) {//阶段
                    Name4ValueBean info = null;
                    // Marks only the clicked index as checked and clears the rest. For example,
                    // position 2 in a three-item list checks item 2 and unchecks items 0 and 1. A
                    // position outside the list leaves info null, so nothing is applied.
                    for (int i = 0; i < mStageList.size(); i++) {
                        if (position == i) {
                            info = mStageList.get(i);
                            info.setCheck(true);
                        } else {
                            mStageList.get(i).setCheck(false);
                        }
                    }
                    if (info != null) {
                        tv_sort_stage.setText(info.getName());
                        mStepIds = info.getValue();
                        initData();
                    }
                } else {//医生状态
                    Name4ValueBean info = null;
                    for (int i = 0; i < mStateList.size(); i++) {
                        if (position == i) {
                            info = mStateList.get(i);
                            info.setCheck(true);
                        } else {
                            mStateList.get(i).setCheck(false);
                        }
                    }
                    if (info != null) {
                        tv_sort_doctor_state.setText(info.getName());
                        mDoctorType = info.getValue();
                        initData();
                    }
                }
            });
            mPopWindow.setOnDismissListener(() -> {
                if (mScreenTypeView != null) {
                    mScreenTypeView.setTextColor(ContextCompat.getColor(DoctorManagerActivity.this, R.color.color_666666));
                    mScreenTypeView.setCompoundDrawables(null, null, mGrayDownDrawable, null);
                }
            });
        }
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(DoctorManagerActivity.this, R.color.color_4c88ff));
            view.setCompoundDrawables(null, null, mBlueUpDrawable, null);
        }
        // Data is set on every show, unlike the area and department popups, because this popup
        // switches between the stage list and the state list.
        mPopWindow.setData(list);
        mPopWindow.showPopupWindow(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens leave the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
            return;
        }
        // Both request codes reload page 1 and pass RESULT_OK on to whoever started this activity,
        // so the caller learns the list changed.
        if (requestCode == 104) {//添加医生完成
            setResult(Activity.RESULT_OK);
            initData();
        } else if (requestCode == 105) {//医生详情返回
            setResult(Activity.RESULT_OK);
            initData();
        }
    }

    /**
     * 获取医生数据列表
     */
    private void getData(boolean hasDialog) {
        LogUtil.d(tag, "获取医生列表---->");
        // pageSize 10 matches the size checks in onSuccees that turn off load-more; registered is
        // always sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", 10);
        map.put("doctorKey", keyworld);
        map.put("areaIds", mAreaIds);
        map.put("departmentIds", mDepartmentIds);
        map.put("stepIds", mStepIds);
        map.put("doctorType", mDoctorType);
        map.put("registered", "");
        mDataManager.doctorDoctors(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DoctorListBean>(this, hasDialog) {
                    @Override
                    protected void onSuccees(DoctorListBean data) throws Exception {
                        // Load-more branch: rows are appended. If page 2 returns 7 rows, they are
                        // added and load-more stops because 7 < 10. A full page of 10 keeps
                        // load-more on, and an empty next page then stops it.
                        if (pageNo > 1) {
                            if (data != null) {
                                List<DoctorDetailBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    mAdapter.addList(list);
                                }
                                if (list == null || list.size() < 10) {
                                    refresh.setNoMoreData(true);
                                }
                            } else {
                                refresh.setNoMoreData(true);
                            }
                            refresh.finishLoadMore(true);
                        } else {
                            // First-page branch: an empty or null list clears the adapter and
                            // shows the empty view. A null response only stops load-more and
                            // leaves the rows and empty view unchanged.
                            if (data != null) {
                                List<DoctorDetailBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(list);
                                } else {
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }
                                if (list == null || list.size() < 10) {
                                    refresh.setNoMoreData(true);
                                }
                            } else {
                                refresh.setNoMoreData(true);
                            }
                            // finishRefresh runs even when the load came from initData rather than
                            // a pull gesture.
                            refresh.finishRefresh(true);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取医生列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // A failed load-more rolls pageNo back so the same page is requested next
                        // time. A failed first page clears the rows and shows the empty view.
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

    /**
     * 获取区域筛选项
     */
    private void doctorSelectAreas(boolean hasDialog) {
        LogUtil.d(tag, "区域筛选数据---->");
        mDataManager.doctorSelectAreas("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Name4ValueBean>>(this, hasDialog) {
                    @Override
                    protected void onSuccees(List<Name4ValueBean> data) throws Exception {
                        LogUtil.d(tag, "获取区域筛选数据成功");
                        // A null response is replaced by an empty list, so the popup always
                        // receives a non-null list.
                        mArea = data;
                        if (data == null) {
                            mArea = new ArrayList<>();
                        }
                        showScreenAreaPopWindow();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failure only reports the error; the cache stays empty, so the next tap
                        // retries the fetch.
                        LogUtil.d(tag, "获取区域筛选数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 获取科室筛选项
     */
    private void doctorSelectDepartments(boolean hasDialog) {
        LogUtil.d(tag, "科室筛选数据---->");
        mDataManager.doctorSelectDepartments("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Name4ValueBean>>(this, hasDialog) {
                    @Override
                    protected void onSuccees(List<Name4ValueBean> data) throws Exception {
                        LogUtil.d(tag, "获取科室筛选数据成功");
                        mDepartments = data;
                        if (data == null) {
                            mDepartments = new ArrayList<>();
                        }
                        showScreenDepartmentPopWindow();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取科室筛选数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 获取阶段筛选项
     */
    private void doctorSelectSteps(boolean hasDialog) {
        LogUtil.d(tag, "阶段筛选数据---->");
        mDataManager.doctorSelectSteps("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Name4ValueBean>>(this, hasDialog) {
                    @Override
                    protected void onSuccees(List<Name4ValueBean> data) throws Exception {
                        // The stage popup opens straight after a successful fetch, using the same
                        // path as a tap with cached data.
                        LogUtil.d(tag, "获取阶段筛选数据成功");
                        mStageList = data;
                        if (data == null) {
                            mStageList = new ArrayList<>();
                        }
                        showScreenPopWindow(mStageList, tv_sort_stage, true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取阶段筛选数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 删除医生
     */
    private void doctorDelete(DoctorDetailBean data) {
        LogUtil.d(tag, "删除医生---->");
        // The delete id comes from the nested doctorDevelop object. Without it no request is sent.
        if (data == null || data.getDoctorDevelop() == null) {
            toast("数据错误！");
            return;
        }
        mDataManager.doctorDelete(data.getDoctorDevelop().getDoctorDevelopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "删除医生数据删除成功");
                        toast("删除成功");
                        // Reloads page 1 instead of removing the row locally, and marks the result
                        // OK for the caller.
                        initData();
                        setResult(Activity.RESULT_OK);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "删除医生数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // Shows a fixed message instead of the server's error text, unlike the
                        // list and filter fetches.
                        toast("删除失败");
                    }
                });
    }
}
