/*
 * Shows a one-month sales report for a single product passed in through the intent, and lets the
 * user pick another month or pull down to reload. initView reads the intent extras and wires the
 * views, and initData starts the first request. Every later request is rebuilt from the shared
 * fields mProduct, mReportDate, mType and mBusinessId. A response, or null on failure, goes
 * through setProductSalesData, which fills three headline figures with optional rate badges, feeds
 * the ranking list adapter and redraws two pie charts. The two static chart builders turn missing
 * bean data into zero-valued or empty slices, so both charts are redrawn on every path.
 */
package com.cyrerel.represent.ui.work.data;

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
import com.cyrerel.represent.ui.work.data.fragment.adapter.RankingFiveAdapter;
import com.cyrerel.represent.ui.work.data.model.ProductReportBean;
import com.cyrerel.represent.ui.work.data.model.WorkbenchReportSalesBean;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartModel;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAChartView;
import com.cyrerel.represent.views.chartcorelib.chartcreator.AAMoveOverEventMessageModel;
import com.cyrerel.represent.views.chartcorelib.optionsmodel.AADataLabels;
import com.cyrerel.represent.views.chartcorelib.optionsmodel.AAPie;
import com.cyrerel.represent.views.pickertime.TimePickerViewForYM;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the month label and as the callback for both pie chart views.
 */
public class ProductReportActivity extends BaseActivity implements View.OnClickListener, AAChartView.AAChartViewCallBack {

    private TextView tv_time;
    private SmartRefreshLayout mRefresh;
    /**
     * Shows the overview order item's count, with a rate badge when that item has a type.
     */
    private TextView tv_sale_money;//订单总数
    /**
     * Shows the overview sales item's amount, with a rate badge when that item has a type.
     */
    private TextView tv_order_count;//销售总额
    /**
     * Shows the overview doctor item's count, with a rate badge when that item has a type.
     */
    private TextView tv_k_order_count;//开户量

    private RecyclerView recycler;//排名列表

    @Override
    protected int getMainViewResourceId() {
        // Runs as a side effect whenever the base class asks for the layout id, changing the
        // status bar text color before the layout is returned.
        StatusBarUtil.changeStatusBarTextColor(this,false);
        return R.layout.activity_product_report;
    }

    @Override
    protected void initView() {
        // Any failure reading the extras shows an error toast and closes the screen. This includes
        // a missing "data" extra, which leaves mProduct null and throws on getProductName.
        try {
            mType = getIntent().getStringExtra("type");
            mReportDate = getIntent().getStringExtra("reportDate");
            mBusinessId = getIntent().getStringExtra("businessId");
            mProduct = (WorkbenchReportSalesBean.SelfProductInfo) getIntent().getSerializableExtra("data");
            setTitleText(mProduct.getProductName(), true);
        }catch (Exception e){
            e.printStackTrace();
            toast("产品数据错误！");
            finish();
        }

        tv_time = (TextView) this.findViewById(R.id.tv_time);
        mRefresh = findViewById(R.id.sr_yhk_layout);
        tv_sale_money = findViewById(R.id.tv_sale_money);
        tv_order_count = findViewById(R.id.tv_order_count);
        tv_k_order_count = findViewById(R.id.tv_k_order_count);
        tv_time.setOnClickListener(this);

        // setCompoundDrawables draws with the drawable's current bounds, so the arrow needs an
        // explicit 16dp square before it is attached to the right of the month label.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_white_down_sanjiao);
        rightDrawable.setBounds(0,0, DisplayUtil.getInstance().dip2px(16),DisplayUtil.getInstance().dip2px(16));
        tv_time.setCompoundDrawables(null,null,rightDrawable,null);

        // The pull-down header reloads without the blocking loading indicator. Load-more is
        // disabled, so pull-to-refresh is the only gesture that reloads.
        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> workbenchReportSelfproduct(false));

