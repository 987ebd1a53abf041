// Stand-in for iFlytek MSC SDK com.iflytek.cloud.SpeechUtility: made only when given an appid, which the speech engines need.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    /** params is "key=value" pairs split by commas; without an appid no utility is made (null). */
    public static SpeechUtility createUtility(Context context, String params) {
        String appId = null;
        if (params != null) {
            for (String pair : params.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && "appid".equals(kv[0].trim()) && !kv[1].trim().isEmpty()) {
                    appId = kv[1].trim();
                }
            }
        }
        utility = appId == null ? null : new SpeechUtility();
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
