/*
 * Sends http and https links back into the same CmsWebView and every other URL to the system as an
 * ACTION_VIEW intent, and always reports the URL as handled. Page start shows the progress bar.
 * Page finish hides it and asks the scroll helper to restore its saved position, which is why the
 * finish override is final and forwards to a typed method.
 */
package com.drabetro.cloud.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabetro.cloud.helper.ArticleScrollHelper;

/**
 * Keeps web links inside the CmsWebView and hands other schemes (tel:, mailto:...) to the system;
 * shows the progress bar while a page loads and lets the scroll helper restore the reading place.
 */
public class CmsWebViewClient extends WebViewClient {
    protected Context context;
    protected ArticleScrollHelper scrollHelper;
    protected ProgressBar progressBar;

    public CmsWebViewClient(Context context, ArticleScrollHelper scrollHelper, ProgressBar progressBar) {
        this.context = context;
        this.scrollHelper = scrollHelper;
        this.progressBar = progressBar;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The cast requires this client to be set on a CmsWebView.
        return shouldOverrideUrlLoading((CmsWebView) view, url);
    }

    public boolean shouldOverrideUrlLoading(CmsWebView webView, String url) {
        if (url == null) {
            // A null URL is reported as handled, so no navigation happens.
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The view loads the link itself, and returning true tells WebView not to load it a
            // second time.
            webView.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the stored context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app takes this scheme: stay on the page
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        onPageFinished((CmsWebView) view, url);
    }

    public void onPageFinished(CmsWebView webView, String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (scrollHelper != null) {
            // Called on every finished page; whether to restore is left to the helper.
            scrollHelper.restoreScrollY();
        }
    }
}
