/*
 * Drives a sales report screen with three headline amounts, a spline chart of daily amounts per
 * product, a product list and a top-three member ranking. The host must call setScreenType after
 * initView has looked up the views. setScreenType stores the month, team type and team id, shows
 * or hides the ranking area and starts workbenchReportSales. That request runs on the io scheduler
 * and hands its result, or null on failure, to setWorkbenchReportSalesData on the main thread.
 * That method fills the three amount views and redraws the chart through
 * configureAreaChartAndAreasplineChartStyle. It then refills the adapter and, for team type "0",
 * paints the podium through setRankingData and the Rang and noRang helpers.
 */
package com.cyrerel.represent.ui.work.data.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseFragment;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.listener.OnTabSelectListener;
import com.cyrerel.represent.ui.work.data.AllSaleActivity;
import com.cyrerel.represent.ui.work.data.ProductReportActivity;
import com.cyrerel.represent.ui.work.data.fragment.adapter.SaleProductAdapter;
import com.cyrerel.represent.ui.work.data.model.WorkbenchReportSalesBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.GsonUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartModel;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartView;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAMoveOverEventMessageModel;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AASeriesElement;
import com.cyrerel.represent.views.chartcorelib.tools.AAColor;
import com.cyrerel.represent.views.chartcorelib.tools.AAGradientColor;
import com.cyrerel.represent.views.chartcorelib.tools.AALinearGradientDirection;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.roundiv.RoundedImageView;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleCountFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener {
    /**
     * The three filters hold empty strings until setScreenType runs. Pull-to-refresh, the product
     * detail click and the all-members click each read them again at the time they fire, so they
     * always use the filters last set.
     */
    private String mMonth = "";
    private String mTeamType = "";
    private String mTeamId = "";
    /**
     * Chart view that is redrawn from a freshly built model on every successful or failed load.
     */
    private AAChartView mAAChartView1;
    private SmartRefreshLayout refresh;
    private TextView tv_sale_money;
    private TextView tv_order_count;
    private TextView tv_k_order_count;
    private RecyclerView recycler;
    /**
     * Adapter for the per-product rows; its contents are replaced wholesale on each load, with an
     * empty list after a failure.
     */
    private SaleProductAdapter mAdapter;

    /**
     * Each numbered group of views (background, avatar ring, rank badge, name, amount and avatar)
     * forms one podium slot, 1 to 3. Only the Rang or noRang method with the matching number
     * paints it.
     */
    private View bg_no1, bg_no2, bg_no3;
    private View bg_iv_no1, bg_iv_no2, bg_iv_no3;
    private View bg_ring_no1, bg_ring_no2, bg_ring_no3;
    private TextView tv_rang_name1, tv_rang_name2, tv_rang_name3;
    private TextView tv_rang_count1, tv_rang_count2, tv_rang_count3;
    private RoundedImageView iv_head1, iv_head2, iv_head3;
    /**
     * These are the ranking container and its remark; setScreenType shows them together with
     * tv_all_doctor only when team type is "0".
     */
    private View cl_doctor_sort, remark_doctor_sort;
    private View tv_all_doctor;
    private View ll_no_drug;

    /**
     * Holds the model most recently passed to the chart view; each load replaces it, including the
     * empty model built after a failure.
     */
    public AAChartModel aaChartModel1;

    @Override
    protected void recycle() {
        super.recycle();
    }

    @Override
    protected int getMainViewResourceId() {
        return R.layout.fragment_sale_count;
    }

    @Override
    protected void initView() {
        // Every view looked up here is used by later calls, so setScreenType and the data
        // callbacks depend on initView having run first.
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setHeaderHeight(60);
        // Only pull-down refresh is offered, because the report arrives in one piece and there is
        // nothing to page.
        refresh.setEnableLoadMore(false);
        // A pull re-sends the stored filters and passes false as the isLoading flag given to
        // BaseObserver. setScreenType passes true instead.
        refresh.setOnRefreshListener(refreshLayout -> workbenchReportSales(false));

        tv_sale_money = findViewById(R.id.tv_sale_money);
        tv_order_count = findViewById(R.id.tv_order_count);
        tv_k_order_count = findViewById(R.id.tv_k_order_count);
        recycler = findViewById(R.id.recycler);
        mAdapter = new SaleProductAdapter(getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);
        // The clicked row's bean is passed as a Serializable under "data", together with the
        // current filters, so the product report screen receives the same month, type and business
        // id.
        mAdapter.setOnDtailClick((bean) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", bean);
            bundle.putString("reportDate", mMonth);
            bundle.putString("type", mTeamType);
            bundle.putString("businessId", mTeamId);
            CommonTools.getInstance().startActivity(getActivity(), ProductReportActivity.class, bundle);
        });

        bg_no1 = findViewById(R.id.bg_no1);
        bg_iv_no1 = findViewById(R.id.bg_iv_no1);
        bg_ring_no1 = findViewById(R.id.bg_ring_no1);
        iv_head1 = findViewById(R.id.iv_head1);
        tv_rang_name1 = findViewById(R.id.tv_rang_name1);
        tv_rang_count1 = findViewById(R.id.tv_rang_count1);

        bg_no2 = findViewById(R.id.bg_no2);
        bg_iv_no2 = findViewById(R.id.bg_iv_no2);
        bg_ring_no2 = findViewById(R.id.bg_ring_no2);
        iv_head2 = findViewById(R.id.iv_head2);
        tv_rang_name2 = findViewById(R.id.tv_rang_name2);
        tv_rang_count2 = findViewById(R.id.tv_rang_count2);

        bg_no3 = findViewById(R.id.bg_no3);
        bg_iv_no3 = findViewById(R.id.bg_iv_no3);
        bg_ring_no3 = findViewById(R.id.bg_ring_no3);
        iv_head3 = findViewById(R.id.iv_head3);
        tv_rang_name3 = findViewById(R.id.tv_rang_name3);
        tv_rang_count3 = findViewById(R.id.tv_rang_count3);

        remark_doctor_sort = findViewById(R.id.remark_doctor_sort);
        cl_doctor_sort = findViewById(R.id.cl_doctor_sort);
        tv_all_doctor = findViewById(R.id.tv_all_doctor);
        ll_no_drug = findViewById(R.id.ll_no_drug);
        // This fragment itself handles the click, and onClick acts only on this view's id.
        tv_all_doctor.setOnClickListener(this);

        mAAChartView1 = findViewById(R.id.AAChartView1);
        // Both callbacks only print to standard output; the chart's behaviour does not depend on
        // them.
        mAAChartView1.callBack = new AAChartView.AAChartViewCallBack() {
            @Override
            public void chartViewDidFinishLoad(AAChartView aaChartView) {
                System.out.println("🔥🔥🔥🔥🔥图表加载完成回调方法!!!!!!!! ");
            }

            @Override
            public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel) {
                System.out.println("👌👌👌👌👌move over event message " + GsonUtil.toJson(messageModel));
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Entry point for the host screen. teamType must not be null, because equals is called on it
     * directly. Each call updates the filters, switches the ranking area and always reloads with
     * the loading flag set.
     */
    public void setScreenType(String month, String teamType, String teamId) {
        mMonth = month;
        mTeamType = teamType;
        mTeamId = teamId;
        LogUtil.e(tag, "setScreenType()==>");
        LogUtil.e(tag, "month==>" + mMonth);
        LogUtil.e(tag, "teamType==>" + mTeamType);
        LogUtil.e(tag, "teamId==>" + mTeamId);

        // 排行区域仅在 teamType 为 "0" 时显示
        if (teamType.equals("0")) {
            cl_doctor_sort.setVisibility(View.VISIBLE);
            tv_all_doctor.setVisibility(View.VISIBLE);
            remark_doctor_sort.setVisibility(View.VISIBLE);
        } else {
            cl_doctor_sort.setVisibility(View.GONE);
            tv_all_doctor.setVisibility(View.GONE);
            remark_doctor_sort.setVisibility(View.GONE);
        }

        // The reload always follows the field updates, so the request carries the new filters.
        workbenchReportSales(true);
    }

    @Override
    protected void initData() {}

    @Override
    public void onClick(View v) {
        // The filters go under the keys "reportDate", "businessId" and "type", the same keys the
        // product detail click uses.
        if (v.getId() == R.id.tv_all_doctor) {
            Bundle bundle = new Bundle();
            bundle.putString("reportDate", mMonth);
            bundle.putString("businessId", mTeamId);
            bundle.putString("type", mTeamType);
            CommonTools.getInstance().startActivity(getActivity(), AllSaleActivity.class, bundle);
        }
    }

    /***
     * 数据报表 销售数据
     */
    private void workbenchReportSales(boolean isLoading) {
        // Builds the request from the three stored filters. The isLoading flag is handed unchanged
        // to BaseObserver.
        LogUtil.d(tag, "数据报表销售数据---->");
        // The map keys "month", "teamType" and "teamId" are the parameter names sent with the
        // report request.
        Map<String, Object> params = new HashMap<>();
        params.put("month", mMonth);
        params.put("teamType", mTeamType);
        params.put("teamId", mTeamId);
        // The request runs on the io scheduler and its result is observed on the Android main
        // thread, so both callbacks can touch views directly.
        mDataManager.workbenchReportSales(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WorkbenchReportSalesBean>(getActivity(), isLoading) {
                    @Override
                    protected void onSuccees(WorkbenchReportSalesBean data) throws Exception {
                        LogUtil.d(tag, "获取数据报表销售数据成功");
                        // The screen is filled before the refresh header is closed. finishRefresh
                        // is also called after loads that were not started by a pull.
                        setWorkbenchReportSalesData(data);
                        refresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取数据报表销售数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // On failure the error text is shown as a toast. Passing null then resets
                        // every area: zeros in the amounts, an empty chart, an empty product list
                        // and empty podium slots.
                        setWorkbenchReportSalesData(null);
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * Renders one report or, for null, the empty state. Each amount is shown either as plain text
     * or as a spanned string: the bold amount followed by an arrow, the change value and a percent
     * sign in smaller coloured text. A line break goes between them when both will not fit in one
     * column.
     */
    private void setWorkbenchReportSalesData(WorkbenchReportSalesBean data) {
        if (data != null) {
            // The sales info may be null even when the report itself is present. In that case the
            // else branch further down shows "0" in all three amount views.
            WorkbenchReportSalesBean.SalesInfo totalCollect = data.getSalesInfo();
            // The paint of tv_sale_money measures all three amounts, which matches only while the
            // three views share one text size.
            TextPaint textPaint = tv_sale_money.getPaint();
            // 按屏幕宽度计算每列可用宽度
            int screenWidth = DisplayUtil.getInstance().getScreenWidth(getActivity());
            // Column width is the screen width minus 105 dp, split three ways. Example: a 1080 px
            // screen at density 3 gives 105 dp = 315 px, so (1080 - 315) / 3 = 255 px per column.
            float width = (screenWidth - DisplayUtil.getInstance().dip2px(105.0F)) / 3.0F;
            TextPaint newTextPaint = new TextPaint();
            // This paint is set to 12 dp, the same size as the AbsoluteSizeSpan(12, true) later
            // applied to the suffix, so the measured suffix width matches how it is drawn.
            newTextPaint.setTextSize(DisplayUtil.getInstance().dip2px(12));

            if (totalCollect != null) {
                String salesAmount = totalCollect.getSalesAmount();
                String salesQoq = totalCollect.getSalesQoq();
                // An empty change value or one of the exact strings "0", "0.00" or "0.0" shows the
                // bare amount. Any other spelling of zero, such as "0.000", still gets an arrow
                // and a percent sign.
                if (!TextUtils.isEmpty(salesQoq) && !salesQoq.equals("0")
                        && !salesQoq.equals("0.00") && !salesQoq.equals("0.0")) {
                    SpannableString content;
                    // The amount is measured without its suffix, so salesAmount must be non-null
                    // whenever a change value is present.
                    float textPaintLength = textPaint.measureText(salesAmount);
                    // A leading minus selects the down arrow and red color_ff4444, and every minus
                    // sign is stripped from the number. Example: "-12.5" becomes "↓12.5%".
                    // Anything else gets the up arrow and color_37c2bc.
                    if (salesQoq.startsWith("-")) {
                        String suffix = "↓".concat(salesQoq.replace("-", "")).concat("%");
                        // An amount that alone is wider than the column gets no break, and
                        // wrapping is left to the TextView. Otherwise the suffix stays on the same
                        // line only when amount plus suffix is strictly narrower than the column.
                        if (textPaintLength > width) {
                            content = new SpannableString(salesAmount.concat(suffix));
                        } else {
                            float suffixLength = newTextPaint.measureText(suffix);
                            if (width > textPaintLength + suffixLength) {
                                content = new SpannableString(salesAmount.concat(suffix));
                            } else {
                                // Example: column 255 px, amount 200 px, suffix 70 px. 270 is not
                                // less than 255, so a newline is appended. It is appended to
                                // salesAmount itself, so the span boundary salesAmount.length()
                                // counts it, and the bold span covers the break.
                                salesAmount = salesAmount.concat("\n");
                                content = new SpannableString(salesAmount.concat(suffix));
                            }
                        }
                        // Span layout: characters 0 to the end of the amount are bold. From there
                        // to the end, the suffix gets 12 dp size, the arrow colour and a normal
                        // style span.
                        content.setSpan(new StyleSpan(Typeface.BOLD), 0, salesAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new AbsoluteSizeSpan(12, true), salesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_ff4444)), salesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new StyleSpan(Typeface.NORMAL), salesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Non-negative changes keep the raw value. Example: "8" becomes "↑8%".
                        String suffix = "↑".concat(salesQoq).concat("%");
                        if (textPaintLength > width) {
                            content = new SpannableString(salesAmount.concat(suffix));
                        } else {
                            float suffixLength = newTextPaint.measureText(suffix);
                            if (width > textPaintLength + suffixLength) {
                                content = new SpannableString(salesAmount.concat(suffix));
                            } else {
                                salesAmount = salesAmount.concat("\n");
                                content = new SpannableString(salesAmount.concat(suffix));
                            }
                        }
                        content.setSpan(new StyleSpan(Typeface.BOLD), 0, salesAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new AbsoluteSizeSpan(12, true), salesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_37c2bc)), salesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new StyleSpan(Typeface.NORMAL), salesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Both arrow branches end here, so content is always assigned before setText.
                    tv_sale_money.setText(content);
                } else {
                    tv_sale_money.setText(salesAmount);
                }

                // Same measuring and span rules as above, applied to the self sales amount and its
                // change. The result goes to tv_order_count.
                String selfSalesAmount = totalCollect.getSelfSalesAmount();
                String orderQoq = totalCollect.getSelfSalesQoq();
                if (!TextUtils.isEmpty(orderQoq) && !orderQoq.equals("0")
                        && !orderQoq.equals("0.00") && !orderQoq.equals("0.0")) {
                    SpannableString content;
                    float textPaintLength = textPaint.measureText(selfSalesAmount);
                    if (orderQoq.startsWith("-")) {
                        String suffix = "↓".concat(orderQoq.replace("-", "")).concat("%");
                        if (textPaintLength > width) {
                            content = new SpannableString(selfSalesAmount.concat(suffix));
                        } else {
                            float suffixLength = newTextPaint.measureText(suffix);
                            if (width > textPaintLength + suffixLength) {
                                content = new SpannableString(selfSalesAmount.concat(suffix));
                            } else {
                                selfSalesAmount = selfSalesAmount.concat("\n");
                                content = new SpannableString(selfSalesAmount.concat(suffix));
                            }
                        }
                        // The boundary again uses the possibly newline-extended selfSalesAmount,
                        // so the bold and suffix spans meet exactly where the suffix starts.
                        content.setSpan(new StyleSpan(Typeface.BOLD), 0, selfSalesAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new AbsoluteSizeSpan(12, true), selfSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_ff4444)), selfSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new StyleSpan(Typeface.NORMAL), selfSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        String suffix = "↑".concat(orderQoq).concat("%");
                        if (textPaintLength > width) {
                            content = new SpannableString(selfSalesAmount.concat(suffix));
                        } else {
                            float suffixLength = newTextPaint.measureText(suffix);
                            if (width > textPaintLength + suffixLength) {
                                content = new SpannableString(selfSalesAmount.concat(suffix));
                            } else {
                                selfSalesAmount = selfSalesAmount.concat("\n");
                                content = new SpannableString(selfSalesAmount.concat(suffix));
                            }
                        }
                        content.setSpan(new StyleSpan(Typeface.BOLD), 0, selfSalesAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new AbsoluteSizeSpan(12, true), selfSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_37c2bc)), selfSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new StyleSpan(Typeface.NORMAL), selfSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_order_count.setText(content);
                } else {
                    tv_order_count.setText(selfSalesAmount);
                }

                // Same rules applied to the other sales amount and its change. The result goes to
                // tv_k_order_count.
                String otherSalesAmount = totalCollect.getOtherSalesAmount();
                String patientQoq = totalCollect.getOtherSalesQoq();
                if (!TextUtils.isEmpty(patientQoq) && !patientQoq.equals("0")
                        && !patientQoq.equals("0.00") && !patientQoq.equals("0.0")) {
                    float textPaintLength = textPaint.measureText(otherSalesAmount);
                    SpannableString content;
                    if (patientQoq.startsWith("-")) {
                        String suffix = "↓".concat(patientQoq.replace("-", "")).concat("%");
                        if (textPaintLength > width) {
                            content = new SpannableString(otherSalesAmount.concat(suffix));
                        } else {
                            float suffixLength = newTextPaint.measureText(suffix);
                            if (width > textPaintLength + suffixLength) {
                                content = new SpannableString(otherSalesAmount.concat(suffix));
                            } else {
                                otherSalesAmount = otherSalesAmount.concat("\n");
                                content = new SpannableString(otherSalesAmount.concat(suffix));
                            }
                        }
                        // The red colour resource marks a falling value here, as in the two blocks
                        // above.
                        content.setSpan(new StyleSpan(Typeface.BOLD), 0, otherSalesAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new AbsoluteSizeSpan(12, true), otherSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_ff4444)), otherSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new StyleSpan(Typeface.NORMAL), otherSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        String suffix = "↑".concat(patientQoq).concat("%");
                        if (textPaintLength > width) {
                            content = new SpannableString(otherSalesAmount.concat(suffix));
                        } else {
                            float suffixLength = newTextPaint.measureText(suffix);
                            if (width > textPaintLength + suffixLength) {
                                content = new SpannableString(otherSalesAmount.concat(suffix));
                            } else {
                                otherSalesAmount = otherSalesAmount.concat("\n");
                                content = new SpannableString(otherSalesAmount.concat(suffix));
                            }
                        }
                        content.setSpan(new StyleSpan(Typeface.BOLD), 0, otherSalesAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new AbsoluteSizeSpan(12, true), otherSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_37c2bc)), otherSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new StyleSpan(Typeface.NORMAL), otherSalesAmount.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_k_order_count.setText(content);
                } else {
                    tv_k_order_count.setText(otherSalesAmount);
                }
            } else {
                // Missing sales info resets the three amounts. The chart, product list and ranking
                // below are still drawn from the rest of the report.
                tv_sale_money.setText("0");
                tv_order_count.setText("0");
                tv_k_order_count.setText("0");
            }

            // The chart is rebuilt from the per-product daily series in getSelfSalesInfo,
            // replacing any earlier model.
            aaChartModel1 = configureAreaChartAndAreasplineChartStyle(data.getSelfSalesInfo());
            mAAChartView1.aa_drawChartWithChartModel(aaChartModel1);

            // The product list is replaced with the report's product rows.
            mAdapter.setmData(data.getSelfProductInfo());
            // Outside team type "0" the ranking views are left untouched; setScreenType has
            // already hidden them.
            if (mTeamType.equals("0")) {
                List<WorkbenchReportSalesBean.MemberRankInfo> memberRankInfo = data.getMemberRankInfo();
                setRankingData(memberRankInfo);
            }
        } else {
            // Null report: zero amounts, a chart with no categories or series, an empty list and
            // three empty podium slots, regardless of team type.
            tv_sale_money.setText("0");
            tv_order_count.setText("0");
            tv_k_order_count.setText("0");

            aaChartModel1 = configureAreaChartAndAreasplineChartStyle(new ArrayList<>());
            mAAChartView1.aa_drawChartWithChartModel(aaChartModel1);

            mAdapter.setmData(new ArrayList<>());
            // 排行榜
            setRankingData(null);
        }
    }

    /**
     * Builds a spline chart model with one series per list entry. The x-axis categories come only
     * from the first entry's day list, so the other entries are read in that same day order and
     * are expected to have matching lengths. A null or empty list gives empty categories and an
     * empty series array.
     */
    private AAChartModel configureAreaChartAndAreasplineChartStyle(List<WorkbenchReportSalesBean.SelfSalesInfo> list) {
        AASeriesElement[] aaSeriesElements;
        String[] categoryArr = null;
        // Each gradient has identical start and end colours, so the area fill is flat. Fill 0 goes
        // to the first series, fill 1 to the second and fill 2 to every later series.
        Map<String, Object> linearGradientDic0 = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight, "rgba(129, 171, 255, 1)", "rgba(129, 171, 255, 1)");
        Map<String, Object> linearGradientDic1 = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight, "rgba(147, 147, 255, 1)", "rgba(147, 147, 255, 1)");
        Map<String, Object> linearGradientDic2 = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight, "rgba(255, 171, 171, 1)", "rgba(255, 171, 171, 1)");
        AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight, "rgba(121, 228, 249, 1)", "rgba(121, 228, 249, 1)");
        AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight, "rgba(118, 215, 180, 1)", "rgba(118, 215, 180, 1)");
        AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight, "rgba(255, 163, 129, 1)", "rgba(255, 163, 129, 1)");
        AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight, "rgba(254, 183, 85, 1)", "rgba(254, 183, 85, 1)");
        // Counts the series with names outside the fixed three, so that they cycle through four
        // line colours.
        int colorIndex = 0;
        if (list != null && list.size() > 0) {
            aaSeriesElements = new AASeriesElement[list.size()];
            for (int i = 0; i < list.size(); i++) {
                WorkbenchReportSalesBean.SelfSalesInfo bean = list.get(i);
                if (i == 0) {
                    // 第一条数据同时提供 x 轴的日期
                    List<WorkbenchReportSalesBean.DayList> dayList = bean.getDayList();
                    // Day labels are taken from the first entry only. Its day list must not be
                    // null, or size() throws.
                    categoryArr = new String[dayList.size()];
                    Object[] data = new Object[dayList.size()];
                    for (int j = 0; j < dayList.size(); j++) {
                        WorkbenchReportSalesBean.DayList dayInfo = dayList.get(j);
                        categoryArr[j] = dayInfo.getDay();
                        try {
                            // An amount that is null or not numeric throws inside the try block
                            // and is plotted as 0 instead of failing the whole chart.
                            data[j] = Double.parseDouble(dayInfo.getAmount());
                        } catch (Exception e) {
                            e.printStackTrace();
                            data[j] = 0;
                        }
                    }
                    // The first series takes fill 0 and the matching line colour 129,171,255.
                    aaSeriesElements[i] = new AASeriesElement()
                            .name(bean.getName())
                            .fillColor(linearGradientDic0)
                            .lineWidth(2)
                            .color(AAColor.AARgba(129, 171, 255, 1.0f))
                            .data(data);
                } else if (i == 1) {
                    List<WorkbenchReportSalesBean.DayList> dayList = bean.getDayList();
                    Object[] data = new Object[dayList.size()];
                    for (int j = 0; j < dayList.size(); j++) {
                        WorkbenchReportSalesBean.DayList dayInfo = dayList.get(j);
                        try {
                            data[j] = Double.parseDouble(dayInfo.getAmount());
                        } catch (Exception e) {
                            e.printStackTrace();
                            data[j] = 0;
                        }
                    }
                    // The second series takes fill 1 and the line colour 147,147,255.
                    aaSeriesElements[i] = new AASeriesElement()
                            .name(bean.getName())
                            .fillColor(linearGradientDic1)
                            .lineWidth(2)
                            .color(AAColor.AARgba(147, 147, 255, 1.0f))
                            .data(data);
                } else {
                    List<WorkbenchReportSalesBean.DayList> dayList = bean.getDayList();
                    Object[] data = new Object[dayList.size()];
                    for (int j = 0; j < dayList.size(); j++) {
                        WorkbenchReportSalesBean.DayList dayInfo = dayList.get(j);
                        try {
                            data[j] = Double.parseDouble(dayInfo.getAmount());
                        } catch (Exception e) {
                            e.printStackTrace();
                            data[j] = 0;
                        }
                    }
                    // Every series from the third on shares fill 2 and the line colour
                    // 255,171,171. The name switch below may then override the line colour.
                    aaSeriesElements[i] = new AASeriesElement()
                            .name(bean.getName())
                            .fillColor(linearGradientDic2)
                            .lineWidth(2)
                            .color(AAColor.AARgba(255, 171, 171, 1.0f))
                            .data(data);
                }

                // 固定产品用固定颜色，其余产品轮流使用四种颜色
                switch (bean.getName()) {
                    // Three fixed names force the line colours used by positions 0, 1 and 2, so
                    // those products keep their colour wherever they appear. Only the line colour
                    // changes; the fill stays the one chosen by position. A null name would throw
                    // in this switch.
                    case "骨立高":
                        aaSeriesElements[i].color(AAColor.AARgba(129, 171, 255, 1.0f));
                        break;
                    case "早萌亭":
                        aaSeriesElements[i].color(AAColor.AARgba(147, 147, 255, 1.0f));
                        break;
                    case "丽欣安":
                        aaSeriesElements[i].color(AAColor.AARgba(255, 171, 171, 1.0f));
                        break;
                    default:
                        // Example: names [A, first fixed name, B, C, D, E] give A colour 0, B
                        // colour 1, C colour 2, D colour 3 and E colour 0 again. The fixed name
                        // does not advance the counter.
                        switch (colorIndex) {
                            case 0:
                                aaSeriesElements[i].color(AAColor.AARgba(121, 228, 249, 1.0f));
                                break;
                            case 1:
                                aaSeriesElements[i].color(AAColor.AARgba(118, 215, 180, 1.0f));
                                break;
                            case 2:
                                aaSeriesElements[i].color(AAColor.AARgba(255, 163, 129, 1.0f));
                                break;
                            case 3:
                                aaSeriesElements[i].color(AAColor.AARgba(254, 183, 85, 1.0f));
                                break;
                        }
                        colorIndex++;
                        // Wraps the counter after index 3, so only the four listed colours are
                        // ever used.
                        if (colorIndex > 3) {
                            colorIndex = 0;
                        }
                        break;
                }
            }
        } else {
            // Zero-length arrays instead of null, so the model always receives arrays.
            categoryArr = new String[0];
            aaSeriesElements = new AASeriesElement[0];
        }
        // Spline chart on a white background with legend and touch events on, data labels off, and
        // circular markers of radius 4.
        AAChartModel aaChartModel = new AAChartModel()
                .backgroundColor("#ffffff")
                .chartType("spline")
                .dataLabelsEnabled(false)
                .yAxisGridLineWidth(1)
                .touchEventEnabled(true)
                .animationType("easeOutQuart")
                .legendEnabled(true)
                .markerRadius(4f)
                .markerSymbol("circle")
                .markerSymbolStyle("normal")
                .animationType("easeFrom")
                .categories(categoryArr)
                .series(aaSeriesElements);
        return aaChartModel;
    }

    @Override
    public void onTabSelect() {
        // Tab selection only logs; data is loaded through setScreenType, not here.
        LogUtil.e(tag, "onTabSelect()=========>>>>>>>>>>>");
    }

    /***
     * 排行榜
     */
    public void setRankingData(List<WorkbenchReportSalesBean.MemberRankInfo> list) {
        // Picks how many podium slots to fill. Only the first three entries are ever shown, in
        // list order. Unused slots get the empty style.
        if (list != null && list.size() > 0) {
            if (list.size() > 2) {
                Rang1(list.get(0));
                Rang2(list.get(1));
                Rang3(list.get(2));
            } else if (list.size() > 1) {
                Rang1(list.get(0));
                Rang2(list.get(1));
                noRang3();
            } else {
                Rang1(list.get(0));
                noRang2();
                noRang3();
            }
        } else {
            noRang1();
            noRang2();
            noRang3();
        }

        // For sizes 1 to 3 the switch paints the same slots again with the same entries. Null,
        // empty and larger lists match no case and keep what the block above painted.
        switch (list == null ? 0 : list.size()) {
            case 1:
                Rang1(list.get(0));
                noRang2();
                noRang3();
                break;
            case 2:
                Rang1(list.get(0));
                Rang2(list.get(1));
                noRang3();
                break;
            case 3:
                Rang1(list.get(0));
                Rang2(list.get(1));
                Rang3(list.get(2));
                break;
        }
    }

    /**
     * Paints slot 1 with the first-place backgrounds, badge and count colour color_5a6aff. A null
     * bean keeps that styling but shows the default avatar, a fixed placeholder name and "-".
     * noRang1 instead switches the slot to the grey empty style.
     */
    private void Rang1(WorkbenchReportSalesBean.MemberRankInfo bean) {
        bg_no1.setBackgroundResource(R.drawable.bg_doctor_no1);
        bg_iv_no1.setBackgroundResource(R.drawable.bg_ringking_iv1);
        bg_ring_no1.setBackgroundResource(R.drawable.icon_ranking1);
        tv_rang_count1.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_5a6aff));
        if (bean != null) {
            // The photo from the bean is loaded as a circle; default_head and "#F1F6FF" go to the
            // loader along with it.
            ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), bean.getPhoto(), iv_head1, R.drawable.default_head, "#F1F6FF");
            tv_rang_name1.setText(bean.getName());
            tv_rang_count1.setText(bean.getSalesAmount());
        } else {
            ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), "", iv_head1, R.drawable.default_head, "#F1F6FF");
            tv_rang_name1.setText("健安堂");
            tv_rang_count1.setText("-");
        }
    }

    /**
     * Same as Rang1 for slot 2, with second-place drawables and count colour color_4c88ff.
     */
    private void Rang2(WorkbenchReportSalesBean.MemberRankInfo bean) {
        bg_no2.setBackgroundResource(R.drawable.bg_doctor_no2);
        bg_iv_no2.setBackgroundResource(R.drawable.bg_ringking_iv2);
        bg_ring_no2.setBackgroundResource(R.drawable.icon_ranking2);
        tv_rang_count2.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_4c88ff));
        if (bean != null) {
            ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), bean.getPhoto(), iv_head2, R.drawable.default_head, "#F1F6FF");
            tv_rang_name2.setText(bean.getName());
            tv_rang_count2.setText(bean.getSalesAmount());
        } else {
            ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), "", iv_head2, R.drawable.default_head, "#F1F6FF");
            tv_rang_name2.setText("健安堂");
            tv_rang_count2.setText("-");
        }
    }

    /**
     * Same as Rang1 for slot 3, with third-place drawables and count colour color_22d5af.
     */
    private void Rang3(WorkbenchReportSalesBean.MemberRankInfo bean) {
        bg_no3.setBackgroundResource(R.drawable.bg_doctor_no3);
        bg_iv_no3.setBackgroundResource(R.drawable.bg_ringking_iv3);
        bg_ring_no3.setBackgroundResource(R.drawable.icon_ranking3);
        tv_rang_count3.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_22d5af));
        if (bean != null) {
            ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), bean.getPhoto(), iv_head3, R.drawable.default_head, "#F1F6FF");
            tv_rang_name3.setText(bean.getName());
            tv_rang_count3.setText(bean.getSalesAmount());
        } else {
            ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), "", iv_head3, R.drawable.default_head, "#F1F6FF");
            tv_rang_name3.setText("健安堂");
            tv_rang_count3.setText("-");
        }
    }

    /**
     * Empty style for slot 1: empty photo path with the default avatar, neutral drawables, a
     * placeholder name, "-" and the grey count colour color_dcdcdc. It resets every property Rang1
     * sets, so a slot never keeps an earlier member's styling.
     */
    private void noRang1() {
        ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), "", iv_head1, R.drawable.default_head, "#F1F6FF");
        bg_no1.setBackgroundResource(R.drawable.bg_doctor_no_one);
        bg_iv_no1.setBackgroundResource(R.drawable.bg_ringking_no_one);
        bg_ring_no1.setBackgroundResource(R.drawable.icon_ranking0);
        tv_rang_name1.setText("健安堂");
        tv_rang_count1.setText("-");
        tv_rang_count1.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_dcdcdc));
    }

    /**
     * Empty style for slot 2, mirroring noRang1.
     */
    private void noRang2() {
        ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), "", iv_head2, R.drawable.default_head, "#F1F6FF");
        bg_no2.setBackgroundResource(R.drawable.bg_doctor_no_one);
        bg_iv_no2.setBackgroundResource(R.drawable.bg_ringking_no_one);
        bg_ring_no2.setBackgroundResource(R.drawable.icon_ranking0);
        tv_rang_name2.setText("健安堂");
        tv_rang_count2.setText("-");
        tv_rang_count2.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_dcdcdc));
    }

    /**
     * Empty style for slot 3, mirroring noRang1.
     */
    private void noRang3() {
        ImageLoaderManager.getInstance().loadCircleForColor(getActivity(), "", iv_head3, R.drawable.default_head, "#F1F6FF");
        bg_no3.setBackgroundResource(R.drawable.bg_doctor_no_one);
        bg_iv_no3.setBackgroundResource(R.drawable.bg_ringking_no_one);
        bg_ring_no3.setBackgroundResource(R.drawable.icon_ranking0);
        tv_rang_name3.setText("健安堂");
        tv_rang_count3.setText("-");
        tv_rang_count3.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_dcdcdc));
    }
}
