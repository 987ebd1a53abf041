/*
 * Shows a web page in a WebView and, for a news item that is not an outside link, adds a comments
 * button and, when there is a poster picture, a poster button. Both buttons read the item kept
 * from the intent. Back steps through the page history before it leaves.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.poster.PosterActivity;
import com.drabetro.cloud.views.TitleView;

import cn.cjn.dmhp.R;

/**
 * A web page: the "url" extra in a WebView under the "title" extra. A news item ("newItem" extra,
 * not an outside link) also gets its comments and, when it has a poster picture, its poster.
 */
public class LinkActivity extends BaseActivity {
    private WebView webView;
    private NewItem item;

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
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url the view stays blank, though the buttons below are still set up.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        item = (NewItem) getIntent().getSerializableExtra("newItem");
        // Buttons get a click listener only here, so onClick runs only when item is non-null.
        if (item != null && item.getAppid() != ActivityUtils.APP_ID_LINK) {
            findView(R.id.link_comment).setVisibility(View.VISIBLE);
            findView(R.id.link_comment).setOnClickListener(this);
            if (!TextUtils.isEmpty(item.getPoster_image())) {
                findView(R.id.link_poster).setVisibility(View.VISIBLE);
                findView(R.id.link_poster).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.link_comment) {
            Intent intent = new Intent(this, CommentFloorListFourActivity.class);
            // No topic id is passed, so the comment list starts with topic 0 and takes the
            // server's topic id from its first load.
            intent.putExtra("content_id", item.getContentid());
            intent.putExtra("app_id", item.getAppid());
            startActivity(intent);
        } else if (v.getId() == R.id.link_poster) {
            // The poster screen takes a detail entity, so one is built from the item's title,
            // summary and url, with the url used as the share link.
            NewsDetailEntity detail = new NewsDetailEntity();
            detail.setTitle(item.getTitle());
            detail.setSummary(item.getSummary());
            detail.setShare_url(item.getUrl());
            Intent intent = new Intent(this, PosterActivity.class);
            intent.putExtra("NewsDetailEntity", detail);
            intent.putExtra("url", item.getPoster_image());
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the previous page while there is one; only on the first page does it reach
        // the default handling and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
