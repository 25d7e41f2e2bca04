package com.cyrerel.represent.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The app's WebView: web links open inside it, other links (tel:, app schemes) go to whatever
 * app handles them. The host supplies settings and its own WebChromeClient.
 */
public class WebViewJs extends WebView {

    /**
     * @param root the host's outer frame; the host adds this view to its own container
     */
    public WebViewJs(Activity activity, FrameLayout root) {
        super(activity);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Returning false lets the WebView load http and https pages itself.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) return false;
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app handles the link, nothing happens, so ActivityNotFoundException is
                // never thrown.
                if (intent.resolveActivity(activity.getPackageManager()) != null) activity.startActivity(intent);
                // This is true in both cases, so the WebView never tries to load a non-web scheme
                // itself.
                return true;
            }
        });
    }
}
