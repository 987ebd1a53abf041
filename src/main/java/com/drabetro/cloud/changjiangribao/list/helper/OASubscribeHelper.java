/*
 * Sends follow and unfollow requests for the logged-in member and the account given by flag. Each
 * request shows a success or failure toast. Only a success calls the optional listener, so callers
 * can refresh their UI after the change.
 */
package com.drabetro.cloud.changjiangribao.list.helper;

import android.content.Context;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;

/**
 * @Description: 关注/取消关注OA号
 */

public class OASubscribeHelper {


    public static void subscribe(Context context, String flag, View.OnClickListener
            listener) {
        // The member id is read from AccountUtils when the call is made, and the context is also
        // the one the subscriber uses.
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId
                (context), flag, PlatformCommon.class, new CmsSubscriber(context) {
            @Override
            public void onSuccess(Object data) {
                showSuccess((PlatformCommon) data);
            }

            public void showSuccess(PlatformCommon bean) {
                ToastUtils.show(context, context.getString(R.string.attention_success));
                if (listener != null) {
                    // The listener receives a null view, so it must not rely on its argument.
                    listener.onClick(null);
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure only the toast is shown and the listener is not called.
                ToastUtils.show(context, context.getString(R.string.attention_fail));
            }
        });
    }

    /**
     * Mirrors subscribe, using the unsubscribe request and the cancel-specific messages.
     */
    public static void unsubscribe(Context context, String flag, View.OnClickListener
            listener) {
        CTMediaCloudRequest.getInstance().unsubscribeOA(AccountUtils.getMemberId
                (context), flag, PlatformCommon.class, new CmsSubscriber(context) {
            @Override
            public void onSuccess(Object data) {
                showSuccess((PlatformCommon) data);
            }

            public void showSuccess(PlatformCommon bean) {
                ToastUtils.show(context, context.getString(R.string.attention_cancel_success));
                if (listener != null) {
                    listener.onClick(null);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(context, context.getString(R.string.attention_cancel_fail));
            }
        });
    }
}
