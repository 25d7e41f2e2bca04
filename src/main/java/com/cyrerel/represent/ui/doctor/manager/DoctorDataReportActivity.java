/*
 * Shows one doctor's report for a chosen month: three summary figures with their month-over-month
 * change, a daily sales line chart, three pie charts and three product lists. The screen setup
 * binds the views and sets `mTime` to the current month. `initData` then reads the doctor from the
 * intent and calls `doctorCollect`. `doctorCollect` runs the request off the main thread and
 * passes the result, or null on failure, to `setData`, which redraws every view. `mTime` is the
 * shared state: the month picker rewrites it and the request and the picker both read it.
 * Pull-to-refresh re-runs the request for the same month.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.doctor.manager.adapter.ProductFiveAdapter;
import com.cyrerel.represent.ui.doctor.manager.adapter.ProductFourAdapter;
import com.cyrerel.represent.ui.doctor.manager.adapter.ProductThreeAdapter;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDetailBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorReportCollectBean;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartModel;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartView;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAMoveOverEventMessageModel;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AASeriesElement;
import com.cyrerel.represent.views.chartcorelib.optionsmodel.AADataLabels;
import com.cyrerel.represent.views.chartcorelib.optionsmodel.AAPie;
import com.cyrerel.represent.views.chartcorelib.tools.AAColor;
import com.cyrerel.represent.views.chartcorelib.tools.AAGradientColor;
import com.cyrerel.represent.views.chartcorelib.tools.AALinearGradientDirection;
import com.cyrerel.represent.views.pickertime.TimePickerViewForYM;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The activity listens for clicks on the month label and for load and move-over events from each
 * of the four chart views, all of which have their `callBack` pointed here.
 */
public class DoctorDataReportActivity extends BaseActivity implements View.OnClickListener, AAChartView.AAChartViewCallBack {

    private TextView tv_time;
    private SmartRefreshLayout mRefresh;
    private TextView tv_sale_money, tv_order_count, tv_k_order_count;

    /**
     * Chart 1 is the daily sales line chart and charts 2 to 4 are the sales, order and scan pies.
     * Each model is rebuilt and redrawn on every `setData` call.
     */
    private AAChartView mAAChartView1, mAAChartView2, mAAChartView3, mAAChartView4;
    public AAChartModel aaChartModel1, aaChartModel2, aaChartModel3, aaChartModel4;

    /**
     * `setData` fills these lists: recycler1 gets the sales products, recycler2 the order products
     * and recycler3 the scan products.
     */
    private RecyclerView recycler1, recycler2, recycler3;
    private ProductFourAdapter mAdapter1;
    private ProductFiveAdapter mAdapter2;
    private ProductThreeAdapter mAdapter3;

    /**
     * Built on the first tap of the month label and reused after that, so its listener is set only
     * once.
     */
    private TimePickerViewForYM monthChoiceView;

    /**
     * Read from the intent extra "data". A request is only made when both this bean and its
     * `getDoctorDevelop()` are non-null.
     */
    private DoctorDetailBean mDoctorBean;

    /**
     * Holds the year, a dash and a two-digit month. This value is both the request parameter and
     * the source of the label text.
     */
    private String mTime = "";

    @Override
    protected int getMainViewResourceId() {
        // Sets the status bar text colour as a side effect before returning the layout id.
        StatusBarUtil.setStatusTextColor(true,DoctorDataReportActivity.this, R.color.white);
        return R.layout.activity_doctor_data_report;
    }


    @Override
    protected void initView() {
        setTitleText("医生数据", true);
        tv_time = (TextView) findViewById(R.id.tv_time);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.sr_yhk_layout);
        tv_sale_money = (TextView) findViewById(R.id.tv_sale_money);
        tv_order_count = (TextView) findViewById(R.id.tv_order_count);
        tv_k_order_count = (TextView) findViewById(R.id.tv_k_order_count);
        tv_time.setOnClickListener(this);
        // `setCompoundDrawables` draws a drawable using its own bounds, so the arrow needs
        // explicit 16dp bounds or it would take no space.
        Drawable right = getResources().getDrawable(R.drawable.icon_arrow_black_down_sanjiao);
        right.setBounds(0, 0, DisplayUtil.getInstance().dip2px(16), DisplayUtil.getInstance().dip2px(16));
        tv_time.setCompoundDrawables(null, null, right, null);
        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        // The report is a single page, so only pull-down refresh is enabled. A refresh reloads the
        // same month with the loading flag off.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> doctorCollect(false));

