/*
 * Maps page progress to a ProgressBar, which is visible with the current value below 100 and GONE
 * at 100.
 */
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the loading progress of a CmsWebView page on a progress bar (hidden at 100%).
 */
public class CmsWebChromeClient extends WebChromeClient {
    protected Activity activity;
    protected ProgressBar progressBar;
    protected CmsWebView webView;

    public CmsWebChromeClient(Activity activity, ProgressBar progressBar, CmsWebView webView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The final override casts to CmsWebView, so this client must be set on a CmsWebView;
        // subclasses override the typed method instead.
        onProgressChanged((CmsWebView) view, newProgress);
    }

    public void onProgressChanged(CmsWebView view, int newProgress) {
        // With a null bar, progress updates do nothing.
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
