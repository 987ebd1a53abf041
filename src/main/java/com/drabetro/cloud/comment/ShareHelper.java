/*
 * Turns a news entity into ShareSDK web-page share parameters and sends them to one of five
 * platforms, chosen either by number or from a dialog. PLATFORMS and LABELS are parallel arrays
 * indexed by platform number minus one. The dialog's 0-based item index plus one is therefore the
 * number that share(Context, ...) expects. Both dialog entry points end in shareNews, which calls
 * the numbered share when an item is tapped.
 */
package com.drabetro.cloud.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a news item (title, summary, link, picture) as a web page through ShareSDK. Platform
 * numbers: 1 Sina Weibo, 2 QQ, 3 WeChat friends, 4 QQ Zone, 5 WeChat moments.
 */
public class ShareHelper {
    /**
     * Order must match LABELS and the class comment's numbering, since platform n reads
     * PLATFORMS[n - 1]; if the two arrays drift apart, a dialog label shares to a different
     * platform.
     */
    private static final String[] PLATFORMS = {SinaWeibo.NAME, "QQ", Wechat.NAME, "QZone", WechatMoments.NAME};
    private static final int[] LABELS = {R.string.share_weibo, R.string.share_qq, R.string.share_wechat,
            R.string.share_qzone, R.string.share_moments};

    /** Shares straight to one platform (by number). */
    public static void share(Context context, NewsDetailEntity entity, int platform) {
        // A null entity or a number outside 1..5 shares nothing and raises no error; for example,
        // 0 or 6 simply return.
        if (entity == null || platform < 1 || platform > PLATFORMS.length) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(entity.getTitle());
        // Only a null summary falls back to the title; an empty summary is sent as it is.
        params.setText(entity.getSummary() == null ? entity.getTitle() : entity.getSummary());
        params.setUrl(entity.getShare_url());
        params.setTitleUrl(entity.getShare_url());
        params.setImageUrl(entity.getShare_image());
        // Example: platform 3 reads PLATFORMS[2], the WeChat friends name; a null platform from
        // ShareSDK means nothing is sent.
        Platform target = ShareSDK.getPlatform(PLATFORMS[platform - 1]);
        if (target != null) {
            target.share(params);
        }
    }

    /** Lets the user pick the platform, then shares there. bottomView may be null. */
    public static void share(Activity activity, NewsDetailEntity entity, FiveNewsDetailBottomView bottomView) {
        shareNews(activity, entity);
    }

    /** Lets the user pick the platform, then shares there. */
    public static void shareNews(final Context context, final NewsDetailEntity entity) {
        String[] labels = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = context.getString(LABELS[i]);
        }
        // The dialog is built on the given context, so that context must be able to show windows,
        // such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle(R.string.share_to)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which starts at 0, so the first label (Weibo) becomes platform 1.
                        share(context, entity, which + 1);
                    }
                })
                .show();
    }
}
