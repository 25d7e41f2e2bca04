/*
 * Shows a paged list of product push records, filtered by personal or team type, keyword, push
 * status, and month or date range, and sorted by time. Each filter change writes one of the
 * activity's fields and calls initData, which resets to page 1 and calls getData. Pull-to-refresh
 * and load-more also call getData, and every request is built from those same shared fields. Page
 * 1 replaces the adapter's list and later pages append to it. A page shorter than 10 items stops
 * further load-more, and while the refresh layout is busy the mCanClick flag blocks the top
 * controls.
 */
package com.cyrerel.represent.ui.mine.tuisong;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.tuisong.adapter.TuisongAdapter;
import com.cyrerel.represent.ui.mine.tuisong.model.TuisongItemBean;
import com.cyrerel.represent.ui.mine.tuisong.model.TuisongkListBean;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.TextWatchAdapter;
import com.cyrerel.represent.views.pickertime.TimePickerViewForShaixuan;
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

/**
 * @Description 产品推送记录
 */
public class TuisongActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cleared by the refresh-state listener whenever the layout leaves RefreshState.None, so tab,
     * search-clear, status, time and sort clicks are ignored while a refresh or load-more runs;
     * the status popup items are not gated by it.
     */
    private boolean mCanClick = true;//是否可以点击顶部切换按钮
    /**
     * onLoadMore increments this before the request and onFailure decrements it again, so a failed
     * load-more retries the same page.
     */
    private int pageNo = 1;//存储当前分页
    private TextView tag_mine;//个人推送
    private ImageView tv_red_point_mine;//个人推送标题红点
    private TextView tag_team;//团队推送
    private ImageView tv_red_point_team;//团队推送标题红点
    /**
     * Sent as the type parameter; the tab clicks switch it and tell the adapter which mode to
     * render through setIsMine.
     */
    private String type = "1";//类型 1-个人 2-团队
    private ImageView iv_search_delete;//清除搜索内容按钮
    private EditText ed_search;//搜索
    /**
     * Changes only on Enter with non-empty text or through the clear button; typing or deleting in
     * the box alone leaves the last submitted keyword in use.
     */
    private String keyworld = "";//搜索关键词
    private TuisongAdapter mAdapter;
    private TextView tv_state;//推送状态
    private TextView tv_time;//推送时间
    private TextView tv_time_sort;//推送时间排序
    /**
     * getData maps this to the sort parameter: true sends "2", false sends "1".
     */
    private boolean isDrop = true;//true 降序 false 升序
    //下拉刷新Head,加载更多Foot控件
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    private LinearLayout ll_no_drug;//无数据

    /**
     * The status popup and its content view are created on first use and reused afterwards.
     */
    private PopupWindow pop_for_state;
    private View view_for_state;

    /**
     * An empty string means no status filter and is what the "全部状态" item sets.
     */
    private String mPushCode = "";//推送状态 2 已接受 3 推送失败 4 已读 0 未读

    //时间选择器
    private TimePickerViewForShaixuan dayChoiceView;
    /**
     * Holds the picker callback code (0, 1 or 2) and is passed back to the picker's setTime each
     * time it is shown.
     */
    private int timeShaiType = 0; //时间筛选类型
    /**
     * At most one of mMonth or the mStartDay/mEndDay pair is non-empty, because each picker choice
     * clears the other.
     */
    private String mMonth = "";//月份
    private String mStartDay = "";//开始时间
    private String mEndDay = ""; //结束时间

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_tuisong;
    }

    @Override
    protected void initView() {
        setTitleText("推送记录", true);

        tag_mine = findViewById(R.id.tag_mine);
        tv_red_point_mine = findViewById(R.id.tv_red_point_mine);
        tag_team = findViewById(R.id.tag_team);
        tv_red_point_team = findViewById(R.id.tv_red_point_team);

        ed_search = findViewById(R.id.ed_search);
        iv_search_delete = findViewById(R.id.iv_search_delete);

        tv_state = findViewById(R.id.tv_state);
        tv_time = findViewById(R.id.tv_time);
        tv_time_sort = findViewById(R.id.tv_time_sort);

        refresh = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);


        // One Drawable instance, sized to a 20dp square, serves as the right-hand arrow on both
        // labels; setCompoundDrawables needs these explicit bounds to draw it.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_black_down_p20);
        rightDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(20), DisplayUtil.getInstance().dip2px(20));
        tv_state.setCompoundDrawables(null, null, rightDrawable, null);
        tv_time.setCompoundDrawables(null, null, rightDrawable, null);

        // The sort label starts with the icon for the initial descending order; the sort click
        // swaps it.
        Drawable rightDrawable1 = getResources().getDrawable(R.drawable.icon_arrow_up_down_p20);
        rightDrawable1.setBounds(0, 0, DisplayUtil.getInstance().dip2px(20), DisplayUtil.getInstance().dip2px(20));
        tv_time_sort.setCompoundDrawables(null, null, rightDrawable1, null);

        // All top controls share this activity's onClick, which dispatches on view id.
        tag_mine.setOnClickListener(this);
        tag_team.setOnClickListener(this);
        iv_search_delete.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_time_sort.setOnClickListener(this);
        //下拉刷新控件初始化
        refresh.setRefreshHeader(new ClassicsHeader(this));//设置 经典(Classics) Header
        refresh.setHeaderHeight(60f);//Header标准高度（单位dp）


        //RecyclerVIew初始化
        mAdapter = new TuisongAdapter(this, true);
        // The adapter was created in personal mode (true), matching the initial type "1".
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler.setAdapter(mAdapter);


        //搜索框监听
        ed_search.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the trimmed text is non-empty. The keyword
                // itself is applied on Enter.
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
        //搜索监听
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            // Returning true for Enter consumes the key so it reaches no other handler; every
            // other key returns false and passes through.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String text = ed_search.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {//若输入框不为空
                    keyworld = text;
                    hideInput();
                    // autoRefresh runs the onRefresh callback below, which resets pageNo and the
                    // no-more-data flag and calls getData(false) with the new keyword.
                    refresh.autoRefresh();
                } else {//若输入框为空
                    toast("请输入关键字");
                }
                return true;
            }
            return false;
        });

        refresh.setOnStatListener(state -> {
            if (state == RefreshState.None) {
                mCanClick = true;
            } else {
                mCanClick = false;
            }
        });
        //下拉刷新和上拉加载控件监听
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData treats any pageNo above 1 as an append and undoes this increment on
                // failure.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Re-enables load-more, which an earlier short page may have turned off.
                refresh.setNoMoreData(false);
                getData(false);
            }
        });

    }

    @Override
    public void initData() {
        // Entry point for every filter change: it resets paging and the no-more-data flag, then
        // fetches page 1 with isShowLoading true instead of going through autoRefresh.
        refresh.setNoMoreData(false);
        pageNo = 1;
        getData(true);
    }

    /**
     * 显示时间筛选控件
     */
    private void showChooseTime() {
        // The picker is built only once; later calls just set its mode and show it again, and the
        // callback keeps writing this activity's fields.
        if (dayChoiceView == null) {
            dayChoiceView = new TimePickerViewForShaixuan.Builder(this, (code, msg, monthStr, startDay, endDay) -> {
                LogUtil.e("code==>" + code);
                LogUtil.e("msg==>" + msg);
                LogUtil.e("monthStr==>" + monthStr);
                LogUtil.e("startDay==>" + startDay);
                LogUtil.e("endDay==>" + endDay);

                // Codes -2 and -1 leave the filters untouched; 0, 1 and 2 store the mode, update
                // the label, clear the unused fields and reload from page 1.
                switch (code) {
                    case -2://取消
                        break;
                    case -1://超限
                        toast(msg);
                        break;
                    case 0://全部
                        timeShaiType = code;
                        tv_time.setText("全部时间");
                        mMonth = "";
                        mStartDay = "";
                        mEndDay = "";
                        initData();
                        break;
                    case 1://月份
                        tv_time.setText(monthStr);
                        timeShaiType = code;
                        // A label shaped like YYYY年MM月 becomes YYYY-MM for the month parameter.
                        mMonth = monthStr.replace("年", "-").replace("月", "");
                        mStartDay = "";
                        mEndDay = "";
                        initData();
                        break;
                    case 2://时间段
                        // The label joins both raw picker strings with a hyphen, while the stored
                        // values are converted separately below.
                        tv_time.setText(startDay.concat("-").concat(endDay));
                        timeShaiType = code;
                        mMonth = "";
                        // Each YYYY年MM月DD日 string becomes YYYY-MM-DD for the startDay and endDay
                        // parameters.
                        mStartDay = startDay.replace("年", "-").replace("月", "-").replace("日", "");
                        mEndDay = endDay.replace("年", "-").replace("月", "-").replace("日", "");
                        initData();
                        break;
                }
            }).isCyclic(true)
                    .setOutSideCancelable(true)
                    .build();
            dayChoiceView.setKeyBackCancelable(true);
        }
        // Passes the last chosen mode with empty strings for the other three arguments on every
        // show.
        dayChoiceView.setTime(timeShaiType, "", "", "");
        dayChoiceView.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Popup items skip the mCanClick check; each sets the label and hands its status code
            // to choiceState.
            case R.id.pop_all:
                tv_state.setText("全部状态");
                choiceState("");
                break;
            case R.id.pop_unread:
                tv_state.setText("未读");
                choiceState("0");
                break;
            case R.id.pop_readed:
                tv_state.setText("已读");
                choiceState("4");
                break;
            case R.id.pop_send_err:
                tv_state.setText("推送失败");
                choiceState("3");
                break;
            case R.id.pop_accepted:
                tv_state.setText("已接受");
                choiceState("2");
                break;

            case R.id.tag_mine://个人推送
                // The selected tab is also disabled by resetTagView, so tapping the tab already
                // shown fires no click and causes no reload.
                if (mCanClick) {
                    type = "1";
                    resetTagView(tag_mine, tag_team);
                    mAdapter.setIsMine(true);
                    initData();
                }
                break;
            case R.id.tag_team://团队推送
                if (mCanClick) {
                    type = "2";
                    resetTagView(tag_team, tag_mine);
                    mAdapter.setIsMine(false);
                    initData();
                }
                break;
            case R.id.iv_search_delete://清除搜索内容
                if (mCanClick) {
                    // Setting empty text also hides the clear button through the text watcher.
                    ed_search.setText("");
                    keyworld = "";
                    //搜索
                    initData();
                }
                break;
            case R.id.tv_state://推送状态
                if (mCanClick) {
                    showChoiceStatePop();
                }
                break;
            case R.id.tv_time://推送时间
                if (mCanClick) {
                    showChooseTime();
                }
                break;
            case R.id.tv_time_sort://排序
                if (mCanClick) {
                    // Each tap flips the order and reloads page 1, showing icon_arrow_up_down_p20
                    // for descending and icon_up_padding for ascending.
                    isDrop = !isDrop;
                    Drawable rightDrawable1 = getResources().getDrawable(isDrop ? R.drawable.icon_arrow_up_down_p20 : R.drawable.icon_up_padding);
                    rightDrawable1.setBounds(0, 0, DisplayUtil.getInstance().dip2px(20), DisplayUtil.getInstance().dip2px(20));
                    tv_time_sort.setCompoundDrawables(null, null, rightDrawable1, null);
                    //排序并请求数据
                    initData();
                }
                break;
        }
    }

    /**
     * Stores the status code, closes the popup if it is open and reloads from page 1.
     */
    private void choiceState(String code) {
        mPushCode = code;
        if (pop_for_state != null && pop_for_state.isShowing()) {
            pop_for_state.dismiss();
        }
        //刷新查询
        initData();
    }


    private void showChoiceStatePop() {
        if (view_for_state == null) {
            view_for_state = LayoutInflater.from(this).inflate(R.layout.pop_tuisong_state, null);
            view_for_state.findViewById(R.id.pop_all).setOnClickListener(this);
            view_for_state.findViewById(R.id.pop_unread).setOnClickListener(this);
            view_for_state.findViewById(R.id.pop_readed).setOnClickListener(this);
            view_for_state.findViewById(R.id.pop_send_err).setOnClickListener(this);
            view_for_state.findViewById(R.id.pop_accepted).setOnClickListener(this);
        }
        if (pop_for_state == null) {
            pop_for_state = new PopupWindow(view_for_state, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pop_for_state.setFocusable(true);// 设置允许获取焦点
            pop_for_state.setOutsideTouchable(true);// 设置允许在外点击消失
            pop_for_state.setAnimationStyle(R.style.popwindow_anim_style_top);
        }
        // Anchored under the status label and shifted up by 50 pixels, not dp.
        pop_for_state.showAsDropDown(tv_state, 0, -50);
    }

    /**
     * 获取推送列表
     */
    private void getData(boolean isShowLoading) {
        LogUtil.d(tag, "获取资金流水列表---->");
        // Every filter field is read at call time, so a change made before a load-more also
        // applies to the next page.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // This page size must match the size < 10 checks below that end load-more.
        params.put("pageSize", 10);
        params.put("pushCode", mPushCode);
        params.put("month", mMonth);
        params.put("startDay", mStartDay);
        params.put("endDay", mEndDay);
        params.put("name", keyworld);
        params.put("sort", isDrop ? "2" : "1");
        params.put("type", type);
        mDataManager.getPushProductList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TuisongkListBean>(this, isShowLoading) {
                    @Override
                    protected void onSuccees(TuisongkListBean data) throws Exception {
                        // A pageNo above 1 marks a load-more that appends and calls
                        // finishLoadMore; page 1 replaces the list and calls finishRefresh,
                        // including when initData started it without autoRefresh.
                        if (pageNo > 1) {
                            if (data != null) {
                                List<TuisongItemBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    mAdapter.addList(list);
                                }
                                // A page shorter than 10 is treated as the last one: 7 items on
                                // page 3 are appended and load-more is disabled, while exactly 10
                                // leaves it on, so one more request may come back empty.
                                if (list == null || list.size() < 10) {
                                    refresh.setNoMoreData(true);
                                }
                            } else {
                                refresh.setNoMoreData(true);
                            }
                            refresh.finishLoadMore(true);
                        } else {
                            // An empty or missing first-page list clears the adapter and shows the
                            // no-data view.
                            if (data != null) {
                                List<TuisongItemBean> list = data.getList();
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
                                // Null data only stops further paging and leaves the current list
                                // and no-data view as they were.
                                refresh.setNoMoreData(true);
                            }
                            refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取推送列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // A failed load-more steps pageNo back so the next attempt asks for the
                        // same page; a failed first page clears the list and shows the no-data
                        // view.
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

    //选中的tag和未选中的tag
    private void resetTagView(TextView selectView, TextView notSelectView) {
        // A disabled view fires no click, which keeps the already selected tab from reloading its
        // own data.
        selectView.setEnabled(false);
        selectView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        notSelectView.setEnabled(true);
        notSelectView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
