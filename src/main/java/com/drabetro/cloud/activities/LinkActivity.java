package com.drabetro.cloud.activities;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

import cn.cjn.dmhp.R;

/**
 * A web page: the "url" extra in a WebView under the "title" extra.
 */
public class LinkActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_link;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        String title = getIntent().getStringExtra("title");
        titleView.setTitle(title == null ? "" : title);
        webView = findView(R.id.newsdetail_webview);
        ActivityUtils.setWebViewSetting(webView);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
