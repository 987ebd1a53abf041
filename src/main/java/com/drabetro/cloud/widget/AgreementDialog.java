/*
 * Inflates the agreement layout in a custom dialog style and looks up its web view, loading view,
 * two buttons and tab layout once. The dialog itself loads nothing and wires no agree action.
 * Callers take the views through the getters and set the disagree action through
 * setOnDisagreeClickListener.
 */
package com.drabetro.cloud.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabetro.cloud.views.LoadingView;
import com.flyco.tablayout.CommonTabLayout;

import cn.cjn.dmhp.R;

/**
 * The user-agreement dialog: tabs over a web view of the text, an agree button and a disagree
 * button.
 */
public class AgreementDialog extends Dialog {
    private final WebView webView;
    private final LoadingView loadingView;
    private final TextView agreeButton;
    private final TextView disagreeButton;
    private final CommonTabLayout tabLayout;

    public AgreementDialog(Context context) {
        super(context, R.style.custom_dialog);
        // Must come before the findViewById calls, which search this content view.
        setContentView(R.layout.dialog_agreement);
        webView = findViewById(R.id.agreement_webview);
        loadingView = findViewById(R.id.loading_view);
        agreeButton = findViewById(R.id.btn_confirm);
        disagreeButton = findViewById(R.id.btn_cancel);
        tabLayout = findViewById(R.id.tab_indicator_view);
    }

    public WebView getWebView() {
        return webView;
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public TextView getAgreeButton() {
        return agreeButton;
    }

    public CommonTabLayout getTabLayout() {
        return tabLayout;
    }

    public void setOnDisagreeClickListener(View.OnClickListener listener) {
        // Replaces any click listener on the disagree button; the dialog does not dismiss itself
        // here.
        disagreeButton.setOnClickListener(listener);
    }
}