        // Each chart view reports back to this activity through `callBack`, which drives
        // `chartViewDidFinishLoad` and `chartViewMoveOverEventMessage`.
        mAAChartView1 = (AAChartView) findViewById(R.id.AAChartView1);
        mAAChartView1.callBack = this;
        mAAChartView2 = (AAChartView) findViewById(R.id.AAChartView2);
        mAAChartView2.callBack = this;
        mAAChartView3 = (AAChartView) findViewById(R.id.AAChartView3);
        mAAChartView3.callBack = this;
        mAAChartView4 = (AAChartView) findViewById(R.id.AAChartView4);
        mAAChartView4.callBack = this;

        recycler1 = (RecyclerView) findViewById(R.id.recycler1);
        mAdapter1 = new ProductFourAdapter(this);
        recycler1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler1.setAdapter(mAdapter1);
        // Each adapter starts with an empty list so it holds a list before any response arrives.
        mAdapter1.setmData(new ArrayList<>());

        recycler2 = (RecyclerView) findViewById(R.id.recycler2);
        mAdapter2 = new ProductFiveAdapter(this);
        recycler2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler2.setAdapter(mAdapter2);
        mAdapter2.setmData(new ArrayList<>());

        recycler3 = (RecyclerView) findViewById(R.id.recycler3);
        mAdapter3 = new ProductThreeAdapter(this);
        recycler3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler3.setAdapter(mAdapter3);
        mAdapter3.setmData(new ArrayList<>());

