/*
 * Static helpers for answers: liking an answer through the server, opening either of two
 * answer-detail screens, and comparing timestamps given in seconds with the current time.
 * zanAnswer sets the item's like flag only after the server reports success and forwards the
 * result to an optional subscriber. The two open methods put the same extras under the same keys
 * and differ only in the target activity.
 */
package com.drabetro.cloud.changjiangribao.xianda.helper;

import android.content.Context;
import android.content.Intent;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.changjiangribao.xianda.activity.OnlineAnswerDetailActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.XianDaAnswerDetailActivity;
import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;

/**
 * 类描述：通用帮助类
 */
public class XianDaHelper {

    /**
     * Does nothing, with no request and no callback, when the item is null, already liked, or has
     * no user. zan and the constant 1 are passed to the request unchanged.
     */
    public static void zanAnswer(final Context context, final PosterReplyItem item, int zan, final CmsSubscriber subscriber) {
        if (item != null && !item.isIs_zan() && item.getUser() != null) {
            CTMediaCloudRequest.getInstance().zan(AccountUtils.getMemberId(context), item.getUser().getMemberid(), zan, item.getReplyid(), 1, new CmsBackgroundSubscriber<String>(context) {
                @Override
                public void onSuccess(String s) {
                    handleZanSuccess(s);
                }

                public void handleZanSuccess(String s) {
                    // The item is marked liked only after the server confirms, so later calls skip
                    // it. A failure leaves the flag unset, so the like can be tried again.
                    item.setIs_zan(true);
                    if (subscriber != null) {
                        subscriber.onSuccess(s);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // The failure toast is shown whether or not a subscriber was given, and the
                    // subscriber is notified as well.
                    ToastUtils.show(context, context.getString(R.string.zan_fail));
                    if (subscriber != null) {
                        subscriber.onFailure(msg);
                    }
                }
            });
        }
    }

    public static void openAnswerDetail(Context context, XianDaDetailEntity detailEntity, int appId) {
        Intent intent = new Intent(context, XianDaAnswerDetailActivity.class);
        intent.putExtra("XianDaDetailEntity", detailEntity);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    public static void openOnlineAnswerDetail(Context context, XianDaDetailEntity detailEntity, int appId) {
        Intent intent = new Intent(context, OnlineAnswerDetailActivity.class);
        intent.putExtra("XianDaDetailEntity", detailEntity);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    public static boolean isAfterNow(long time) {
        // The time is in seconds and is scaled to milliseconds; for example 1,700,000,000 s
        // becomes 1,700,000,000,000 ms. The comparison is inclusive, so a time exactly at now
        // counts as both after and before now.
        return time * 1000 >= System.currentTimeMillis();
    }

    public static boolean isBeforeNow(long time) {
        // Mirrors isAfterNow with the comparison reversed, and it is also inclusive.
        return time * 1000 <= System.currentTimeMillis();
    }
}
