/*
 * Turns on JavaScript, DOM storage and wide-viewport overview layout at construction, so every
 * instance is set up the same way. Scroll changes are forwarded to one optional listener after
 * WebView handles them, and wrapper methods pause, resume, blank and destroy the view.
 */
package com.drabetro.cloud.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView: JavaScript and DOM storage on, scroll changes passed to a listener, and
 * plain-named calls for the page's life cycle.
 */
public class CmsWebView extends WebView {

    public interface OnScrollChangeListener {
        void onScrollChange(View webView, int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener scrollChangeListener;

    public CmsWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode scales a page wider than the screen out to fit its
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the listener sees the view already scrolled.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    public void loadWebUrl(String url) {
        // A null url is ignored rather than passed to loadUrl.
        if (url != null) {
            loadUrl(url);
        }
    }

    public void pauseWebView() {
        onPause();
    }

    public void resumeWebView() {
        onResume();
    }

    public void clearWebView() {
        stopLoading();
        // Loading about:blank replaces the page on screen before the history is cleared.
        loadUrl("about:blank");
        clearHistory();
    }

    public void destroyWebView() {
        // The view is detached from its parent first, so no layout still holds it when destroy
        // runs.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
