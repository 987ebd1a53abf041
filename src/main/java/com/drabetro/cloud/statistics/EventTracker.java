/*
 * One shared instance builds a string map for each report. baseParams puts in the member id,
 * content id, title and menu id. trackPage or trackEvent then adds its own keys and passes the
 * map, with a name and true, to com.shuwen.analytics.f.a. trackPage always uses the name "page";
 * trackEvent uses the caller's event name. The class holds no state between calls.
 */
package com.drabetro.cloud.statistics;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.drabetro.cloud.base.AccountUtils;

/**
 * Reports page stays and user actions to the shuwen analytics SDK, with the member id.
 */
public class EventTracker {
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** A stay on a content page: its app type, id, title and how long it was open (ms). */
    public void trackPage(Context context, int appId, String contentId, String title, long duration, String siteId,
                          String pageSource, String menuId, String type) {
        ArrayMap<String, String> params = baseParams(context, contentId, title, menuId);
        params.put("appid", String.valueOf(appId));
        params.put("duration", String.valueOf(duration));
        params.put("siteid", siteId);
        params.put("pagesource", pageSource);
        params.put("type", type);
        // Every page stay goes out under the fixed name "page"; what tells pages apart is the
        // "type" and "pagesource" values.
        com.shuwen.analytics.f.a("page", params, true);
    }

    /** An action (e.g. "comment") on a content item; extra may be null. */
    public void trackEvent(Context context, String event, String contentId, String title, String url, String menuId,
                           int contentType, String extra) {
        ArrayMap<String, String> params = baseParams(context, contentId, title, menuId);
        params.put("url", url);
        // The content type is sent under the same "appid" key that trackPage fills with the app
        // id.
        params.put("appid", String.valueOf(contentType));
        // The "extra" key is left out when there is no extra. Every other value is put in even
        // when it is null.
        if (extra != null) {
            params.put("extra", extra);
        }
        com.shuwen.analytics.f.a(event, params, true);
    }

    private ArrayMap<String, String> baseParams(Context context, String contentId, String title, String menuId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The member id is read again on every report, so a sign-in or sign-out shows in the next
        // one.
        params.put("userid", AccountUtils.getMemberId(context));
        params.put("targetID", contentId);
        params.put("title", title);
        params.put("menuid", menuId);
        return params;
    }
}