        // `Calendar.MONTH` counts from 0, so 1 is added. Months below 10 get a leading zero, so
        // month 3 becomes "-03" and month 11 becomes "-11". This keeps `mTime` in a fixed
        // year-dash-two-digit form.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month > 9) {
            mTime = String.valueOf(year).concat("-").concat(String.valueOf(month));
        } else {
            mTime = String.valueOf(year).concat("-0").concat(String.valueOf(month));
        }
        // The label swaps the dash for 年 and appends 月, the same form that the picker returns and
        // `showChooseTime` converts back.
        tv_time.setText(mTime.replace("-", "年").concat("月"));
    }

    @Override
    public void initData() {
        // This method runs at startup and again after each month pick, so a new month re-reads the
        // intent extra and makes a fresh request with the loading flag on. Any exception, such as
        // a wrong extra type, is printed and nothing is loaded.
        try {
            mDoctorBean = (DoctorDetailBean) getIntent().getSerializableExtra("data");
            if (mDoctorBean != null) {
                doctorCollect(true);
            } else {
                toast("医生数据错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the month label is registered with this listener.
        switch (v.getId()) {
            case R.id.tv_time:
                showChooseTime();
                break;
        }
    }

    private void showChooseTime() {
        if (monthChoiceView == null) {
            // The picker returns the label form. Replacing 年 with a dash and removing 月 turns it
            // back into the `mTime` form before `initData` requests that month.
            monthChoiceView = new TimePickerViewForYM.Builder(this, dayString -> {
                LogUtil.e("dayString==>" + dayString);
                tv_time.setText(dayString);
                mTime = dayString.replace("年", "-").replace("月", "");
                initData();
            }).isCyclic(true).setOutSideCancelable(true).build();
            monthChoiceView.setKeyBackCancelable(true);
        }
        // The picker is reset to the current `mTime` on every show, so it opens on the month now
        // on screen rather than on the last one scrolled to.
        monthChoiceView.setTime(mTime.replace("-", "年").concat("月"));
        monthChoiceView.show();
    }


    /**
     * Redraws every section from one response. Null data, which the failure path sends, sets the
     * three figures to "0", draws an empty line chart and blank pies, and empties all three lists.
     * Each nested section that is missing falls back the same way, so no view keeps the previous
     * month's content.
     */
    private void setData(DoctorReportCollectBean data) {
        if (data != null) {

            DoctorReportCollectBean.TotalCollect total = data.getTotalCollect();

            String text;
            String percentText;

            // The sales view's paint measures all three values, so the three summary views are
            // treated as having the same text size.
            TextPaint textPaint = tv_sale_money.getPaint();

            // Each summary figure gets a third of the screen width less 105dp. For example, on a
            // 1080px screen at density 3, 105dp is 315px, so `maxWidth` is (1080 − 315) / 3 =
            // 255px.
            float maxWidth = (DisplayUtil.getInstance().getScreenWidth(DoctorDataReportActivity.this) - DisplayUtil.getInstance().dip2px(105)) / 3F;

            // The percent part is measured at 12dp, the same size that `AbsoluteSizeSpan(12,
            // true)` later gives it on screen, so the fit test uses the width it will actually
            // have.
            TextPaint percentPaint = new TextPaint();
            percentPaint.setTextSize(DisplayUtil.getInstance().dip2px(12));

            if (total != null) {

                text = total.getSalesAmount();

                percentText = total.getSalesQoq();

                // An empty change or one written as "0", "0.0" or "0.00" shows the bare value with
                // no arrow or colour.
                if (TextUtils.isEmpty(percentText) || percentText.equals("0") || percentText.equals("0.00") || percentText.equals("0.0")) {
                    tv_sale_money.setText(text);
                } else {
                    float textWidth = textPaint.measureText(text);
                    SpannableString spannableString;
                    // A negative change loses its minus signs and gets a down arrow and a percent
                    // sign, so "-12.5" becomes "↓12.5%".
                    if (percentText.startsWith("-")) {
                        percentText = "↓".concat(percentText.replace("-", "")).concat("%");

                        // If the value alone is wider than `maxWidth`, the two parts are joined as
                        // they are and left to wrap. If value plus percent fit, they share a line.
                        // Otherwise a newline pushes the percent to a second line: with `maxWidth`
                        // 255px, a 200px value and a 70px percent give 270px, so the newline is
                        // added.
                        if (textWidth > maxWidth) {
                            spannableString = new SpannableString(text.concat(percentText));
                        } else {
                            float percentWidth = percentPaint.measureText(percentText);
                            if (maxWidth > textWidth + percentWidth) {
                                spannableString = new SpannableString(text.concat(percentText));
                            } else {
                                text = text.concat("\n");
                                spannableString = new SpannableString(text.concat(percentText));
                            }
                        }
                        // `text` may now end with the newline, so `text.length()` still marks the
                        // boundary: the value up to it is bold, and the rest is 12dp, normal
                        // weight and red for a fall.
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DoctorDataReportActivity.this, R.color.color_ff4444)), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // A positive change gets an up arrow and a percent sign, so "5.2" becomes
                        // "↑5.2%". The same width test then applies.
                        percentText = "↑".concat(percentText).concat("%");
                        if (textWidth > maxWidth) {
                            spannableString = new SpannableString(text.concat(percentText));
                        } else {
                            float percentWidth = percentPaint.measureText(percentText);
                            if (maxWidth > textWidth + percentWidth) {
                                spannableString = new SpannableString(text.concat(percentText));
                            } else {
                                text = text.concat("\n");
                                spannableString = new SpannableString(text.concat(percentText));
                            }
                        }
                        // A rise uses the same spans as a fall, but in colour 37c2bc instead of
                        // red.
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DoctorDataReportActivity.this, R.color.color_37c2bc)), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_sale_money.setText(spannableString);
                }

                // The order count goes through the same zero check, arrow, width test and spans as
                // the sales amount.
                text = total.getOrderCount();

                percentText = total.getOrderQoq();

                if (TextUtils.isEmpty(percentText) || percentText.equals("0") || percentText.equals("0.00") || percentText.equals("0.0")) {
                    tv_order_count.setText(text);
                } else {
                    float textWidth = textPaint.measureText(text);
                    SpannableString spannableString;
                    if (percentText.startsWith("-")) {
                        percentText = "↓".concat(percentText.replace("-", "")).concat("%");

                        if (textWidth > maxWidth) {
                            spannableString = new SpannableString(text.concat(percentText));
                        } else {
                            float percentWidth = percentPaint.measureText(percentText);
                            if (maxWidth > textWidth + percentWidth) {
                                spannableString = new SpannableString(text.concat(percentText));
                            } else {
                                text = text.concat("\n");
                                spannableString = new SpannableString(text.concat(percentText));
                            }
                        }
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DoctorDataReportActivity.this, R.color.color_ff4444)), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        percentText = "↑".concat(percentText).concat("%");
                        if (textWidth > maxWidth) {
                            spannableString = new SpannableString(text.concat(percentText));
                        } else {
                            float percentWidth = percentPaint.measureText(percentText);
                            if (maxWidth > textWidth + percentWidth) {
                                spannableString = new SpannableString(text.concat(percentText));
                            } else {
                                text = text.concat("\n");
                                spannableString = new SpannableString(text.concat(percentText));
                            }
                        }
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DoctorDataReportActivity.this, R.color.color_37c2bc)), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_order_count.setText(spannableString);
                }

                // The patient count follows the same steps and is shown in the third summary view.
                text = total.getPatientCount();

                percentText = total.getPatientQoq();

                if (TextUtils.isEmpty(percentText) || percentText.equals("0") || percentText.equals("0.00") || percentText.equals("0.0")) {
                    tv_k_order_count.setText(text);
                } else {
                    float textWidth = textPaint.measureText(text);
                    SpannableString spannableString;
                    if (percentText.startsWith("-")) {
                        percentText = "↓".concat(percentText.replace("-", "")).concat("%");

                        if (textWidth > maxWidth) {
                            spannableString = new SpannableString(text.concat(percentText));
                        } else {
                            float percentWidth = percentPaint.measureText(percentText);
                            if (maxWidth > textWidth + percentWidth) {
                                spannableString = new SpannableString(text.concat(percentText));
                            } else {
                                text = text.concat("\n");
                                spannableString = new SpannableString(text.concat(percentText));
                            }
                        }
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DoctorDataReportActivity.this, R.color.color_ff4444)), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        percentText = "↑".concat(percentText).concat("%");
                        if (textWidth > maxWidth) {
                            spannableString = new SpannableString(text.concat(percentText));
                        } else {
                            float percentWidth = percentPaint.measureText(percentText);
                            if (maxWidth > textWidth + percentWidth) {
                                spannableString = new SpannableString(text.concat(percentText));
                            } else {
                                text = text.concat("\n");
                                spannableString = new SpannableString(text.concat(percentText));
                            }
                        }
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DoctorDataReportActivity.this, R.color.color_37c2bc)), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_k_order_count.setText(spannableString);
                }
            } else {
                // With no total block, all three figures read "0" with no change shown.
                tv_sale_money.setText("0");
                tv_order_count.setText("0");
                tv_k_order_count.setText("0");
            }

            // A null or empty daily list still produces a chart with three empty series, through
            // `configureAreaChartAndAreasplineChartStyle`.
            List<DoctorReportCollectBean.SalesCollect> salesCollect = data.getSalesCollect();

            aaChartModel1 = configureAreaChartAndAreasplineChartStyle(salesCollect);
            mAAChartView1.aa_drawChartWithChartModel(aaChartModel1);

            // Each group becomes a pie slice of [label, value]. The label joins the group name,
            // sales share with "%", and amount. For example, name "A", share "40" and amount
            // "1200.5" give ["A 40% 1200.5", 1200.5]. An empty amount gives 0.0.
            DoctorReportCollectBean.SelfGroupAndProductCollect selfSalesCollect = data.getSelfSalesCollect();

            if (selfSalesCollect != null) {

                List<DoctorReportCollectBean.GroupList> groupList = selfSalesCollect.getGroupList();

                Object[] data2;

                if (groupList != null && groupList.size() > 0) {
                    data2 = new Object[groupList.size()];
                    for (int i = 0; i < groupList.size(); i++) {
                        DoctorReportCollectBean.GroupList item = groupList.get(i);
                        try {
                            data2[i] = new Object[]{item.getGroupName().concat(" ").concat(item.getSalesPer()).concat("% ").concat(item.getSalesAmount()), TextUtils.isEmpty(item.getSalesAmount()) ? 0D : Double.parseDouble(item.getSalesAmount())};
                        } catch (Exception e) {
                            e.printStackTrace();
                            data2[i] = new Object[]{item.getGroupName().concat(" 0% 0"), 0};
                        }
                    }
                } else {
                    // With no groups, three blank zero slices are passed, so the pie is still
                    // drawn rather than left over from the last response.
                    data2 = new Object[3];
                    for (int i = 0; i < 3; i++) {
                        data2[i] = new Object[]{"", 0};
                    }
                }

                aaChartModel2 = configurePieChart("销售额", data2);
                mAAChartView2.aa_drawChartWithChartModel(aaChartModel2);

                List<DoctorReportCollectBean.ProductList> productList = selfSalesCollect.getProductList();

                if (productList != null && productList.size() > 0) {
                    // The product list replaces the adapter's data, and an empty list clears it.
                    mAdapter1.setmData(productList);
                } else {
                    mAdapter1.setmData(new ArrayList<>());
                }

            } else {
                Object[] data2 = new Object[3];
                for (int i = 0; i < 3; i++) {
                    data2[i] = new Object[]{"", 0};
                }

                aaChartModel2 = configurePieChart("销售额", data2);
                mAAChartView2.aa_drawChartWithChartModel(aaChartModel2);
                mAdapter1.setmData(new ArrayList<>());
            }


            // The order pie uses the order share and count. Counts are parsed with
            // `Integer.parseInt`, so a decimal such as "12.0" throws and takes the " 0% 0"
            // fallback.
            DoctorReportCollectBean.SelfGroupAndProductCollect selfOrderCollect = data.getSelfOrderCollect();

            if (selfOrderCollect != null) {

                List<DoctorReportCollectBean.GroupList> groupList = selfOrderCollect.getGroupList();

                Object[] data2;

                if (groupList != null && groupList.size() > 0) {
                    data2 = new Object[groupList.size()];
                    for (int i = 0; i < groupList.size(); i++) {
                        DoctorReportCollectBean.GroupList item = groupList.get(i);
                        try {
                            data2[i] = new Object[]{item.getGroupName().concat(" ").concat(item.getOrderPer()).concat("% ").concat(item.getOrderCount()), TextUtils.isEmpty(item.getOrderCount()) ? 0 : Integer.parseInt(item.getOrderCount())};
                        } catch (Exception e) {
                            e.printStackTrace();
                            data2[i] = new Object[]{item.getGroupName().concat(" 0% 0"), 0};
                        }
                    }
                } else {
                    data2 = new Object[3];
                    for (int i = 0; i < 3; i++) {
                        data2[i] = new Object[]{"", 0};
                    }
                }

                aaChartModel3 = configurePieChart("订单", data2);
                mAAChartView3.aa_drawChartWithChartModel(aaChartModel3);

                List<DoctorReportCollectBean.ProductList> productList = selfOrderCollect.getProductList();

                if (productList != null && productList.size() > 0) {
                    mAdapter2.setmData(productList);
                } else {
                    mAdapter2.setmData(new ArrayList<>());
                }

            } else {
                Object[] data2 = new Object[3];
                for (int i = 0; i < 3; i++) {
                    data2[i] = new Object[]{"", 0};
                }

                aaChartModel3 = configurePieChart("订单", data2);
                mAAChartView3.aa_drawChartWithChartModel(aaChartModel3);
                mAdapter2.setmData(new ArrayList<>());
            }


            // The scan pie follows the same steps as the order pie, with scan share and scan
            // count, feeding chart 4 and the third list.
            DoctorReportCollectBean.SelfGroupAndProductCollect selfScanCollect = data.getSelfScanCollect();

            if (selfScanCollect != null) {

                List<DoctorReportCollectBean.GroupList> groupList = selfScanCollect.getGroupList();

                Object[] data2;

                if (groupList != null && groupList.size() > 0) {
                    data2 = new Object[groupList.size()];
                    for (int i = 0; i < groupList.size(); i++) {
                        DoctorReportCollectBean.GroupList item = groupList.get(i);
                        try {
                            data2[i] = new Object[]{item.getGroupName().concat(" ").concat(item.getScanPer()).concat("% ").concat(item.getScanCount()), TextUtils.isEmpty(item.getScanCount()) ? 0 : Integer.parseInt(item.getScanCount())};
                        } catch (Exception e) {
                            e.printStackTrace();
                            data2[i] = new Object[]{item.getGroupName().concat(" 0% 0"), 0};
                        }
                    }
                } else {
                    data2 = new Object[3];
                    for (int i = 0; i < 3; i++) {
                        data2[i] = new Object[]{"", 0};
                    }
                }

                aaChartModel4 = configurePieChart("扫码", data2);
                mAAChartView4.aa_drawChartWithChartModel(aaChartModel4);

                List<DoctorReportCollectBean.ProductList> productList = selfScanCollect.getProductList();

                if (productList != null && productList.size() > 0) {
                    mAdapter3.setmData(productList);
                } else {
                    mAdapter3.setmData(new ArrayList<>());
                }

            } else {
                Object[] data2 = new Object[3];
                for (int i = 0; i < 3; i++) {
                    data2[i] = new Object[]{"", 0};
                }

                aaChartModel4 = configurePieChart("扫码", data2);
                mAAChartView4.aa_drawChartWithChartModel(aaChartModel4);
                mAdapter3.setmData(new ArrayList<>());
            }
        } else {
            tv_sale_money.setText("0");
            tv_order_count.setText("0");
            tv_k_order_count.setText("0");

            aaChartModel1 = configureAreaChartAndAreasplineChartStyle(new ArrayList<>());
            mAAChartView1.aa_drawChartWithChartModel(aaChartModel1);

            // One blank three-slice array is built here and handed to all three pies.
            Object[] data2 = new Object[3];
            for (int i = 0; i < 3; i++) {
                data2[i] = new Object[]{"", 0};
            }
            aaChartModel2 = configurePieChart("销售额", data2);
            mAAChartView2.aa_drawChartWithChartModel(aaChartModel2);
            mAdapter1.setmData(new ArrayList<>());

            aaChartModel3 = configurePieChart("订单", data2);
            mAAChartView3.aa_drawChartWithChartModel(aaChartModel3);
            mAdapter2.setmData(new ArrayList<>());

            aaChartModel4 = configurePieChart("扫码", data2);
            mAAChartView4.aa_drawChartWithChartModel(aaChartModel4);
            mAdapter3.setmData(new ArrayList<>());
        }

    }


    //医生数据汇总
    private void doctorCollect(boolean isShowloading) {
        LogUtil.d(tag, "医生数据汇总---->");
        // Returns without a request when the doctor or its develop record is missing.
        if (mDoctorBean == null || mDoctorBean.getDoctorDevelop() == null) {
            return;
        }
        // The request takes the develop id and `mTime`. It runs on the IO scheduler and is
        // observed on the main thread, so `setData` updates views on the UI thread. The loading
        // flag is passed to `BaseObserver`.
        mDataManager.doctorCollect(mDoctorBean.getDoctorDevelop().getDoctorDevelopId(), mTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DoctorReportCollectBean>(this, isShowloading) {
                    @Override
                    protected void onSuccees(DoctorReportCollectBean data) throws Exception {
                        LogUtil.d(tag, "获取医生数据汇总成功");
                        // The refresh is finished before the data is applied, on both success and
                        // failure, so the pull-to-refresh header always closes.
                        mRefresh.finishRefresh();
                        setData(data);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean netWorkError) throws Exception {
                        LogUtil.d(tag, "获取医生数据汇总失败");
                        LogUtil.e(tag, throwable.getLocalizedMessage());
                        toast(throwable.getLocalizedMessage());
                        mRefresh.finishRefresh();
                        // On failure the toast shows the error, and `setData(null)` resets the
                        // screen so stale figures from another month are not left in view.
                        setData(null);
                    }
                });
    }


    //饼图
    public AAChartModel configurePieChart(String name, Object[] data) {
        // Builds a pie model whose series name is `name` and whose data is an array of [label,
        // value] pairs built in `setData`. Data labels are off, so the labels are not drawn on the
        // chart.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("pie")
                .backgroundColor("#ffffff")//最外层的图表背景色为白色
                .dataLabelsEnabled(false);//设置图表不显示数据

        // Slices take these seven colours in order.
        String[] colors = new String[]{"#81ABFF", "#FFABAB", "#9393FF", "#79E4F9", "#76D7B4", "#FFA381", "#FEB755"};
        aaChartModel.colorsTheme(colors);//设置主体颜色数组

        // An inner size of "0%" makes a full pie rather than a ring, with a fixed size of 120.
        // Slice labels and point selection are off.
        AAPie aaPie = new AAPie()
                .name(name)//设置数据列名
                .innerSize("0%")
                .size(120)
                .allowPointSelect(false)
                .dataLabels(new AADataLabels()
                        .enabled(false)
                        .useHTML(true)
                        .distance(5)
                )
                .data(data);

        aaChartModel.series(new AAPie[]{
                aaPie
        });
        return aaChartModel;
    }


    /**
     * Builds a spline chart with one x category per day, from `getDay`, and three series of daily
     * amounts: total, direct and non-direct products. The series are drawn in that order.
     */
    private AAChartModel configureAreaChartAndAreasplineChartStyle(List<DoctorReportCollectBean.SalesCollect> data) {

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
                .markerSymbolStyle("normal");
        // Each gradient has the same start and end colour, so each fill is a flat tint of its
        // series' line colour.
        Map<String, Object> gradientColorDic0 = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight,
                "rgba(199,216,255,1)",
                "rgba(199,216,255,1)");

        Map<String, Object> gradientColorDic1 = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight,
                "rgba(204,209,255,1)",
                "rgba(204,209,255,1)");

        Map<String, Object> gradientColorDic2 = AAGradientColor.linearGradient(AALinearGradientDirection.ToBottomRight,
                "rgba(253,224,225,1)",
                "rgba(253,224,225,1)");


        Object[] data1;
        Object[] data2;
        Object[] data3;
        String[] category;
        // All four arrays have the list's length, so category i lines up with point i in each
        // series. A null list gives four empty arrays.
        if (data != null) {
            data1 = new Object[data.size()];
            data2 = new Object[data.size()];
            data3 = new Object[data.size()];
            category = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                DoctorReportCollectBean.SalesCollect item = data.get(i);
                category[i] = item.getDay();

                try {
                    // Each amount is parsed on its own. A parse failure stores 0 for that point
                    // only. For example, a total of "980.5" with a direct amount "abc" gives 980.5
                    // and 0 on that day.
                    data1[i] = Double.parseDouble(item.getTotalSalesAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                    data1[i] = 0;
                }

                try {
                    data2[i] = Double.parseDouble(item.getSelfSalesAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                    data2[i] = 0;
                }

                try {
                    data3[i] = Double.parseDouble(item.getOtherSalesAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                    data3[i] = 0;
                }

            }
        } else {
            data1 = new Object[]{};
            data2 = new Object[]{};
            data3 = new Object[]{};
            category = new String[]{};
        }

        // Total sales line, in blue.
        AASeriesElement elementLin0 = new AASeriesElement()
                .name("总销售额")//折线的名字
                .fillColor(gradientColorDic0)//区域填充渐变颜色
                .lineWidth(2)
                .color(AAColor.AARgba(129, 171, 255, 1))
                .data(data1);

        // Direct-product line, in violet.
        AASeriesElement elementLin1 = new AASeriesElement()
                .name("直营产品")//折线的名字
                .fillColor(gradientColorDic1)//区域填充渐变颜色
                .lineWidth(2)
                .color(AAColor.AARgba(147, 147, 255, 1))
                .data(data2);

        // Non-direct-product line, in pink.
        AASeriesElement elementLin2 = new AASeriesElement()
                .name("非直营产品")//折线的名字
                .fillColor(gradientColorDic2)//区域填充渐变颜色
                .lineWidth(2)
                .color(AAColor.AARgba(255, 171, 171, 1))
                .data(data3);

        // `animationType` is called again here with "easeFrom", after "easeOutQuart" was given
        // above. The categories and the three series are attached in a single chain.
        aaChartModel.animationType("easeFrom")
                .categories(category)
                .series(new AASeriesElement[]{
                        elementLin0, elementLin1, elementLin2
                });
        return aaChartModel;
    }


    @Override
    public void chartViewDidFinishLoad(AAChartView aaChartView) {
        // Logs which chart view finished loading. Chart view 4 has no case, so only the final
        // print runs for it.
        switch (aaChartView.getId()) {
            case R.id.AAChartView1:
                LogUtil.e("chartViewDidFinishLoad()===>AAChartView1");
                break;
            case R.id.AAChartView2:
                LogUtil.e("chartViewDidFinishLoad()===>AAChartView2");
                break;
            case R.id.AAChartView3:
                LogUtil.e("chartViewDidFinishLoad()===>AAChartView3");
                break;
        }
        System.out.println("🔥🔥🔥🔥🔥图表加载完成回调方法!!!!!!!! ");
    }

    @Override
    public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel) {
        // Logs which chart view sent a touch move-over event. The message model is then printed as
        // JSON through Gson.
        switch (aaChartView.getId()) {
            case R.id.AAChartView1:
                LogUtil.e("chartViewMoveOverEventMessage()===>AAChartView1");
                break;
            case R.id.AAChartView2:
                LogUtil.e("chartViewMoveOverEventMessage()===>AAChartView2");
                break;
            case R.id.AAChartView3:
                LogUtil.e("chartViewMoveOverEventMessage()===>AAChartView3");
                break;
        }
        Gson gson = new Gson();
        System.out.println("👌👌👌👌👌move over event message " + gson.toJson(messageModel));
    }

}
