/*
 * Both methods key the private "article_scroll" preferences by webView.getUrl(), so they act on
 * whatever URL the view holds when they are called.
 */
package com.drabetro.cloud.helper;

import android.app.Activity;
import android.content.SharedPreferences;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * Remembers how far an article page was scrolled (per URL) and scrolls back there when the page
 * is loaded again.
 */
public class ArticleScrollHelper {
    private final CmsWebView webView;
    private final SharedPreferences prefs;

    public ArticleScrollHelper(Activity activity, CmsWebView webView) {
        this.webView = webView;
        prefs = activity.getSharedPreferences("article_scroll", Activity.MODE_PRIVATE);
    }

    public void updateScrollY(int scrollY) {
        String url = webView.getUrl();
        if (url != null) {
            // Saved with apply(), which writes in the background; an offset of 0 is stored too,
            // and it later means no scroll.
            prefs.edit().putInt(url, scrollY).apply();
        }
    }

    public void restoreScrollY() {
        String url = webView.getUrl();
        int y = url == null ? 0 : prefs.getInt(url, 0);
        // Only a positive offset scrolls; a missing URL or entry reads as 0 and leaves the page
        // where it is.
        if (y > 0) {
            webView.scrollTo(0, y);
        }
    }
}
