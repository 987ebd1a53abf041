// Stand-in for shuwen analytics SDK com.shuwen.analytics.f (its published obfuscated entry): nothing is sent from here.
package com.shuwen.analytics;

import android.support.v4.util.ArrayMap;

public class f {

    /** Tracks an event. */
    public static void a(String event, ArrayMap<String, String> params, boolean immediate) {
    }
}
