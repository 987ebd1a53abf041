/*
 * Sets the text zoom from the system font scale once, when the view is built. A scale of 1.5 gives
 * 150; the cast cuts off any fraction of a percent. A later change to the system setting does not
 * reach a view that already exists.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * The article page's web view: a CmsWebView whose text follows the system font scale.
 */
public class ArticleWebView extends CmsWebView {

    public ArticleWebView(Context context) {
        this(context, null);
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setTextZoom((int) (getResources().getConfiguration().fontScale * 100));
    }
}
