/*
 * Screen that shows sales and work statistics in two fragments, filtered by a month, a
 * personal/team choice and a second-level choice loaded from the server. initView builds the pager
 * and the default month, and initData picks "个人" and requests its second-level options. Whenever
 * the month, first choice or second choice changes, the activity pushes the same triple (mTime,
 * first value, second value) into both fragments through setScreenType. Second-level lists are
 * cached in mapChoiceBeanS by first-choice name, so switching back to an earlier first choice
 * reuses its list instead of fetching again.
 */
package com.cyrerel.represent.ui.work.data;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonPickerDialog;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.ui.adapter.MyPatientAdapter;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;
import com.cyrerel.represent.ui.work.data.fragment.SaleCountFragment;
import com.cyrerel.represent.ui.work.data.fragment.WorkCountFragment;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.NoScrollViewPager;
import com.cyrerel.represent.views.pickertime.TimePickerViewForYM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataReportActivity extends BaseActivity implements View.OnClickListener {
    private CommonPickerDialog screenFirstPickerDialog;
    private CommonPickerDialog screenSecondPickerDialog;
    private List<Name4ValueBean> mFirstBeans;
    private List<Name4ValueBean> mSecondBeans;
    /**
     * mFirstChoice is set in initData before any request, because doctorSelectData reads its
     * value. mSecondChoice stays null until the first non-empty second-level list arrives.
     */
    private Name4ValueBean mFirstChoice;
    private Name4ValueBean mSecondChoice;
    /**
     * Keyed by the first choice's display name ("个人" or "团队"), not by its value; it holds only
     * non-empty lists.
     */
    private Map<String,List<Name4ValueBean>>  mapChoiceBeanS;
    private TimePickerViewForYM monthChoiceView;
    private NoScrollViewPager viewPager;
    private RadioGroup rg_custom_day;
    private TextView tv_time;
    private TextView tv_team1, tv_team2;
    /**
     * Month filter in "year-two-digit month" form, the string passed to both fragments; the label
     * shows the same value with 年/月 text instead of the dash.
     */
    private String mTime;
    /**
     * These indices must match the order the fragments are added to fragmentList, since the code
     * casts fragmentList entries by index.
     */
    private final int SALE_INDEX = 0;//销售统计
    private final int WORK_INDEX = 1;//工作统计
    private String mMemberType;

    @Override
    protected int getMainViewResourceId() {
        //数据统计
        StatusBarUtil.changeStatusBarTextColor(this, false);
        return R.layout.activity_data_report;
    }


    /**
     * Holds exactly the two fragments in SALE_INDEX/WORK_INDEX order; every filter change fetches
     * them from here by index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        setTitleText("数据统计", true);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_team1 = (TextView) findViewById(R.id.tv_team1);
        tv_team2 = (TextView) findViewById(R.id.tv_team2);
        tv_time.setOnClickListener(this);
        tv_team1.setOnClickListener(this);
        tv_team2.setOnClickListener(this);
        //设置图片位置
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_white_down_sanjiao);
        rightDrawable.setBounds(0, 0, DisplayUtil.getInstance().dip2px(16), DisplayUtil.getInstance().dip2px(16));
        tv_time.setCompoundDrawables(null, null, rightDrawable, null);
        tv_team1.setCompoundDrawables(null, null, rightDrawable, null);
        tv_team2.setCompoundDrawables(null, null, rightDrawable, null);
        rg_custom_day = (RadioGroup) findViewById(R.id.rg_custom_day);
        // The lambda reads the viewPager field when a button is checked, so it relies on the pager
        // being assigned below before any check change fires.
        rg_custom_day.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_sale:
                    viewPager.setCurrentItem(SALE_INDEX, false);
                    break;
                case R.id.rb_work:
                    viewPager.setCurrentItem(WORK_INDEX, false);
                    break;
                default:
                    break;
            }
        });
        viewPager = findViewById(R.id.viewPager);
        // Swiping between pages is turned off, so the radio group is the only way to switch
        // between the two statistics.
        viewPager.setNoScroll(true);
        // With two pages, keeping one page on each side offscreen keeps both fragments alive, so
        // both can receive filter updates.
        viewPager.setOffscreenPageLimit(1);
        fragmentList.add(new SaleCountFragment());
        fragmentList.add(new WorkCountFragment());
        MyPatientAdapter patientAdapter = new MyPatientAdapter(getSupportFragmentManager(), fragmentList, null);
        viewPager.setAdapter(patientAdapter);
        //将当前月设置为默认
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//当前年
        int month = calendar.get(Calendar.MONTH) + 1;//当前月 1-12
        // Pads single-digit months: month 7 gives "-07", month 11 gives "-11", so the month part
        // is always two digits.
        if (month > 9) {
            mTime = String.valueOf(year).concat("-").concat(String.valueOf(month));
        } else {
            //个位数月份补0
            mTime = String.valueOf(year).concat("-0").concat(String.valueOf(month));
        }
        // The display form replaces the dash with 年 and appends 月; the picker callback reverses
        // this to rebuild mTime.
        tv_time.setText(mTime.replace("-", "年").concat("月"));
    }

    @Override
    public void initData() {
        LoginUserBean loginUserBean = UserCenterUtils.getInstance().getUserData();
        // A missing user is treated like an empty member type, which disables both filter
        // selectors below.
        if (loginUserBean == null) {
            mMemberType = "";
        } else {
            mMemberType = loginUserBean.getMemberType();
        }
        // Only a non-empty member type other than "0" enables the first- and second-level
        // selectors.
        if (!TextUtils.isEmpty(mMemberType) && !(mMemberType.equals("0"))) {
            tv_team1.setEnabled(true);
            tv_team2.setEnabled(true);
        } else {
            tv_team1.setEnabled(false);
            tv_team2.setEnabled(false);
        }
        mapChoiceBeanS = new HashMap<>();
        mFirstBeans = new ArrayList<>();
        // The value ("1" personal, "0" team) is what gets sent to workbenchSelectTeam and to the
        // fragments; the name is the cache key.
        mFirstBeans.add(new Name4ValueBean("个人", "1"));
        mFirstBeans.add(new Name4ValueBean("团队", "0"));

        // The default must be set before doctorSelectData, which builds its request from
        // mFirstChoice.
        mFirstChoice = mFirstBeans.get(0);
        tv_team1.setText(mFirstChoice.getName());
        // Loads the second-level list for "个人" without opening the dialog; on success it also
        // pushes the first filter set to the fragments.
        doctorSelectData(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_team1:
                //个人或团队
                showFirstChoiceDialog();
                break;
            case R.id.tv_team2://二级筛选
                // With no cached list (the earlier fetch failed or came back empty), fetch again
                // and open the dialog on success; otherwise open it at once.
                List<Name4ValueBean> beanList = mapChoiceBeanS.get(mFirstChoice.getName());
                if (beanList == null || beanList.size() <= 0) {
                    doctorSelectData(true);
                } else {
                    showChoiceDialog();
                }
                break;

            case R.id.tv_time:
                //日期时间选择器
                showChooseTime();
                break;
            default:
                break;
        }
    }

    private void showChooseTime() {
        if (monthChoiceView == null) {
            // The picker is built once and reused; its callback text is turned back into mTime by
            // swapping 年 for a dash and dropping 月.
            monthChoiceView = new TimePickerViewForYM.Builder(DataReportActivity.this, dayString -> {
                LogUtil.e("dayString==>" + dayString);
                //更新标题
                tv_time.setText(dayString);
                mTime = dayString.replace("年", "-").replace("月", "");
                // Before any second-level choice exists, only the label and mTime change; the
                // fragments get the new month with the next full filter push.
                if (mSecondChoice == null) {
                    return;
                }
                Fragment fragment = fragmentList.get(SALE_INDEX);
                if (fragment != null) {
                    SaleCountFragment sf = (SaleCountFragment) fragment;
                    sf.setScreenType(mTime, mFirstChoice.getValue(), mSecondChoice.getValue());
                }
                Fragment fragment1 = fragmentList.get(WORK_INDEX);
                if (fragment1 != null) {
                    WorkCountFragment wf = (WorkCountFragment) fragment1;
                    wf.setScreenType(mTime, mFirstChoice.getValue(), mSecondChoice.getValue());
                }
            }).isCyclic(true).setOutSideCancelable(true).build();
            monthChoiceView.setKeyBackCancelable(true);//按返回键消失
        }
        monthChoiceView.show();
    }

    //个人或者团队
    private void showFirstChoiceDialog() {
        if (null == screenFirstPickerDialog) {
            // Built once with an empty list and filled through setmList below, so later opens
            // reuse the same dialog.
            screenFirstPickerDialog = CommonPickerDialog.buildAlert(DataReportActivity.this,
                    "请选择", "取消", "确认", new ArrayList<Name4ValueBean>());
            screenFirstPickerDialog.setCyclic(false);
            screenFirstPickerDialog.setCancelable(true);
            screenFirstPickerDialog.setCanceledOnTouchOutside(true);
            screenFirstPickerDialog.setOnButtonClick(position -> {
                // The position indexes mFirstBeans, the same list handed to the dialog, so the two
                // stay aligned.
                Name4ValueBean bean = mFirstBeans.get(position);
                //如果选择的元素跟原先一样 就不刷新
                if (mFirstChoice == bean) {
                    return;
                }
                //显示选中的项
                mFirstChoice = bean;
                tv_team1.setText(mFirstChoice.getName());
                List<Name4ValueBean> beanList = mapChoiceBeanS.get(mFirstChoice.getName());
                //查找缓存中的第二次选中的数据
                if (beanList != null && beanList.size() > 0) {
                    mSecondBeans = beanList;
                    // Switching the first choice resets the second choice to the first entry of
                    // the cached list and resets the second dialog's index to 0, so the wheel does
                    // not point past a shorter list.
                    mSecondChoice = beanList.get(0);
                    //将二级筛选框的默认选中值归位
                    if (null != screenSecondPickerDialog) {
                        screenSecondPickerDialog.setCurrentIndex(0);
                    }
                    tv_team2.setText(mSecondChoice.getName());
                    Fragment fragment = fragmentList.get(SALE_INDEX);//销售统计
                    if (fragment != null) {
                        SaleCountFragment sf = (SaleCountFragment) fragment;
                        sf.setScreenType(mTime, mFirstChoice.getValue(), mSecondChoice.getValue());
                    }
                    Fragment fragment1 = fragmentList.get(WORK_INDEX);//工作统计
                    if (fragment1 != null) {
                        WorkCountFragment wf = (WorkCountFragment) fragment1;
                        wf.setScreenType(mTime, mFirstChoice.getValue(), mSecondChoice.getValue());
                    }
                } else {
                    //网络获取筛选数据
                    doctorSelectData(false);
                }
            });
            screenFirstPickerDialog.setTitle("请选择");
            screenFirstPickerDialog.setmList(mFirstBeans);
        }
        screenFirstPickerDialog.show();
    }

    private void showChoiceDialog() {
        // The dialog shows the cached list, while its click handler indexes mSecondBeans; both are
        // assigned together whenever the first choice gets a list, which keeps positions aligned.
        List<Name4ValueBean> beanList = mapChoiceBeanS.get(mFirstChoice.getName());
        if (beanList != null && beanList.size() > 0) {
            if (null == screenSecondPickerDialog) {
                screenSecondPickerDialog = CommonPickerDialog.buildAlert(DataReportActivity.this,
                        "请选择", "取消", "确认", new ArrayList<Name4ValueBean>());
                screenSecondPickerDialog.setCyclic(false);
                screenSecondPickerDialog.setCancelable(true);
                screenSecondPickerDialog.setCanceledOnTouchOutside(true);
                // The listener is created once but reads the fields at click time, so it follows
                // later first-choice switches.
                screenSecondPickerDialog.setOnButtonClick(position -> {
                    if (null != mSecondBeans) {
                        Name4ValueBean valueBean = mSecondBeans.get(position);
                        //如果选择的元素跟原先一样 就不刷新
                        if (mSecondChoice == valueBean) {
                            return;
                        }
                        //显示选中的项
                        mSecondChoice = valueBean;
                        tv_team2.setText(mSecondChoice.getName());
                        Fragment fragment = fragmentList.get(SALE_INDEX);
                        if (fragment != null) {
                            SaleCountFragment sf = (SaleCountFragment) fragment;
                            sf.setScreenType(mTime, mFirstChoice.getValue(), mSecondChoice.getValue());
                        }
                        Fragment fragment1 = fragmentList.get(WORK_INDEX);
                        if (fragment1 != null) {
                            WorkCountFragment wf = (WorkCountFragment) fragment1;
                            wf.setScreenType(mTime, mFirstChoice.getValue(), mSecondChoice.getValue());
                        }
                    }
                });
            }
            screenSecondPickerDialog.setmList(beanList);
            // The title depends on the current first choice, so it is set on every open, not only
            // when the dialog is built.
            screenSecondPickerDialog.setTitle(mFirstChoice.getName().equals("团队") ? "选择团队" : "请选择");
            screenSecondPickerDialog.show();
        } else {
            toast("没有筛选条件");
        }
    }

    /**
     * 获取二级筛选数据
     */
    private void doctorSelectData(boolean isShowDialog) {
        LogUtil.d(tag, "阶段筛选数据---->");
        // The request is keyed by the first choice's value; the result is handled on the main
        // thread, where the fields and views are updated.
        mDataManager.workbenchSelectTeam(mFirstChoice.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Name4ValueBean>>(this, true) {

                    @Override
                    protected void onSuccees(List<Name4ValueBean> data) throws Exception {
                        LogUtil.d(tag, "获取阶段筛选数据成功");
                        if (data != null && data.size() > 0) {
                            // Only non-empty results are cached, so an empty answer leaves no
                            // entry and the next second-level click fetches again.
                            mapChoiceBeanS.put(mFirstChoice.getName(), data);
                            LogUtil.d(tag, "=mFirstChoice.getName()===>" + mFirstChoice.getName());
                            mSecondBeans = data;
                            mSecondChoice = mSecondBeans.get(0);
                            if (null != screenSecondPickerDialog) {
                                screenSecondPickerDialog.setCurrentIndex(0);
                            }
                            tv_team2.setText(mSecondChoice.getName());
                            Fragment fragment = fragmentList.get(SALE_INDEX);
                            if (fragment != null) {
                                SaleCountFragment sf = (SaleCountFragment) fragment;
                                sf.setScreenType(mTime, mFirstChoice.getValue(), mSecondChoice.getValue());
                            }
                            Fragment fragment1 = fragmentList.get(WORK_INDEX);
                            if (fragment1 != null) {
                                WorkCountFragment wf = (WorkCountFragment) fragment1;
                                wf.setScreenType(mTime, mFirstChoice.getValue(), mSecondChoice.getValue());
                            }
                            // When the fetch came from a second-level click, the dialog opens once
                            // the list is in place; the initial load passes false.
                            if (isShowDialog) {
                                showChoiceDialog();
                            }
                        } else {
                            // The message is picked by value: "0" means team and any other value
                            // means personal. The label shows "暂无" and mSecondChoice keeps
                            // whatever it held before.
                            toast(mFirstChoice.getValue().equals("0") ? "团队筛选数据加载失败" : "个人筛选数据加载失败");
                            tv_team2.setText("暂无");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failure changes no state, so the cache for this choice stays empty and
                        // the next second-level click retries the request.
                        LogUtil.d(tag, "获取阶段筛选数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());

                    }
                });
    }


}
