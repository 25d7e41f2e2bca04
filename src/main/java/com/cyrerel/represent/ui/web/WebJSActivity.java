/*
 * Shows a web page whose address, title and notice details arrive as Intent extras, with a thin
 * progress bar while it loads, and reports an outcome to the caller through the activity result.
 * initView reads the extras and installs the settings and clients before loading the page. The
 * chrome client then updates the header title and the result each time a load completes. For
 * notice pages with businessType "9", the first completed load sends a read-status request instead
 * of setting the result at once. Page scripts can close the activity through the JsNotify object
 * exposed as "android", and back navigation walks the page history before closing.
 */
package com.cyrerel.represent.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyrerel.represent.MyApplication;
import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.WebViewJs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebJSActivity extends BaseActivity {
    private WebViewJs mWebView;
    private ProgressBar mProgressBar;
    private String mUrl;
    private String mTitle;
    /**
     * Cleared by setReadStatus so the read-status request fires at most once, even though
     * onProgressChanged reaches 100 again on every later page load.
     */
    private boolean isFirst = true;
    private String businessType;
    private String noticeId;
    /**
     * Defaults to true when the extra is absent. When false, the title from the Intent stays even
     * after the page reports its own.
     */
    private boolean needChangeTitle = true;
    private boolean isNotice = false;
    private FrameLayout root_all_web;
    private FrameLayout root_web;


    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        root_all_web = (FrameLayout) findViewById(R.id.root_all_web);
        // The WebViewJs is built in code, given root_all_web, and placed in root_web, where the
        // progress bar is added after it and so draws over it.
        mWebView = new WebViewJs(this, root_all_web);
        root_web = (FrameLayout)findViewById(R.id.root_web);
        root_web.addView(mWebView);
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 8 pixels tall, so the bar is a thin strip across the top of the page.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
        mProgressBar.setLayoutParams(layoutParams);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_style);
        mProgressBar.setProgressDrawable(drawable);
        root_web.addView(mProgressBar);

        mTitle = getIntent().getStringExtra("title");
        setTitleText(mTitle, true);
        isNotice = getIntent().getBooleanExtra("isNotice", false);
        needChangeTitle = getIntent().getBooleanExtra("needChangeTitle", true);
        mUrl = getIntent().getStringExtra("url");
        // The bridge, download listener and chrome client are installed before loadUrl, so the
        // first load already reports progress and can call JsNotify.
        initWebViewSettings();
        mWebView.loadUrl(mUrl);
        // businessType and noticeId are read after loadUrl is called. They are only consulted from
        // the progress callback, which fires as the load proceeds.
        businessType = getIntent().getStringExtra("businessType");
        noticeId = getIntent().getStringExtra("noticeId");
    }

    /**
     * The toolbar's left button does the same as the hardware back key: it steps back in the page
     * history, or closes the activity when there is none.
     */
    @Override
    protected void leftImageListening() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handler does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: hide and clear the view, detach it from its parent, blank it and stop
        // it, drop its clients, then destroy it.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearFormData();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        // Deletes the WebView databases by name. Failures are printed and ignored so that
        // super.onDestroy still runs.
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initWebViewSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);

        mWebView.requestFocus();
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only on API 21 and later, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setAllowFileAccess(true);

        // Every load goes to the network and ignores cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //启用数据库
        settings.setDatabaseEnabled(true);

        String dir = MyApplication.getInstance().getCacheDir().getAbsolutePath();
        //设置 Application Caches 缓存目录
        settings.setAppCachePath(dir);

        settings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        //关闭webview中的缓存
        settings.setAppCacheEnabled(false);
        //缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置H5的缓存打开,默认关闭
        settings.setDomStorageEnabled(true);

        //设置js接口类,调用Java
        mWebView.addJavascriptInterface(new JsNotify(), "android");
        // Downloads are not handled inside the app. The link is handed to whatever activity
        // handles ACTION_VIEW for that URL.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {


            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 100 means the load is complete: hide the bar, possibly adopt the page title,
                // then decide the result.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                        if (needChangeTitle) {
                            LogUtil.d("onProgressChanged:" + title);
                            setTitleText(title);
                        }
                    }
                    // For a notice with businessType "9", a non-empty noticeId and isFirst still
                    // true, the read-status request takes over and the method returns early; that
                    // request's success callback sets RESULT_OK. Every other completed load sets
                    // RESULT_OK directly below.
                    if (isNotice) {
                        if (!TextUtils.isEmpty(businessType)) {//业务消息则直接清除红点 否则返回刷新数据
                            if (businessType.equals("9")) {
                                if (!TextUtils.isEmpty(noticeId) && isFirst) {
                                    setReadStatus();
                                    return;
                                }
                            }
                        }
                    }
                    setResult(Activity.RESULT_OK);
                } else {
                    // Shows the bar again when a new load starts after an earlier one hid it.
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * 设置已读状态
     */
    private void setReadStatus() {
        // Cleared before the request is sent, so a later completed load does not send a second one
        // while this one is still in flight.
        isFirst = false;//清除后避免重复请求
        LogUtil.d(tag, "通知列表红点清除---->");
        Map<String, Object> params = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(noticeId);
        // The request takes a list of ids, and only this page's noticeId goes in it.
        params.put("noticeIds", list);
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // setResult is called.
        mDataManager.workenchTipSpotClear(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "通知列表红点清除成功");
                        setResult(RESULT_OK);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure no result is set here, so the caller gets the default
                        // RESULT_CANCELED unless another call has already set a result.
                        LogUtil.d(tag, "通知列表红点清除失败");
                        LogUtil.e(tag, e.getLocalizedMessage());

                    }
                });

    }

    /**
     * Page scripts call these methods as android.methodName(...). Every method ends the activity,
     * and the sign and id-card callbacks also choose the result reported back.
     */
    public class JsNotify {

        /**
         * noReadyApp and noReady both close the activity without setting a result of their own.
         */
        @JavascriptInterface  //仍然必不可少
        public void noReadyApp() {
            finish();
        }

        @JavascriptInterface  //仍然必不可少
        public void noReady() {
            finish();
        }

        @JavascriptInterface  //仍然必不可少
        public void signFailBack(String str) {
            LogUtil.e("signFailBack()====>" + str);
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        @JavascriptInterface  //仍然必不可少
        public void signSucessBack(String str) {
            LogUtil.e("signSucessBack()====>" + str);
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface  //仍然必不可少
        public void idCardSucessBack(String str) {
            LogUtil.e("idCardSucessBack()====>" + str);
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface  //仍然必不可少
        public void idCardFailBack(String str) {
            LogUtil.e("idCardFailBack()====>" + str);
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
