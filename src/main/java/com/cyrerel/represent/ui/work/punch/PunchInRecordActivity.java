/*
 * Shows a paged list of punch-in records under two tabs, with pull-to-refresh, load-more and an
 * export menu. initView wires the views, the adapter callbacks and the refresh listeners. initData
 * and the refresh listeners reset or advance pageNo and call getData, which fetches ten rows for
 * the current type and replaces the list on page 1 or appends to it on later pages. Tab clicks
 * change type and restart from page 1, but only while the refresh layout is idle. Choosing a month
 * or a day range in the export time picker stores that filter in fields and calls exportFiles;
 * child screens that return RESULT_OK on request code 104 trigger a reload.
 */
package com.cyrerel.represent.ui.work.punch;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.ui.work.punch.adapter.PunchInRecordAdapter;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordBean;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordItemBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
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

public class PunchInRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tag_all;
    private ImageView tv_red_point_all;
    private TextView tag_hold;
    private ImageView tv_red_point_hold;
    /**
     * Drives both pull-to-refresh and load-more; its state listener feeds mCanClick, and its
     * no-more-data flag is set by getData once a short page arrives.
     */
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    private LinearLayout ll_no_drug;
    private PunchInRecordAdapter mAdapter;
    private CommonTipsDialog commonTipsDialog;

    //刷新或加载中时不响应标签切换
    private boolean mCanClick = true;

    /**
     * 1-based page index sent to the server; load-more increments it before requesting, refresh
     * and tab switches reset it to 1, and a failed load-more rolls it back.
     */
    private int pageNo = 1;

    //0-全部打卡，1-待处理
    private String type = "0";
    /**
     * Built on the first export request and then reused, so its callback keeps writing the same
     * filter fields.
     */
    private TimePickerViewForShaixuan dayChoiceView;

    //区分是按月下载还是按天下载
    //0-全部，1-按月，2-按时间
    private int timeShaiType = 0;
    //选择需要导出的月份
    private String mMonth = "";
    //开始天时间
    private String mStartDay = "";
    //结束天时间
    private String mEndDay = "";


    private PopupWindow pop4Export;
    private View view_for_export;

    @Override
    protected int getMainViewResourceId() {
        // Adjusts the status bar text styling as a side effect before the layout id is handed to
        // the base class.
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_punch_in_record;
    }

    @Override
    protected void initView() {
        setTitleText("打卡记录", true);
        tag_all = findViewById(R.id.tag_all);
        tv_red_point_all = findViewById(R.id.tv_red_point_all);
        tag_hold = findViewById(R.id.tag_hold);
        tv_red_point_hold = findViewById(R.id.tv_red_point_hold);
        refresh = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        tag_all.setOnClickListener(this);
        tag_hold.setOnClickListener(this);

        //头部刷新样式
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // Fixes the height of the refresh header.
        refresh.setHeaderHeight(60);

        //适配器
        mAdapter = new PunchInRecordAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recycler.setAdapter(mAdapter);
        // Detail, comment and feedback screens all use request code 104, so onActivityResult
        // treats a result from any of them the same way.
        mAdapter.setOnButtonClickListener(new PunchInRecordAdapter.OnButtonClickListener() {
            @Override
            public void onDetailClick(PunchInRecordItemBean data) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                CommonTools.getInstance().startActivityForResult(PunchInRecordActivity.this, PunchInRecordDetailActivity.class, bundle, 104);
            }

            @Override
            public void onCommentClick(PunchInRecordItemBean data) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataType", 123);
                bundle.putSerializable("data", data);
                CommonTools.getInstance().startActivityForResult(PunchInRecordActivity.this, PunchInRecordCommentActivity.class, bundle, 104);
            }

            @Override
            public void onFeedbackClick(PunchInRecordItemBean data) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataType", 123);
                bundle.putSerializable("data", data);
                CommonTools.getInstance().startActivityForResult(PunchInRecordActivity.this, PunchInRecordFeedbackActivity.class, bundle, 104);
            }
        });

        //刷新状态监听
        refresh.setOnStatListener(state -> {
            if (state == RefreshState.None)
                mCanClick = true;
            else
                mCanClick = false;
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, onFailure
                // decrements it so the next load-more asks for the same page again.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears an earlier end-of-data mark so that load-more works again after the list
                // is refreshed.
                refresh.setNoMoreData(false);
                // Passes false because the refresh header already shows progress, so no loading
                // dialog is needed.
                getData(false);
            }
        });
    }


    @Override
    public void initData() {
        // Resets paging for a fresh first page; this runs on startup, on tab switches and after a
        // child screen returns RESULT_OK.
        refresh.setNoMoreData(false);
        pageNo = 1;
        // Passes true so a loading dialog covers the first load, since no refresh header is
        // showing at that point.
        getData(true);
    }

    @Override
    protected void rightImageListening() {
        // The popup view and the window are each created once and then reused; the same listener
        // handles their two menu entries and the tab clicks.
        if (view_for_export == null) {
            view_for_export = LayoutInflater.from(this).inflate(R.layout.pop_punch_in_record_export, null);
            view_for_export.findViewById(R.id.pop_export).setOnClickListener(this);
            view_for_export.findViewById(R.id.pop_export_history).setOnClickListener(this);
        }
        if (pop4Export == null) {
            pop4Export = new PopupWindow(view_for_export, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop4Export.setFocusable(true);
            pop4Export.setOutsideTouchable(true);
            pop4Export.setAnimationStyle(R.style.popwindow_anim_style_top);
        }
        // Drops the popup below the title bar's right image, shifted up by 50 pixels.
        pop4Export.showAsDropDown(getRightImageView(), 0, -50);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_export:
                showChooseTime();
                pop4Export.dismiss();
                break;
            case R.id.pop_export_history:
                CommonTools.getInstance().startActivity(this, ExportHistoryActivity.class, null);
                pop4Export.dismiss();
                break;
            case R.id.tag_all:
                // A disabled tab delivers no click, so only the other tab reaches this point; the
                // mCanClick check also ignores clicks during a refresh or load.
                if (mCanClick) {
                    type = "0";
                    resetTagView(tag_all, tag_hold);
                    initData();
                }
                break;
            case R.id.tag_hold:
                if (mCanClick) {
                    type = "1";
                    resetTagView(tag_hold, tag_all);
                    initData();
                }
                break;
        }
    }

    /**
     * 选择导出的时间
     */
    private void showChooseTime() {
        if (dayChoiceView == null) {
            // The picker reports a code together with its values: -2 does nothing, -1 shows msg, 0
            // records the all-time mode and shows a toast without exporting, 1 exports one month
            // and 2 exports a day range.
            dayChoiceView = new TimePickerViewForShaixuan.Builder(PunchInRecordActivity.this, (code, msg, monthStr, startDay, endDay) -> {
                LogUtil.e("code==>" + code);
                LogUtil.e("msg==>" + msg);
                LogUtil.e("monthStr==>" + monthStr);
                LogUtil.e("startDay==>" + startDay);
                LogUtil.e("endDay==>" + endDay);
                switch (code) {
                    case -2:
                        break;
                    case -1:
                        toast(msg);
                        break;
                    case 0:
                        timeShaiType = code;
                        mMonth = "";
                        toast("全部时间下载");
                        break;
                    case 1:
                        timeShaiType = code;
                        // Converts picker text such as "YYYY年MM月" into "YYYY-MM" by swapping the
                        // year mark for a dash and dropping the month mark.
                        mMonth = monthStr.replace("年", "-").replace("月", "");
                        // Month mode clears the day fields so that exportFiles sends only the
                        // month filter.
                        mStartDay = "";
                        mEndDay = "";
                        exportFiles();
                        break;
                    case 2:
                        timeShaiType = code;
                        mMonth = "";
                        // Converts "YYYY年MM月DD日" into "YYYY-MM-DD"; the month filter was cleared
                        // just above, so only the day range is sent.
                        mStartDay = startDay.replace("年", "-").replace("月", "-").replace("日", "");
                        mEndDay = endDay.replace("年", "-").replace("月", "-").replace("日", "");
                        exportFiles();
                        break;
                }
            }).isCyclic(true).setOutSideCancelable(true).build();
            dayChoiceView.setKeyBackCancelable(true);
        }
        // Reopens the picker in the last chosen mode, because timeShaiType keeps whatever mode the
        // previous callback stored.
        dayChoiceView.setTime(timeShaiType, "", "", "");
        dayChoiceView.show();
    }

    protected void showExportDialog() {
        if (commonTipsDialog == null) {
            // The dialog is built once; the negative button only logs, and the positive one opens
            // the export history screen.
            commonTipsDialog = CommonTipsDialog.buildAlert(this, "创建下载任务成功，可在历史导出查看处理进度", "取消", "查看", (dialog, which) -> {
                        LogUtil.e("showDialog====>取消");
                    }, (dialog, which) -> {
                        CommonTools.getInstance().startActivity(this, ExportHistoryActivity.class, null);
                    }
            );
            // Back presses and outside taps cannot close it, so the user has to pick one of its
            // two buttons.
            commonTipsDialog.setCancelable(false);
            commonTipsDialog.setCanceledOnTouchOutside(false);
            commonTipsDialog.setVisiableTitle(false);
            commonTipsDialog.setMessageColor(R.color.color_666666);
        }
        commonTipsDialog.show();
    }


    /**
     * 请求数据
     *
     * @param isShowDialog 是否显示加载框
     */
    private void getData(boolean isShowDialog) {
        LogUtil.d(tag, "getData()---->");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // The page size of 10 is also the threshold below which a page is treated as the last one.
        params.put("pageSize", 10);
        params.put("type", type);
        mDataManager.punchInRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PunchInRecordBean>(PunchInRecordActivity.this, isShowDialog) {
                    @Override
                    protected void onSuccees(PunchInRecordBean data) throws Exception {
                        // Later pages append to the adapter and finish the load-more footer, while
                        // page 1 replaces the list, toggles the empty view and finishes the header
                        // refresh.
                        if (pageNo > 1) {
                            if (data != null) {
                                String hasWaitDealCount = data.getHasWaitDealCount();
                                // The badge on the pending tab shows only when the count is
                                // present and not "0"; it is refreshed on every successful page,
                                // including appended ones.
                                if (!TextUtils.isEmpty(hasWaitDealCount) && !hasWaitDealCount.equals("0")) {
                                    tv_red_point_hold.setVisibility(View.VISIBLE);
                                } else {
                                    tv_red_point_hold.setVisibility(View.GONE);
                                }

                                if (data.getCheckIns() != null) {
                                    List<PunchInRecordItemBean> list = data.getCheckIns().getList();
                                    if (list != null && list.size() > 0)
                                        mAdapter.addList(list);

                                    // A page with fewer than ten rows, for example seven, is taken
                                    // as the end and stops further load-more; a null list counts
                                    // as the end too.
                                    if (list == null || list.size() < 10) {
                                        refresh.setNoMoreData(true);
                                    }
                                } else {
                                    // A response without a record container ends paging.
                                    refresh.setNoMoreData(true);
                                }

                            } else {
                                refresh.setNoMoreData(true);
                                tv_red_point_hold.setVisibility(View.GONE);
                            }
                            refresh.finishLoadMore(true);
                        } else {
                            if (data != null) {
                                String hasWaitDealCount = data.getHasWaitDealCount();
                                if (!TextUtils.isEmpty(hasWaitDealCount) && !hasWaitDealCount.equals("0")) {
                                    tv_red_point_hold.setVisibility(View.VISIBLE);
                                } else {
                                    tv_red_point_hold.setVisibility(View.GONE);
                                }
                                if (data.getCheckIns() != null) {
                                    List<PunchInRecordItemBean> list = data.getCheckIns().getList();
                                    if (list != null && list.size() > 0) {
                                        ll_no_drug.setVisibility(View.GONE);
                                        // The first page replaces the adapter contents instead of
                                        // appending, which discards rows left over from the
                                        // previous tab or from earlier pages.
                                        mAdapter.setmData(list);
                                    } else {
                                        ll_no_drug.setVisibility(View.VISIBLE);
                                        // An empty first page still swaps in an empty list so that
                                        // rows from the previous tab do not stay on screen under
                                        // the empty view.
                                        mAdapter.setmData(new ArrayList<>());
                                    }
                                    if (list == null || list.size() < 10) {
                                        refresh.setNoMoreData(true);
                                    }
                                }
                            } else {
                                refresh.setNoMoreData(true);
                                tv_red_point_hold.setVisibility(View.GONE);
                                mAdapter.setmData(new ArrayList<>());
                                ll_no_drug.setVisibility(View.VISIBLE);
                            }
                            // Ends the header animation; the state then returns to None, which
                            // re-enables tab clicks.
                            refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取推送列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // On a failed load-more the page counter is rolled back and the rows
                        // already shown are kept, for example page 3 fails, pageNo goes back to 2,
                        // and the next load-more retries page 3.
                        if (pageNo > 1) {
                            pageNo--;
                            refresh.finishLoadMore(true);
                        } else {
                            // On a failed first page the list is cleared and the empty view is
                            // shown, so stale rows from the other tab do not remain.
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            refresh.finishRefresh(true);
                        }
                    }
                });
    }


    /**
     * 导出所选时间段的数据
     */
    private void exportFiles() {
        Map<String, Object> params = new HashMap<>();
        // Sends all three keys on every call; the picker callback blanks whichever filter does not
        // apply to the chosen mode.
        params.put("month", mMonth);
        params.put("startDay", mStartDay);
        params.put("endDay", mEndDay);
        mDataManager.checkinsExport(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(PunchInRecordActivity.this, true) {
                    @Override
                    protected void onSuccees(Object obj) throws Exception {
                        // The success payload is not read; success alone opens the prompt that
                        // points to the export history screen.
                        showExportDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results sent back for request code 104 with RESULT_OK reload the list from page 1.
        if (resultCode == RESULT_OK && requestCode == 104) {
            initData();
            // Passes RESULT_OK on to this activity's own caller, so that the screen which opened
            // it can also tell that records changed.
            setResult(RESULT_OK);
        }
    }


    private void resetTagView(TextView realView, TextView fakeView) {
        // Disabling the selected tab stops it from receiving further clicks, and bold text marks
        // it; the other tab is re-enabled with normal text.
        realView.setEnabled(false);
        realView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        fakeView.setEnabled(true);
        fakeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
