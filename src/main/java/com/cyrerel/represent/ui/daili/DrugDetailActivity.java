/*
 * Shows one product passed in the intent as "data": its names, company, prices, fees, zone and
 * area in text views, and its detail page in a JavaScript-enabled WebView. A push button, shown
 * only when the intent's "showPushButton" is true, opens Push2ChoiceDoctorActivity with the
 * product's sale and stock ids under request code 3088. A RESULT_OK from that picker is passed on
 * as this activity's own result. initData uses web_detail, so initView must run first.
 */
package com.cyrerel.represent.ui.daili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.ui.daili.model.ProductListBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.StatusBarUtil;

/**
 * @Description 产品详情：产品信息和详情页，代理的产品可推送给医生
 */
public class DrugDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView web_detail;
    private ProductListBean.ProductItemBean mBean;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_drug_detail;
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"), true);
        web_detail = findViewById(R.id.web_detail);
        web_detail.getSettings().setJavaScriptEnabled(true);
        // Links in the detail page open inside this WebView, not in a browser.
        web_detail.setWebViewClient(new WebViewClient());
        View tv_push = findViewById(R.id.tv_push);
        // Hidden by default: without the extra, getBooleanExtra returns false and the button is
        // GONE.
        tv_push.setVisibility(getIntent().getBooleanExtra("showPushButton", false) ? View.VISIBLE : View.GONE);
        tv_push.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The "data" extra is required, since every line below and the push click read mBean
        // without a null check.
        mBean = (ProductListBean.ProductItemBean) getIntent().getSerializableExtra("data");
        // Joins the two names with a space and trims, so an empty common name leaves no trailing
        // space; e.g. "A" and "" give "A".
        setText(R.id.tv_drug_name, (mBean.getProductName() + " " + mBean.getCommonName()).trim());
        setText(R.id.tv_drug_company, mBean.getCompanyName());
        // String.concat needs a non-null argument, so each getter used in these lines must return
        // a string.
        setText(R.id.tv_money, "售价：".concat(mBean.getSalePrice()));
        setText(R.id.tv_represent_fee, "推广费：".concat(mBean.getRepresentFee()));
        setText(R.id.tv_doctor_fee, "医生费用：".concat(mBean.getDoctorFee()));
        setText(R.id.tv_zone, "专区：".concat(mBean.getZoneName()));
        setText(R.id.tv_area, "区域：".concat(mBean.getAreaName()));
        // An empty or missing URL leaves the WebView without a page.
        if (!TextUtils.isEmpty(mBean.getProdDetailUrl())) {
            web_detail.loadUrl(mBean.getProdDetailUrl());
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_push) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsSaleId", mBean.getGoodsSaleId());
            bundle.putString("drugStockId", mBean.getDrugStockId());
            // Request code 3088 ties the doctor picker's answer to the check in onActivityResult.
            CommonTools.getInstance().startActivityForResult(this, Push2ChoiceDoctorActivity.class, bundle, 3088);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The doctor picker returns RESULT_OK once a push has gone through; the caller learns of it
        // the same way.
        if (requestCode == 3088 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        web_detail.destroy();
        super.onDestroy();
    }
}
