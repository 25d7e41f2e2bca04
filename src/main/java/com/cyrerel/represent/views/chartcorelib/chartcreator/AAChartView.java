/*
 * Wraps a WebView that loads the chart page once, at construction, and draws an AAChartModel by
 * serialising it with Gson and calling the page's drawChart. Until onPageFinished sets mLoaded, a
 * draw request only overwrites mPendingOptions, so only the latest model is drawn once loading
 * ends. Touch reports flow the other way, from page script into androidMethod, and are handed to
 * callBack on the main thread.
 */
package com.cyrerel.represent.views.chartcorelib.chartcreator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

/**
 * 图表View：一个加载 assets/AAChartView.html 的 WebView，页面用 Highcharts（同目录的 highcharts.js、funnel.js）
 * 画出 AAChartModel。页面未加载完时只记下最后一次要画的图表，加载完再画。
 */
public class AAChartView extends WebView {

    public interface AAChartViewCallBack {
        /**
         * 页面加载完成（已画出加载前交来的图表）
         */
        void chartViewDidFinishLoad(AAChartView aaChartView);

        /**
         * 手指移到了一个数据点（需 touchEventEnabled(true)）
         */
        void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel);
    }

    public AAChartViewCallBack callBack;

    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;
    /**
     * JSON of the last model asked for before loading ended; each earlier request is overwritten,
     * and it is cleared once drawn.
     */
    private String mPendingOptions;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Registered as androidObject so page script can reach androidMethod; JavaScript has to be
        // enabled first for the page to run at all.
        addJavascriptInterface(this, "androidObject");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mLoaded = true;
                if (mPendingOptions != null) {
                    drawChart(mPendingOptions);
                    mPendingOptions = null;
                }
                if (callBack != null) {
                    callBack.chartViewDidFinishLoad(AAChartView.this);
                }
            }
        });
        loadUrl("file:///android_asset/AAChartView.html");
    }

    /**
     * Call on the main thread, as WebView's evaluateJavascript requires; onPageFinished, the other
     * route into drawChart, runs there too.
     */
    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        String options = mGson.toJson(chartModel);
        if (mLoaded) {
            drawChart(options);
        } else {
            mPendingOptions = options;
        }
    }

    private void drawChart(String options) {
        evaluateJavascript("drawChart(" + options + ")", null);
    }

    /**
     * 页面在手指移到数据点时调用（JS 线程），转到主线程回调
     */
    @JavascriptInterface
    public void androidMethod(String message) {
        AAMoveOverEventMessageModel model = mGson.fromJson(message, AAMoveOverEventMessageModel.class);
        // The bridge calls in on a background thread, so the callback is posted to the main
        // looper; callBack is read when the post runs, not when the message arrives.
        mHandler.post(() -> {
            if (callBack != null) {
                callBack.chartViewMoveOverEventMessage(this, model);
            }
        });
    }
}
