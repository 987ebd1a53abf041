/*
 * Shows a web page, taken from the "url" intent extra, in an ArticleWebView with a loading
 * overlay. The overlay is shown before each load and hidden when DetailWebChromeClient reports
 * progress of 100 or more. A retry from the failed view reloads the same url. Scroll offsets go
 * from the web view to an ArticleScrollHelper, which the web view client also holds. The back key
 * steps through web history before leaving. The web view is paused, resumed and destroyed with the
 * activity; destroying it also nulls the field that the pause and key handlers check.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.helper.ArticleScrollHelper;
import com.drabetro.cloud.views.ArticleWebView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;
import com.cmstopcloud.librarys.utils.BgTool;

/**
 * 机器人AI
 */
public class RobotDetailActivity extends BaseActivity implements LoadingView.FailedClickListener, CmsWebView.OnScrollChangeListener {
    private ArticleWebView webView;
    private ArticleScrollHelper scrollHelper;
    private LoadingView loadingView;
    private View topLayout;
    /**
     * Latest vertical scroll offset reported by the web view.
     */
    private int scrollY;
    /**
     * Read once in initView and reused by onFailedClick, so a retry always reloads the starting
     * page rather than the current one.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.robot_item_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        url=getIntent().getStringExtra("url");
        TextView back = findView(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        BgTool.setTextColorAndIcon(activity, back, R.string.text_icon_back, R.color.color_333333, true);


        loadingView = findView(R.id.newdetail_loading_view);
        loadingView.setFailedClickListener(this);
        topLayout = findView(R.id.newsdetail_top_layout);

        webView = findView(R.id.newsdetail_webview);

        webView.setOnScrollChangeListener(this);
        // Built before the clients because DetailWebViewClient receives it.
        scrollHelper = new ArticleScrollHelper(this, webView);
        webView.setWebViewClient(new DetailWebViewClient(activity, scrollHelper, null));
        webView.setWebChromeClient(new DetailWebChromeClient(activity, null, webView));
        webView.setOnTouchListener(this);
        // Exposes this activity object to page scripts under the name "MediaClient".
        webView.addJsInterface(this, "MediaClient");


        // Loading starts here and stops only through DetailWebChromeClient.onProgressChanged.
        loadingView.startLoading();
        webView.loadWebUrl(url);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeWebView();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        cleanUp();
    }

    private void cleanUp() {
        destroyWebView();
    }

    private void destroyWebView() {
        if (webView != null) {
            // The web view is cleared, its drawing cache dropped and then destroyed; the field is
            // nulled so the pause and back-key checks skip it.
            webView.clearWebView();
            webView.destroyDrawingCache();
            webView.destroyWebView();
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishActi(this, 1);
                break;
             default:
                 break;
               }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, back goes one page back; without it, the activity closes. Either way
        // the back key is reported as handled, and only other keys reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActi(this, 1);
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        webView.loadWebUrl(url);
    }



    public class DetailWebViewClient extends CmsWebViewClient {
        public DetailWebViewClient(Context context, ArticleScrollHelper scrollHelper, ProgressBar progressBar) {
            super(context, scrollHelper, progressBar);
        }

        @Override
        public boolean shouldOverrideUrlLoading(CmsWebView webView, String url) {
            // The superclass result is ignored and true is always returned.
            super.shouldOverrideUrlLoading(webView, url);
            return true;
        }


        @Override
        public void onPageFinished(CmsWebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    }

    public class DetailWebChromeClient extends CmsWebChromeClient {
        public DetailWebChromeClient(Activity context, ProgressBar progressBar, CmsWebView webView) {
            super(context, progressBar, webView);
        }

        @Override
        public void onProgressChanged(CmsWebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress can report 100 more than once, so stopLoading may be called repeatedly.
            if (newProgress >= 100) {
                loadingView.stopLoading();
            }
        }
    }

    @Override
    public void onScrollChange(View webView, int l, int t, int oldl, int oldt) {
        // t is the new vertical offset; it is stored and passed to the scroll helper on every
        // change.
        scrollY = t;
        scrollHelper.updateScrollY(scrollY);
    }
}
