/*
 * Loads one page into a WebView tab and lets the back key walk that page's history before the host
 * handles the key.
 */
package com.drabetro.cloud.fragments;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;

import cn.cjn.dmhp.R;

/**
 * A tab that is a web page: the "url" argument shown in a WebView.
 */
public class LinkFragment extends BaseFragment {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_link;
    }

    @Override
    protected void initView(View view) {
        webView = findView(R.id.link_webview);
        ActivityUtils.setWebViewSetting(webView);
        // A plain WebViewClient keeps tapped links loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("url");
        // With no arguments or no "url" entry, nothing loads and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Back goes back in the page history first. */
    @Override
    public boolean onKeyCodeBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // True marks the key as handled; false lets the host act on it.
            return true;
        }
        return false;
    }
}
