/*
 * Answers two questions about items and share requests from the Youliao feed: whether an item is a
 * picture set, and which link a share request carries.
 */
package com.drabetro.cloud.comment;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.entities.NewItem;

import java.util.Map;

/**
 * Questions about news items of the Youliao feed.
 */
public class NewsUtils {

    /** Whether the item is a Youliao picture set. */
    public static boolean isPicSetNews(NewItem item) {
        // Null-safe all the way: a null item or missing news info gives false, and the type is
        // compared exactly, case included.
        return item != null && item.getNnfNewsInfo() != null && "picset".equals(item.getNnfNewsInfo().infoType);
    }

    /** The link to share for a Youliao share request: its "url" entry, else its "shareUrl". */
    public static String getShareUrl(Context context, Map<String, String> shareInfo) {
        // A null map gives null.
        if (shareInfo == null) {
            return null;
        }
        String url = shareInfo.get("url");
        // For example, {"url":"", "shareUrl":"s"} gives "s". When both entries are missing, the
        // result is null.
        return TextUtils.isEmpty(url) ? shareInfo.get("shareUrl") : url;
    }
}