        recycler = findViewById(R.id.recycler);
        // The adapter is created once here and reused; each response replaces its list through
        // setmData.
        mAdapter = new RankingFiveAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recycler.setAdapter(mAdapter);


        mAAChartView1 = (AAChartView) findViewById(R.id.AAChartView1);
        // Both charts report load and hover events back to this activity's callback methods, which
        // only log them.
        mAAChartView1.callBack = this;//设置图表的回调

        mAAChartView3 = (AAChartView) findViewById(R.id.AAChartView3);
        mAAChartView3.callBack = this;//设置图表的回调

        // Turns the "yyyy-MM" report date from the intent into the label form "yyyy年MM月".
        // showChooseTime performs the inverse conversion when the user picks a month.
        tv_time.setText(mReportDate.replace("-","年").concat("月"));
    }

    /**
     * Sent as reportDate in every request. It starts as the intent value and is overwritten by the
     * month picker, so it must stay in "yyyy-MM" form.
     */
    private String mReportDate = "";
    /**
     * mBusinessId and mType come from the intent and are forwarded unchanged as request
     * parameters.
     */
    private String mBusinessId = "";
    private String mType = "";
    /**
     * Set only in initView; a null value means the extras could not be read, and no request is
     * made.
     */
    private WorkbenchReportSalesBean.SelfProductInfo mProduct;
    @Override
    public void initData() {
        // This guard is needed because workbenchReportSelfproduct reads mProduct.getProductName()
        // to build the request.
        if (mProduct == null) {
            return;
        }
        workbenchReportSelfproduct(true);
    }

    @Override
    public void onClick(View v) {
        // Only the month label is registered with this listener, so other ids fall through without
        // action.
        switch (v.getId()){
            case R.id.tv_time:
                showChooseTime();
                break;
        }
    }

    /**
     * 直营产品统计
     */
    private void workbenchReportSelfproduct(boolean isShowLoading){
        // Requests the report for the current product, month, type and business id on an io thread
        // and handles the result on the main thread. isShowLoading goes to BaseObserver: initData
        // and the month picker pass true, and pull-to-refresh passes false.
        LogUtil.d(tag, "直营产品统计---->");

        // The values are read at call time, so a month change must update mReportDate before this
        // method runs.
        Map<String, Object> params = new HashMap<>();
        params.put("productName", mProduct.getProductName());
        params.put("reportDate", mReportDate);
        params.put("type", mType);
        params.put("businessId",mBusinessId);

        mDataManager.workbenchReportSelfproduct(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductReportBean>(this,isShowLoading) {
                    @Override
                    protected void onSuccees(ProductReportBean data) throws Exception {
                        LogUtil.d(tag,"获取直营产品统计成功");
                        setProductSalesData(data);
                        // finishRefresh runs after both success and failure, so the pull header
                        // stops whichever way the request ends.
                        mRefresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取直营产品统计失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // Passing null resets the three figures to "0", empties the ranking list
                        // and redraws both charts with zero or no slices, so figures from an
                        // earlier month are not left on screen.
                        setProductSalesData(null);
                        mRefresh.finishRefresh();
                    }
                });

    }


    /**
     * Created in initView; setProductSalesData always hands it a non-null list.
     */
    private RankingFiveAdapter mAdapter;
    /**
     * Renders one response. Every branch writes all three figures, the ranking list and both
     * charts, so a partial or null response leaves nothing from the previous request in place.
     */
    private void setProductSalesData(ProductReportBean data){
        if (data != null){
            ProductReportBean.Over4View overview = data.getOverView();
            if (overview != null){
                //第一行数据
                ProductReportBean.Over4ViewItem order = overview.getOrder();
                // The paint of tv_sale_money measures all three amounts. That measurement holds
                // for the other two views only while they use the same text size.
                TextPaint paint = tv_sale_money.getPaint();
                // Width available to each figure: the screen width less 105dp, split three ways.
                // If getScreenWidth returns 1080 and dip2px(105) returns 315, each figure gets
                // (1080 - 315) / 3 = 255 pixels.
                float visible_txt_width = (DisplayUtil.getInstance().getScreenWidth(this)- DisplayUtil.getInstance().dip2px(105))/3f;

                // Measures the rate badge at 12dp, the same size that the AbsoluteSizeSpan applies
                // to the badge later, so the fit test matches what is drawn.
                TextPaint tmpPaint = new TextPaint();
                tmpPaint.setTextSize(DisplayUtil.getInstance().dip2px(12));
                if (order != null){
                    //订单总数
                    String amount = order.getCount();
                    // An empty type shows only the number. Type "1" adds an up-arrow badge in
                    // color_37c2bc, "2" adds a down-arrow badge in color_ff4444, and any other
                    // value shows the bare number.
                    if (TextUtils.isEmpty(order.getType())){
                        tv_sale_money.setText(amount);
                    }else{
                        float txt_width = paint.measureText(amount);
                        // The badge text is the arrow, the rate and "%", so a rate of "5" becomes
                        // "↑5%".
                        if (order.getType().equals("1")){
                            //增长
                            String rate = "↑".concat(order.getRate()).concat("%");
                            //判断TextView的宽度以及上下图的宽度来确定是否有折行
                            SpannableString ss ;
                            // If the number alone is wider than its share, no newline is added and
                            // the TextView wraps the combined text on its own. Otherwise the badge
                            // stays on the same line only when number plus badge fit. If they
                            // don't fit, appending "\n" to the number moves the badge to a second
                            // line.
                            if (txt_width > visible_txt_width){
                                ss = new SpannableString(amount + rate);
                            }else{
                                float rate_txt_width = tmpPaint.measureText(rate);
                                if (visible_txt_width > (txt_width + rate_txt_width)){
                                    ss = new SpannableString(amount + rate);
                                }else{
                                    // The newline is appended to amount itself, so amount.length()
                                    // below counts it and the span boundaries still fall exactly
                                    // between number and badge.
                                    amount = amount + "\n";
                                    ss = new SpannableString(amount + rate);
                                }
                            }
                            // Bold covers [0, amount.length()), and the size, color and normal
                            // style cover the rest. For "128" with "↑5%" pushed down, amount is
                            // "128\n" of length 4, so bold spans 0–4 and the badge spans 4–7.
                            ss.setSpan(new StyleSpan(Typeface.BOLD),0,amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(12, true),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_37c2bc)),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new StyleSpan(Typeface.NORMAL),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_sale_money.setText(ss);
                        }else if (order.getType().equals("2")){
                            //下降
                            String rate = "↓".concat(order.getRate()).concat("%");
                            //判断TextView的宽度以及上下图的宽度来确定是否有折行
                            SpannableString ss ;
                            // Same fit test and spans as the growth branch, with a down arrow and
                            // color_ff4444 instead.
                            if (txt_width > visible_txt_width){
                                ss = new SpannableString(amount + rate);
                            }else{
                                float rate_txt_width = tmpPaint.measureText(rate);
                                if (visible_txt_width > (txt_width + rate_txt_width)){
                                    ss = new SpannableString(amount + rate);
                                }else{
                                    amount = amount + "\n";
                                    ss = new SpannableString(amount + rate);
                                }
                            }
                            ss.setSpan(new StyleSpan(Typeface.BOLD),0,amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(12, true),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_ff4444)),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new StyleSpan(Typeface.NORMAL),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_sale_money.setText(ss);
                        }else{
                            tv_sale_money.setText(amount);
                        }
                    }
                }else{
                    // A missing order item shows "0" rather than keeping the previous value.
                    tv_sale_money.setText("0");
                }


                // Sales uses getAmount where the other two items use getCount; the badge handling
                // is the same as for the order item.
                ProductReportBean.Over4ViewItem sales = overview.getSales();
                if (sales != null){
                    //销售总额
                    String amount = sales.getAmount();
                    if (TextUtils.isEmpty(sales.getType())){
                        tv_order_count.setText(amount);
                    }else{
                        // Still measured with the tv_sale_money paint, against the same per-figure
                        // width.
                        float txt_width = paint.measureText(amount);
                        if (sales.getType().equals("1")){
                            //增长
                            String rate = "↑".concat(sales.getRate()).concat("%");
                            //判断TextView的宽度以及上下图的宽度来确定是否有折行
                            SpannableString ss ;
                            if (txt_width > visible_txt_width){
                                ss = new SpannableString(amount + rate);
                            }else{
                                float rate_txt_width = tmpPaint.measureText(rate);
                                if (visible_txt_width > (txt_width + rate_txt_width)){
                                    ss = new SpannableString(amount + rate);
                                }else{
                                    amount = amount + "\n";
                                    ss = new SpannableString(amount + rate);
                                }
                            }
                            ss.setSpan(new StyleSpan(Typeface.BOLD),0,amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(12, true),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_37c2bc)),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new StyleSpan(Typeface.NORMAL),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_order_count.setText(ss);
                        }else if (sales.getType().equals("2")){
                            //下降
                            String rate = "↓".concat(sales.getRate()).concat("%");
                            //判断TextView的宽度以及上下图的宽度来确定是否有折行
                            SpannableString ss ;
                            if (txt_width > visible_txt_width){
                                ss = new SpannableString(amount + rate);
                            }else{
                                float rate_txt_width = tmpPaint.measureText(rate);
                                if (visible_txt_width > (txt_width + rate_txt_width)){
                                    ss = new SpannableString(amount + rate);
                                }else{
                                    amount = amount + "\n";
                                    ss = new SpannableString(amount + rate);
                                }
                            }
                            ss.setSpan(new StyleSpan(Typeface.BOLD),0,amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(12, true),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_ff4444)),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new StyleSpan(Typeface.NORMAL),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_order_count.setText(ss);
                        }else{
                            tv_order_count.setText(amount);
                        }
                    }
                }else{
                    tv_order_count.setText("0");
                }


                // The doctor item fills tv_k_order_count from getCount, with the same badge rules.
                ProductReportBean.Over4ViewItem doctor = overview.getDoctor();
                if (doctor != null){
                    //开户量
                    String amount = doctor.getCount();
                    if (TextUtils.isEmpty(doctor.getType())){
                        tv_k_order_count.setText(amount);
                    }else{
                        float txt_width = paint.measureText(amount);
                        if (doctor.getType().equals("1")){
                            //增长
                            String rate = "↑".concat(doctor.getRate()).concat("%");
                            //判断TextView的宽度以及上下图的宽度来确定是否有折行
                            SpannableString ss ;
                            if (txt_width > visible_txt_width){
                                ss = new SpannableString(amount + rate);
                            }else{
                                float rate_txt_width = tmpPaint.measureText(rate);
                                if (visible_txt_width > (txt_width + rate_txt_width)){
                                    ss = new SpannableString(amount + rate);
                                }else{
                                    amount = amount + "\n";
                                    ss = new SpannableString(amount + rate);
                                }
                            }
                            ss.setSpan(new StyleSpan(Typeface.BOLD),0,amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(12, true),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_37c2bc)),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new StyleSpan(Typeface.NORMAL),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_k_order_count.setText(ss);
                        }else if (doctor.getType().equals("2")){
                            //下降
                            String rate = "↓".concat(doctor.getRate()).concat("%");
                            //判断TextView的宽度以及上下图的宽度来确定是否有折行
                            SpannableString ss ;
                            if (txt_width > visible_txt_width){
                                ss = new SpannableString(amount + rate);
                            }else{
                                float rate_txt_width = tmpPaint.measureText(rate);
                                if (visible_txt_width > (txt_width + rate_txt_width)){
                                    ss = new SpannableString(amount + rate);
                                }else{
                                    amount = amount + "\n";
                                    ss = new SpannableString(amount + rate);
                                }
                            }
                            ss.setSpan(new StyleSpan(Typeface.BOLD),0,amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(12, true),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_ff4444)),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new StyleSpan(Typeface.NORMAL),amount.length(),ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_k_order_count.setText(ss);
                        }else{
                            tv_k_order_count.setText(amount);
                        }
                    }
                }else{
                    tv_k_order_count.setText("0");
                }
            }else{
                // If a response has no overview block, all three figures are zeroed, and the
                // charts and ranking below are still drawn from the response.
                tv_sale_money.setText("0");
                tv_order_count.setText("0");
                tv_k_order_count.setText("0");
            }

            // The model is kept in the public field aaChartModel1 as well as drawn;
            // configurePieChart1 accepts a null composition.
            aaChartModel1 = configurePieChart1(data.getOrderComposition());
            mAAChartView1.aa_drawChartWithChartModel(aaChartModel1);

            List<ProductReportBean.SalesRanking> salesRanking = data.getSalesRanking();
            // A null or empty ranking clears the list with a fresh empty ArrayList rather than
            // passing null to the adapter.
            if (salesRanking != null && salesRanking.size() > 0){
                mAdapter.setmData(salesRanking);
            }else{
                mAdapter.setmData(new ArrayList<>());
            }

            // configurePieChart3 builds one slice per buy-count ranking entry and accepts null.
            aaChartModel3 = configurePieChart3(data.getBuyNumRanking());
            mAAChartView3.aa_drawChartWithChartModel(aaChartModel3);
        }else{
            tv_sale_money.setText("0");
            tv_order_count.setText("0");
            tv_k_order_count.setText("0");


            // Null input gives five zero slices in the first chart and no slices in the third.
            aaChartModel1 = configurePieChart1(null);
            mAAChartView1.aa_drawChartWithChartModel(aaChartModel1);

            mAdapter.setmData(new ArrayList<>());

            aaChartModel3 = configurePieChart3(null);
            mAAChartView3.aa_drawChartWithChartModel(aaChartModel3);

        }
    }

    /**
     * Measures the view with unbounded width and height specs and returns its natural,
     * unconstrained width.
     */
    private int getViewWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }


    private TimePickerViewForYM monthChoiceView;
    private void showChooseTime() {

        // The picker is built on first use and reused afterwards, so its builder options and
        // callback are set only once.
        if(null == monthChoiceView){
            // The callback receives the month as "yyyy年MM月" and shows it as is. It converts the
            // month back to "yyyy-MM" for mReportDate and reloads with the loading indicator.
            monthChoiceView = new TimePickerViewForYM.Builder(this, dayString -> {
                LogUtil.e("dayString==>" + dayString);
                tv_time.setText(dayString);
                mReportDate = dayString.replace("年","-").replace("月","");
                //调取接口
                workbenchReportSelfproduct(true);
            }).isCyclic(true).setOutSideCancelable(true).build();
            // Lets the back key dismiss the picker, as the builder already allows for outside
            // taps.
            monthChoiceView.setKeyBackCancelable(true);
        }
        monthChoiceView.show();
    }

    private AAChartView mAAChartView1;
    public AAChartModel aaChartModel1;
    /**
     * Builds a pie with exactly five slices in a fixed order: doctor first order, doctor repeat,
     * advisor first order, advisor repeat, external order. Each row is {label, value}, where the
     * label is "<name> <rate>% <count>" and the value is the count parsed as an int. For rate "40"
     * and count "12", the first row becomes {"医生首单 40% 12", 12}.
     */
    public static AAChartModel configurePieChart1(ProductReportBean.OrderComposition data) {
        // Data labels are off at both chart and series level, and slice colors come from the
        // seven-color theme.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("pie")
                .dataLabelsEnabled(false)
                .backgroundColor("#ffffff")
                .colorsTheme(new String[]{"#9393FF", "#81ABFF", "#79E4F9", "#76D7B4", "#FFABAB", "#FFA381", "#FEB755"});

        // innerSize "0%" gives a full pie rather than a ring, size is set to 120, and point
        // selection is disabled.
        AAPie pie = new AAPie()
                .name("销售量")
                .innerSize("0%")//内错显示比例
                .size(120)
                .allowPointSelect(false)//使饼图可点击变大，类似3D效果
                .dataLabels(new AADataLabels()
                        .enabled(false)
                        .useHTML(true)
                        .distance(5)
                );
        // Five rows of two cells. Each branch below replaces every row, so none is left null.
        Object[][] obj = new Object[5][2];
        if (data != null){
            ProductReportBean.OrderItem doctorFirstOrder = data.getDoctorFirstOrder();
            // A missing item or an empty count gives a zero slice. Inside the try, a non-numeric
            // count or a null rate (concat throws on null) also falls back to the zero slice.
            if (doctorFirstOrder != null && !TextUtils.isEmpty(doctorFirstOrder.getCount())){
                try {
                    obj[0] = new Object[]{"医生首单 ".concat(doctorFirstOrder.getRate()).concat("% ").concat(doctorFirstOrder.getCount()), Integer.parseInt(doctorFirstOrder.getCount())};
                } catch (Exception e) {
                    obj[0] = new Object[]{"医生首单 0% 0", 0};
                    e.printStackTrace();
                }
            }else{
                obj[0] = new Object[]{"医生首单 0% 0", 0};
            }
            ProductReportBean.OrderItem doctorAgainOrder = data.getDoctorAgainOrder();
            if (doctorAgainOrder != null && !TextUtils.isEmpty(doctorAgainOrder.getCount())){
                try {
                    obj[1] = new Object[]{"医生复购 ".concat(doctorAgainOrder.getRate()).concat("% ").concat(doctorAgainOrder.getCount()), Integer.parseInt(doctorAgainOrder.getCount())};
                } catch (Exception e) {
                    obj[1] = new Object[]{"医生复购 0% 0", 0};
                    e.printStackTrace();
                }
            }else{
                obj[1] = new Object[]{"医生复购 0% 0", 0};
            }
            ProductReportBean.OrderItem advisorFirstOrder = data.getAdvisorFirstOrder();
            if (advisorFirstOrder != null && !TextUtils.isEmpty(advisorFirstOrder.getCount())){
                try {
                    obj[2] = new Object[]{"顾问首单 ".concat(advisorFirstOrder.getRate()).concat("% ").concat(advisorFirstOrder.getCount()), Integer.parseInt(advisorFirstOrder.getCount())};
                } catch (Exception e) {
                    obj[2] = new Object[]{"顾问首单 0% 0", 0};
                    e.printStackTrace();
                }
            }else{
                obj[2] = new Object[]{"顾问首单 0% 0", 0};
            }
            ProductReportBean.OrderItem advisorAgainOrder = data.getAdvisorAgainOrder();
            if (advisorAgainOrder != null && !TextUtils.isEmpty(advisorAgainOrder.getCount())){
                try {
                    obj[3] = new Object[]{"顾问复购 ".concat(advisorAgainOrder.getRate()).concat("% ").concat(advisorAgainOrder.getCount()), Integer.parseInt(advisorAgainOrder.getCount())};
                } catch (Exception e) {
                    obj[3] = new Object[]{"顾问复购 0% 0", 0};
                    e.printStackTrace();
                }
            }else{
                obj[3] = new Object[]{"顾问复购 0% 0", 0};
            }
            ProductReportBean.OrderItem externalOrder = data.getExternalOrder();
            if (externalOrder != null && !TextUtils.isEmpty(externalOrder.getCount())){
                try {
                    obj[4] = new Object[]{"站外订单 ".concat(externalOrder.getRate()).concat("% ").concat(externalOrder.getCount()), Integer.parseInt(externalOrder.getCount())};
                } catch (Exception e) {
                    obj[4] = new Object[]{"站外订单 0% 0", 0};
                    e.printStackTrace();
                }
            }else{
                obj[4] = new Object[]{"站外订单 0% 0", 0};
            }
        }else{
            // A null composition still yields the same five labelled entries, all with value 0.
            obj[0] = new Object[]{"医生首单 0% 0", 0};
            obj[1] = new Object[]{"医生复购 0% 0", 0};
            obj[2] = new Object[]{"顾问首单 0% 0", 0};
            obj[3] = new Object[]{"顾问复购 0% 0", 0};
            obj[4] = new Object[]{"站外订单 0% 0", 0};
        }

        // The rows are handed to the pie, and the series array holds only this one pie.
        pie.data(obj);

        aaChartModel.series(new AAPie[]{
                pie,
        });

        return aaChartModel;
    }

    private AAChartView mAAChartView3;
    public AAChartModel aaChartModel3;
    /**
     * Builds one slice per ranking entry in list order, labelled "<commonName> <rate>% <buyNum>"
     * with buyNum parsed as the value. Unlike the first chart, the slice count follows the data;
     * null data or an empty list gives a pie with no slices.
     */
    public static AAChartModel configurePieChart3(ProductReportBean.BuyNumRanking data) {
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("pie")
                .dataLabelsEnabled(false)
                .backgroundColor("#ffffff")
                .colorsTheme(new String[]{"#9393FF", "#81ABFF", "#79E4F9", "#76D7B4", "#FFABAB", "#FFA381", "#FEB755"});

        AAPie pie = new AAPie()
                .name("销售量")
                .innerSize("0%")//内错显示比例
                .size(120)
                .allowPointSelect(false)//使饼图可点击变大，类似3D效果
                .dataLabels(new AADataLabels()
                        .enabled(false)
                        .useHTML(true)
                        .distance(5)
                );

        Object[][] obj;

        if (data != null){
            data.getTotalBuyNum();
            List<ProductReportBean.Rankings> rankings = data.getRankings();
            if (rankings != null && rankings.size() > 0){
                // The inner length 0 does not matter, because the loop replaces each row with a
                // new two-element array.
                obj = new Object[rankings.size()][0];
                for (int i=0; i<rankings.size(); i++){
                    ProductReportBean.Rankings item = rankings.get(i);
                    // A null entry keeps its place as an unlabelled zero slice, so later entries
                    // stay in ranking order.
                    if (item == null){
                        obj[i] = new Object[]{"", 0};
                    }else{
                        try {
                            obj[i] = new Object[]{item.getCommonName().concat(" ").concat(item.getRate()).concat("% ").concat(item.getBuyNum()),Integer.parseInt(item.getBuyNum()) };
                        } catch (Exception e) {
                            // When buyNum is not numeric or the rate is null, the slice keeps the
                            // common name followed by "0% 0" and gets the value 0.
                            obj[i] = new Object[]{item.getCommonName().concat(" 0% 0"),0};
                            e.printStackTrace();
                        }
                    }
                }
            }else{
                // A zero-row array gives a chart with no slices rather than placeholder ones.
                obj = new Object[0][0];
            }
        }else{
            obj = new Object[0][0];
        }

        pie.data(obj);

        aaChartModel.series(new AAPie[]{
                pie,
        });

        return aaChartModel;
    }


    @Override
    public void chartViewDidFinishLoad(AAChartView aaChartView) {
        // Only logs which chart finished loading, identified by view id. Ids that match no case go
        // straight to the console print, and no report state depends on this callback.
        switch (aaChartView.getId()){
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
        System.out.println("\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25图表加载完成回调方法!!!!!!!! ");
    }

    @Override
    public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel) {
        // Hover events are only logged by chart id; nothing on screen reacts to them.
        switch (aaChartView.getId()){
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
        // Serializes the hover message with Gson just for console output.
        Gson gson = new Gson();
        System.out.println("\uD83D\uDC4C\uD83D\uDC4C\uD83D\uDC4C\uD83D\uDC4C\uD83D\uDC4Cmove over event message " + gson.toJson(messageModel));
    }
}
