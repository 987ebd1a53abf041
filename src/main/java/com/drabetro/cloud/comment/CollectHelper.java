/*
 * Sends requests to add an item to the signed-in member's collection, or to remove one. Both go
 * through CTMediaCloudRequest with Object.class as the reply type, so the reply body is not mapped
 * to a model, and the caller's subscriber gets the outcome.
 */
package com.drabetro.cloud.comment;

import android.app.Activity;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;

/**
 * Adds an item to the member's collection on the server, or takes it out.
 */
public class CollectHelper {

    /**
     * The member id comes from the account stored for the activity, and the site id from
     * AreaSiteHelper. The item supplies the app id, content id and title.
     */
    public static void collect(Activity activity, NewItem item, CmsBackgroundSubscriber<Object> subscriber) {
        CTMediaCloudRequest.getInstance().collect(AccountUtils.getMemberId(activity), AreaSiteHelper.siteId,
                item.getAppid(), item.getContentid(), item.getTitle(), Object.class, subscriber);
    }

    /** collectId: the collection entry's own id where known, else null (found by content id). */
    public static void cancelCollect(String memberId, String siteId, int appId, String contentId, String collectId,
                                     CmsBackgroundSubscriber<Object> subscriber) {
        // Unlike collect, every id here is given by the caller, so an item can be removed without
        // a NewItem.
        CTMediaCloudRequest.getInstance().cancelCollect(memberId, siteId, appId, contentId, collectId, Object.class, subscriber);
    }
}
