/*
 * Shows one of the site's legal texts in a web view. It takes the HTML from the about section of
 * the start data kept in AppData, and the title from the kind asked for.
 */
package com.drabetro.cloud.activities;

import android.webkit.WebView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.views.TitleView;

import cn.cjn.dmhp.R;

/**
 * One of the site's texts by the "title" extra: 1 user agreement, 2 privacy policy, 3 the notice
 * on deleting the account.
 */
public class UserAgreementPrivacyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_link;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        WebView webView = findView(R.id.newsdetail_webview);
        ActivityUtils.setWebViewSetting(webView);
        SplashStartEntity.About about = AppData.getInstance().getSplashStartEntity(this).getAbout();
        // A missing extra, or any value other than 2 or 3, shows the user agreement.
        int kind = getIntent().getIntExtra("title", 1);
        String html;
        if (kind == 3) {
            titleView.setTitle(R.string.account_cancellation);
            html = about == null ? null : about.getDestroy_notice();
        } else if (kind == 2) {
            titleView.setTitle(R.string.privacy_policy);
            html = about == null ? null : about.getPrivacy_policy();
        } else {
            titleView.setTitle(R.string.user_agreement);
            html = about == null ? null : about.getAgreement();
        }
        // A missing text loads an empty page instead of null; no base URL is given, so the HTML is
        // shown as it stands.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }
}
