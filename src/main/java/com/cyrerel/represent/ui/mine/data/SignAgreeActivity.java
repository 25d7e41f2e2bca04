/*
 * Shows an agreement page in a WebView for the receive account passed in as "ItemBean". initView
 * sets up the WebView before anything loads. initData then asks the data manager for the protocol
 * with jumpType "1", and on success loads the returned target URL and sets RESULT_OK. The submit
 * button also finishes with RESULT_OK.
 */
package com.cyrerel.represent.ui.mine.data;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrerel.represent.MyApplication;
import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.data.model.SignProtocolBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountListItemBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 签署协议-通知
 *
 */
public class SignAgreeActivity extends BaseActivity implements View.OnClickListener {
    private WebView privacy_web;
    /**
     * Read in initData. accountYstProtocol uses it without a null check.
     */
    private AccountListItemBean mItemBean=null;


    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, SignAgreeActivity.this, R.color.white);
        return R.layout.activity_sign_agree;
    }

    @Override
    protected void initView() {
        setTitleText("签署协议",true);
        privacy_web = (WebView) findViewById(R.id.privacy_web);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        initWebViewSettings();
    }

    @Override
    public void initData() {
        try {
            mItemBean = (AccountListItemBean) getIntent().getSerializableExtra("ItemBean");
            // If the extra is missing, mItemBean is null and the call throws inside
            // accountYstProtocol. The catch below then shows the data-error toast and no page is
            // requested.
            accountYstProtocol();
        } catch (Exception ex) {
            ex.printStackTrace();
            toast("数据出错！");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Submit reports RESULT_OK whether or not the page actually loaded.
            case R.id.tv_submit://知道了
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    private void accountYstProtocol() {
        LogUtil.d(tag, "跳转通联小程序开通电子协议/扣款协议---->");
        Map<String, Object> params = new HashMap<>();
        params.put("jumpType","1");
        params.put("receiveAccountId", mItemBean.getReceiveAccountId());
        mDataManager.accountYstProtocol(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SignProtocolBean>(this, true) {
                    @Override
                    protected void onSuccees(SignProtocolBean data) throws Exception {
                        LogUtil.d(tag, "跳转通联小程序开通电子协议/扣款协议成功");
                        // The page loads only when both the body and its extra data are present.
                        // Otherwise the WebView stays blank and no message is shown.
                        if (data != null && data.getExtraData()!=null) {
                            privacy_web.loadUrl(data.getExtraData().getTargetUrl());
                            // The result is set as soon as the URL is loaded. Leaving by the back
                            // button also reports RESULT_OK, since the last setResult value is
                            // what finish delivers.
                            setResult(RESULT_OK);
                        }
                    }

                    // Failure is only logged. There is no toast, the page stays blank, and the
                    // result stays at its default unless set elsewhere.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "跳转通联小程序开通电子协议/扣款协议失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                    }
                });
    }

    /**
     * The lint suppression covers setMixedContentMode, which is guarded by the SDK check below.
     */
    @SuppressLint("NewApi")
    private void initWebViewSettings() {
        WebSettings webSettings = privacy_web.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        privacy_web.requestFocus();
        webSettings.setBlockNetworkImage(false);
        //不允许http和https混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages loaded over https cannot pull in http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setAllowFileAccess(true);
        // Every load goes to the network instead of being served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCachePath(MyApplication.getInstance().getCacheDir().getAbsolutePath());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Overview mode together with a wide viewport scales the page to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);

        // Downloads are not handled inside the WebView. The URL is handed to whichever app answers
        // ACTION_VIEW for it.
        privacy_web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        // The page start and finish callbacks only call super.
        privacy_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returning false keeps link navigation inside this WebView instead of opening an
            // external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });

        privacy_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

    }
}
