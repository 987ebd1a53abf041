/*
 * Each method builds a string map describing one user action on a target and passes it, with the
 * action's event name and true, to f.a. Four methods send the same six keys: member id, local IP,
 * target id, referrer url and two fixed fields. The comment and video events change that set as
 * their own comments say.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.ctmediacloud.util.NetworkUtil;

public class AnalyticsTracker {

    public static void trackComeIn(Context context, String targetId, String referrerUrl) {
        // ArrayMap accepts null values, so a null member id, target id or url is stored as null
        // rather than failing here.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", AccountUtils.getMemberId(context));
        params.put("ip", NetworkUtil.getLocalIP());
        params.put("targetID", targetId);
        params.put("url", referrerUrl);
        // The two "000" fields are the same fixed strings in every event.
        params.put("organization", "000");
        params.put("applicationID", "000");
        com.shuwen.analytics.f.a("comeIn", params, true);
    }

    public static void trackLeave(Context context, String targetId, String referrerUrl) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", AccountUtils.getMemberId(context));
        params.put("ip", NetworkUtil.getLocalIP());
        params.put("targetID", targetId);
        params.put("url", referrerUrl);
        params.put("organization", "000");
        params.put("applicationID", "000");
        com.shuwen.analytics.f.a("leave", params , true);
    }

    public static void trackPraise(Context context, String targetId, String referrerUrl) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", AccountUtils.getMemberId(context));
        params.put("ip", NetworkUtil.getLocalIP());
        params.put("targetID", targetId);
        params.put("url", referrerUrl);
        params.put("organization", "000");
        params.put("applicationID", "000");
        com.shuwen.analytics.f.a("praise", params , true);
    }

    public static void trackForward(Context context, String targetId, String referrerUrl) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", AccountUtils.getMemberId(context));
        params.put("ip", NetworkUtil.getLocalIP());
        params.put("targetID", targetId);
        params.put("url", referrerUrl);
        params.put("organization", "000");
        params.put("applicationID", "000");
        com.shuwen.analytics.f.a("forward", params , true);
    }

    /**
     * Sends the same six keys as the other events, plus the comment text under "comment".
     */
    public static void trackComment(Context context, String targetId, String referrerUrl,String comment) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", AccountUtils.getMemberId(context));
        params.put("ip", NetworkUtil.getLocalIP());
        params.put("targetID", targetId);
        params.put("url", referrerUrl);
        params.put("organization", "000");
        params.put("applicationID", "000");
        params.put("comment",comment);
        com.shuwen.analytics.f.a("comment", params , true);
    }

    /**
     * No "url" key is sent here; the played video's address goes under "videoUrl" instead.
     */
    public static void trackPlayVideo(Context context, String targetId,String videoUrl) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", AccountUtils.getMemberId(context));
        params.put("ip", NetworkUtil.getLocalIP());
        params.put("targetID", targetId);
        params.put("organization", "000");
        params.put("applicationID", "000");
        params.put("videoUrl",videoUrl);
        com.shuwen.analytics.f.a("playVideo", params , true);
    }
}
