/*
 * Shows a work-report dashboard: three doctor counts, each with an optional up or down change
 * badge, a funnel chart, a daily visit spline chart and a list of doctor visits. setScreenType
 * stores the month, team type and team id filters and requests the report. Pull-to-refresh repeats
 * that request with the same filters. A successful response is passed to
 * setWorkbenchReportWorkData, which fills the text views, both chart views and the adapter; a
 * failure passes null, which resets all of them to zeros and empty charts. The same three filters
 * are forwarded to AllVisitActivity when the all-doctors view is tapped. Views are bound in
 * initView, so they must exist before any response arrives.
 */
package com.cyrerel.represent.ui.work.data.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseFragment;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.listener.OnTabSelectListener;
import com.cyrerel.represent.ui.work.data.AllVisitActivity;
import com.cyrerel.represent.ui.work.data.fragment.adapter.VisitAdapter;
import com.cyrerel.represent.ui.work.data.model.WorkbenchReportWorkBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartModel;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartView;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAMoveOverEventMessageModel;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AASeriesElement;
import com.cyrerel.represent.views.chartcorelib.optionsmodel.AADataLabels;
import com.cyrerel.represent.views.chartcorelib.optionsmodel.AAStyle;
import com.cyrerel.represent.views.chartcorelib.tools.AAColor;
import com.cyrerel.represent.views.chartcorelib.tools.AAGradientColor;
import com.cyrerel.represent.views.chartcorelib.tools.AALinearGradientDirection;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the all-doctors view and as the callback for both chart views,
 * telling the charts apart by view id.
 */
public class WorkCountFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener, AAChartView.AAChartViewCallBack {

    private SmartRefreshLayout refresh;
    private TextView tv_sale_money, tv_order_count, tv_k_order_count;
    private RecyclerView recycler;
    private View tv_all_doctor;//全部医生
    /**
     * Bound in initView but not read anywhere else in this class.
     */
    private View cl_doctor_sort;
    private View ll_no_drug;
    /**
     * Receives the doctor visit list on every response, or an empty list when there is no data.
     */
    private VisitAdapter mAdapter;

    /**
     * Each chart model is rebuilt from scratch on every response and then redrawn into its view;
     * the public model fields only hold the last model built.
     */
    private AAChartView mAAChartView1;
    public AAChartModel aaChartModel1;
    private AAChartView mAAChartView2;
    public AAChartModel aaChartModel2;

    /**
     * The three filters start empty and change only through setScreenType. They go out as the
     * request's month, teamType and teamId parameters, and as the reportDate, type and businessId
     * extras for AllVisitActivity.
     */
    private String mMonth = "";
    private String mTeamType = "";
    private String mTeamId = "";


    /**
     * Adds nothing to the base cleanup.
     */
    @Override
    protected void recycle() {
        super.recycle();
    }

    @Override
    protected int getMainViewResourceId() {
        return R.layout.fragment_work_count;
    }

