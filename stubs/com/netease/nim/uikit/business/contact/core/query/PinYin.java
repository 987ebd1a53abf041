// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.business.contact.core.query.PinYin: pinyin search tables.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {
    private static Context context;

    /**
     * Only keeps the context; no pinyin table is loaded.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** True once init has been given a context. */
    public static boolean validate() {
        return context != null;
    }
}