    /**
     * Binds the views, sets up pull-to-refresh, the visit list and both chart callbacks. No
     * request is made here; the first load comes from setScreenType.
     */
    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setHeaderHeight(60);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        // Only pull-down refresh is used. The whole report arrives in one response, so there is no
        // paging to load more.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> {
            // Refresh passes false as BaseObserver's isLoading flag, while setScreenType passes
            // true, so the two entry points differ only in that flag.
            workbenchReportWork(false);
        });

        tv_sale_money = findViewById(R.id.tv_sale_money);
        tv_order_count = findViewById(R.id.tv_order_count);
        tv_k_order_count = findViewById(R.id.tv_k_order_count);

        recycler = findViewById(R.id.recycler);
        mAdapter = new VisitAdapter(getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(mAdapter);

        tv_all_doctor = findViewById(R.id.tv_all_doctor);
        cl_doctor_sort = findViewById(R.id.cl_doctor_sort);
        ll_no_drug = findViewById(R.id.ll_no_drug);
        // onClick handles this view by its id; no other view registers this listener.
        tv_all_doctor.setOnClickListener(WorkCountFragment.this);

        mAAChartView1 = findViewById(R.id.AAChartView1);
        // Both charts report to this fragment through chartViewDidFinishLoad and
        // chartViewMoveOverEventMessage.
        mAAChartView1.callBack = WorkCountFragment.this;

        mAAChartView2 = findViewById(R.id.AAChartView2);
        mAAChartView2.callBack = WorkCountFragment.this;
    }

    /**
     * Resuming does not reload. Data is fetched only by setScreenType or by a pull-down refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every call overwrites all three filters and starts a new request, even when the values have
     * not changed. The values are stored as given, so a null is sent as a null parameter.
     */
    public void setScreenType(String month, String teamType, String teamId) {
        mMonth = month;
        mTeamType = teamType;
        mTeamId = teamId;
        LogUtil.e(tag, "setScreenType()==>");
        LogUtil.e(tag, "month==>" + mMonth);
        LogUtil.e(tag, "teamType==>" + mTeamType);
        LogUtil.e(tag, "teamId==>" + mTeamId);

        workbenchReportWork(true);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // The filters are renamed for the target screen: the month becomes reportDate, the team
        // type becomes type and the team id becomes businessId.
        int viewId = view.getId();
        if (viewId == R.id.tv_all_doctor) {
            Bundle bundle = new Bundle();
            bundle.putString("reportDate",mMonth);
            bundle.putString("type",mTeamType);
            bundle.putString("businessId",mTeamId);
            CommonTools.getInstance().startActivity(getActivity(), AllVisitActivity.class,bundle);
        }
    }

    //TODO======================================获取数据======================================
    private void workbenchReportWork(boolean isLoading) {
        // Sends the current filters and hands the result to setWorkbenchReportWorkData on the main
        // thread. The refresh header is finished on both the success and the failure path.
        LogUtil.d(tag, "数据报表工作数据---->");
        // The map keys are the parameter names the request sends, so they must match what the
        // server expects.
        Map<String, Object> params = new HashMap<>();
        params.put("month", mMonth);  // 月份
        params.put("teamType", mTeamType); //小组类型
        params.put("teamId", mTeamId);//团队id
        // The request runs on the IO scheduler, and its results are observed on the main thread
        // because both callbacks write to views.
        mDataManager.workbenchReportWork(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WorkbenchReportWorkBean>(getActivity(), isLoading) {
                    @Override
                    protected void onSuccees(WorkbenchReportWorkBean data) throws Exception {
                        LogUtil.d(tag, "获取数据报表工作数据成功");
                        setWorkbenchReportWorkData(data);
                        // finishRefresh is called after the data is applied, even when the load
                        // came from setScreenType rather than a pull.
                        refresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取数据报表工作数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // Passing null clears the counts, charts and list, so data from an earlier
                        // response is not left on screen after a failure.
                        setWorkbenchReportWorkData(null);
                        refresh.finishRefresh();
                    }
                });
    }

    //TODO======================================工作数据展示 - function:接口回调====================================
    private void setWorkbenchReportWorkData(WorkbenchReportWorkBean data) {
        // A null report goes to the else branch at the end, which shows zeros, draws empty charts
        // and empties the list.
        if (data != null) {
            WorkbenchReportWorkBean.DoctorInfo doctorInfo = data.getDoctorInfo();

            // The paint of tv_sale_money measures the bold count text for all three counts.
            TextPaint textPaint = tv_sale_money.getPaint();
            // Each count gets a third of the screen width after 105dp (15dp × 7) is taken off. For
            // example, a 1080px-wide screen at density 3 loses 315px, leaving 765px, so split3 =
            // 255px.
            int width = DisplayUtil.getInstance().getScreenWidth(getActivity()) - DisplayUtil.getInstance().dip2px(15f * 7);
            float split3 = (float) width / 3;

            // This paint is set to 12dp, the same size the AbsoluteSizeSpan below gives the badge,
            // so measuring with it gives the badge's width on screen.
            TextPaint paint = new TextPaint();
            float size12 = DisplayUtil.getInstance().dip2px(12);
            paint.setTextSize(size12);
            if (doctorInfo != null) {
                //新增医生数
                String newDoctorNum = doctorInfo.getNewDoctorNum();
                String salesQoq = doctorInfo.getNewDoctorQoq();
                // An empty change value, or one written as "0", "0.0" or "0.00", shows the bare
                // count with no badge. Any other spelling, such as "0.000", still gets a badge.
                if (TextUtils.isEmpty(salesQoq) || salesQoq.equals("0") || salesQoq.equals("0.00") || salesQoq.equals("0.0")) {
                    tv_sale_money.setText(newDoctorNum);
                } else {
                    SpannableString spannableString;
                    float money = textPaint.measureText(newDoctorNum);

                    // A negative change drops every '-' and gets a down arrow in red. For example,
                    // "-12.5" becomes "↓12.5%".
                    if (salesQoq.startsWith("-")) {
                        String tempStr = "↓".concat(salesQoq.replace("-", "")).concat("%");
                        // If the count alone is wider than its column, the badge is joined on with
                        // no break, and the view wraps the text itself. Otherwise, with split3 =
                        // 255px and a 100px count, a 120px badge fits (220 < 255) and stays on the
                        // same line. A 170px badge (270 ≥ 255) is moved to a new line.
                        if (money > split3) {
                            spannableString = new SpannableString(newDoctorNum.concat(tempStr));
                        } else {
                            float tempWidth = paint.measureText(tempStr);
                            if (split3 > money + tempWidth) {
                                spannableString = new SpannableString(newDoctorNum.concat(tempStr));
                            } else {
                                // The newline is added to the count string itself. That keeps the
                                // span boundary below, newDoctorNum.length(), at the start of the
                                // badge, and the newline falls inside the bold range.
                                newDoctorNum = newDoctorNum.concat("\n");
                                spannableString = new SpannableString(newDoctorNum.concat(tempStr));
                            }
                        }
                        // The count is bold. Everything after it, the badge, is drawn at 12dip in
                        // the trend colour with a normal style.
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, newDoctorNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), newDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_ff4444)), newDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), newDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // A positive change keeps its text exactly as received behind an up arrow
                        // and is coloured color_37c2bc. For example, "8" becomes "↑8%".
                        String tempStr = "↑".concat(salesQoq).concat("%");
                        if (money > split3) {
                            spannableString = new SpannableString(newDoctorNum.concat(tempStr));
                        } else {
                            float tempWidth = paint.measureText(tempStr);
                            if (split3 > money + tempWidth) {
                                spannableString = new SpannableString(newDoctorNum.concat(tempStr));
                            } else {
                                newDoctorNum = newDoctorNum.concat("\n");
                                spannableString = new SpannableString(newDoctorNum.concat(tempStr));
                            }
                        }
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, newDoctorNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), newDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_37c2bc)), newDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), newDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_sale_money.setText(spannableString);
                }

                //处方医生数
                String orderDoctorNum = doctorInfo.getOrderDoctorNum();
                // Uses the same badge and line-break rule as the first count, for tv_order_count
                // with the order-doctor change value.
                String orderQoq = doctorInfo.getOrderDoctorQoq();
                if (TextUtils.isEmpty(orderQoq) || orderQoq.equals("0") || orderQoq.equals("0.00") || orderQoq.equals("0.0")) {
                    tv_order_count.setText(orderDoctorNum);
                } else {
                    SpannableString spannableString;
                    float order = textPaint.measureText(orderDoctorNum);
                    if (orderQoq.startsWith("-")) {
                        String tempStr = "↓".concat(orderQoq.replace("-", "")).concat("%");
                        if (order > split3) {
                            spannableString = new SpannableString(orderDoctorNum.concat(tempStr));
                        } else {
                            float tempWidth = paint.measureText(tempStr);
                            if (split3 > order + tempWidth) {
                                spannableString = new SpannableString(orderDoctorNum.concat(tempStr));
                            } else {
                                orderDoctorNum = orderDoctorNum.concat("\n");
                                spannableString = new SpannableString(orderDoctorNum.concat(tempStr));
                            }
                        }

                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, orderDoctorNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), orderDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_ff4444)), orderDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), orderDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        String tempStr = "↑".concat(orderQoq).concat("%");
                        if (order > split3) {
                            spannableString = new SpannableString(orderDoctorNum.concat(tempStr));
                        } else {
                            float tempWidth = paint.measureText(tempStr);
                            if (split3 > order + tempWidth) {
                                spannableString = new SpannableString(orderDoctorNum.concat(tempStr));
                            } else {
                                orderDoctorNum = orderDoctorNum.concat("\n");
                                spannableString = new SpannableString(orderDoctorNum.concat(tempStr));
                            }
                        }
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, orderDoctorNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), orderDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_37c2bc)), orderDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), orderDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_order_count.setText(spannableString);
                }

                //拜访医生数
                String visitDoctorNum = doctorInfo.getVisitDoctorNum();
                // Uses the same badge and line-break rule again, for tv_k_order_count with the
                // visit-doctor change value.
                String patientQoq = doctorInfo.getVisitDoctorQoq();
                if (TextUtils.isEmpty(patientQoq) || patientQoq.equals("0") || patientQoq.equals("0.00") || patientQoq.equals("0.0")) {
                    tv_k_order_count.setText(visitDoctorNum);
                } else {
                    SpannableString spannableString;
                    float visit = textPaint.measureText(visitDoctorNum);

                    if (patientQoq.startsWith("-")) {
                        String tempStr = "↓".concat(patientQoq.replace("-", "")).concat("%");
                        if (visit > split3) {
                            spannableString = new SpannableString(visitDoctorNum.concat(tempStr));
                        } else {
                            float tempWidth = paint.measureText(tempStr);
                            if (split3 > visit + tempWidth) {
                                spannableString = new SpannableString(visitDoctorNum.concat(tempStr));
                            } else {
                                visitDoctorNum = visitDoctorNum.concat("\n");
                                spannableString = new SpannableString(visitDoctorNum.concat(tempStr));
                            }
                        }
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, visitDoctorNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), visitDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_ff4444)), visitDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), visitDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        String tempStr = "↑".concat(patientQoq).concat("%");
                        if (visit > split3) {
                            spannableString = new SpannableString(visitDoctorNum.concat(tempStr));
                        } else {
                            float tempWidth = paint.measureText(tempStr);
                            if (split3 > visit + tempWidth) {
                                spannableString = new SpannableString(visitDoctorNum.concat(tempStr));
                            } else {
                                visitDoctorNum = visitDoctorNum.concat("\n");
                                spannableString = new SpannableString(visitDoctorNum.concat(tempStr));
                            }
                        }
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, visitDoctorNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), visitDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_37c2bc)), visitDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), visitDoctorNum.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_k_order_count.setText(spannableString);
                }
            } else {
                // Only the three counts fall back to zero here. The charts and the list below are
                // still drawn from this report.
                tv_sale_money.setText("0");
                tv_order_count.setText("0");
                tv_k_order_count.setText("0");
            }

            //拜访漏斗
            aaChartModel1 = configurePieChart(data.getFunnelInfo());
            // Despite its name, configurePieChart builds a funnel. Its model is kept in
            // aaChartModel1 and then drawn.
            mAAChartView1.aa_drawChartWithChartModel(aaChartModel1);

            //日拜访次数折线图
            aaChartModel2 = configureAreaChartAndAreasplineChartStyle(data.getVisitNumInfo());
            // The daily visit counts are drawn as a spline series with a gradient fill.
            mAAChartView2.aa_drawChartWithChartModel(aaChartModel2);


            //拜访医生列表
            mAdapter.setmData(data.getDoctorVisitInfo());

        } else {
            // Empty lists are passed instead of null, so both charts are redrawn with no data and
            // the adapter is cleared.
            tv_sale_money.setText("0");
            tv_order_count.setText("0");
            tv_k_order_count.setText("0");

            //拜访漏斗
            aaChartModel1 = configurePieChart(new ArrayList<>());
            mAAChartView1.aa_drawChartWithChartModel(aaChartModel1);

            //日拜访次数折线图
            aaChartModel2 = configureAreaChartAndAreasplineChartStyle(new ArrayList<>());
            mAAChartView2.aa_drawChartWithChartModel(aaChartModel2);

            //拜访医生列表
            mAdapter.setmData(new ArrayList<>());

        }
    }

    /**
     * Builds a funnel chart in which every stage has the same value, 100, so all stages are the
     * same size. The real count appears only in each stage's label. A null or empty list gives a
     * series with no points.
     */
    public static AAChartModel configurePieChart(List<WorkbenchReportWorkBean.FunnelInfo> list) {
        AAChartModel aaChartModel =
                new AAChartModel()
                        .chartType("funnel") //图表类型
                        .backgroundColor("#ffffff")//背景色
                        .tooltipEnabled(false)//是否显示提示框
                        .dataLabelsEnabled(true);//是否显示图标内容文字
        // Seven theme colours are given for the funnel stages.
        aaChartModel.colorsTheme(new String[]{"#9393FF", "#81ABFF", "#79E4F9", "#76D7B4", "#FFABAB", "#FFA381", "#FEB755"});
        Object[][] data;
        if (list != null && list.size() > 0) {
            data = new Object[list.size()][2];
            for (int i = 0; i < list.size(); i++) {
                WorkbenchReportWorkBean.FunnelInfo bean = list.get(i);
                // Each point is a [label, value] pair. The label joins the name and the count with
                // a full-width colon, for example "拜访：15".
                data[i][0] = bean.getName().concat("：").concat(bean.getNum());
                data[i][1] = 100;
            }
        } else {
            data = new Object[0][0];
        }

        // The labels are drawn white inside each stage. "{point.name}" prints the label text from
        // the first element of each data pair.
        AASeriesElement aaSeriesElement = new AASeriesElement()
                .dataLabels(new AADataLabels()
                        .enabled(true)//是否显示文字
                        .verticalAlign("middle")//图表区域里显示文字 上下位置
                        .inside(true)//数字是否显示在漏斗里面
                        .color(AAColor.White)//内置文字颜色
                        .format("{point.name}")
                        .style(new AAStyle().fontSize(12).textOutline("none"))
                )
                .data(data);
        aaChartModel.series(new AASeriesElement[]{aaSeriesElement});
        return aaChartModel;
    }

    /**
     * Builds the daily visit chart: the day strings become the x-axis categories and the parsed
     * counts become the single series. Both arrays are filled at the same index, so the categories
     * and the points stay paired.
     */
    private AAChartModel configureAreaChartAndAreasplineChartStyle(List<WorkbenchReportWorkBean.VisitNumInfo> list) {

        // Touch events are turned on here. This is what makes chartViewMoveOverEventMessage fire
        // for this chart.
        AAChartModel aaChartModel = new AAChartModel()
                .backgroundColor("#ffffff")//主体背景色
                .chartType("spline")//图表类型-样条曲线
                .dataLabelsEnabled(false)//是否显示文字
                .yAxisGridLineWidth(1)
                .touchEventEnabled(true)
                .animationType("easeOutQuart")
                .legendEnabled(true)
                .markerRadius(4f)
                .markerSymbol("circle")//点类型-圆点
                .markerSymbolStyle("normal");
        // Both gradient stops use the same colour, so the area under the line is filled with one
        // flat tint.
        Map<String, Object> colorDic0 = AAGradientColor.linearGradient(
                AALinearGradientDirection.ToBottomRight,
                "rgba(199,216,255,1)",
                "rgba(199,216,255,1)");

        Object[] data;
        String[] xSet;
        if (list != null && list.size() > 0) {
            xSet = new String[list.size()];
            data = new Object[list.size()];
            for (int i = 0; i < list.size(); i++) {
                WorkbenchReportWorkBean.VisitNumInfo bean = list.get(i);
                xSet[i] = bean.getDay();
                // A count that is empty or cannot be parsed as an int is plotted as 0. For
                // example, "12" becomes 12, while "1.5" and "" both become 0. Parse failures are
                // printed but do not stop the loop.
                if (!TextUtils.isEmpty(bean.getCount())) {
                    try {
                        data[i] = Integer.parseInt(bean.getCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                        data[i] = 0;
                    }
                } else {
                    data[i] = 0;
                }
            }
        } else {
            // With no data, the chart gets empty categories and an empty series, so it draws with
            // no points.
            xSet = new String[]{};
            data = new Object[]{};
        }

        AASeriesElement aaSeriesElement2 = new AASeriesElement()
                .name("拜访次数")
                .fillColor(colorDic0)
                .lineWidth(2)
                .color(AAColor.AARgba(129, 171, 255, 1f))
                .data(data);

        // The animation type set here is the one in effect, because it is applied after the
        // easeOutQuart given when the model was built.
        aaChartModel.animationType("easeFrom")
                .categories(xSet)
                .series(new AASeriesElement[]{aaSeriesElement2});

        return aaChartModel;
    }

    /**
     * Selecting the tab only logs; it does not reload the data.
     */
    @Override
    public void onTabSelect() {
        LogUtil.e(tag, "onTabSelect()=========>>>>>>>>>>>");

    }


    /**
     * Called once each chart view has finished loading. The two charts are told apart by view id,
     * and this only logs.
     */
    @Override
    public void chartViewDidFinishLoad(AAChartView aaChartView) {
        int viewId = aaChartView.getId();
        switch (viewId) {
            case R.id.AAChartView1:
                LogUtil.e("chartViewDidFinishLoad()===>AAChartView1");
                break;
            case R.id.AAChartView2:
                LogUtil.e("chartViewDidFinishLoad()===>AAChartView2");
                break;
        }
        // Prints to standard output, separate from LogUtil.
        System.out.println("🔥🔥🔥🔥🔥图表加载完成回调方法!!!!!!!! ");
    }

    /**
     * Fires when the user moves over a point on a chart that has touch events turned on. Only the
     * spline chart turns them on above.
     */
    @Override
    public void chartViewMoveOverEventMessage(AAChartView aaChartView,
                                              AAMoveOverEventMessageModel message) {
        int viewId = aaChartView.getId();
        switch (viewId) {
            case R.id.AAChartView1:
                LogUtil.e("chartViewMoveOverEventMessage()===>AAChartView1");
                break;
            case R.id.AAChartView2:
                LogUtil.e("chartViewMoveOverEventMessage()===>AAChartView2");
                break;
        }
        // The event message is turned into JSON with Gson only so it can be printed.
        Gson gson = new Gson();
        System.out.println("👌👌👌👌👌move over event message " + gson.toJson(message));
    }

}
