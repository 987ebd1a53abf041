/*
 * Opens an entry of the service grid by turning it into a one-item news list and handing that list
 * to the usual news detail screen. The item takes its title from name and its content id from id,
 * takes its URL from local (or from extra when local is empty), and takes its app id from the
 * number in from.
 */
package com.drabetro.cloud.comment;

import android.app.Activity;
import android.text.TextUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.Collections;

/**
 * Opens a service of the service grid. A service is an item of the app type named by "from"
 * (a number), with its content id and, for web services, the page in "local"; it opens like a
 * news item of that kind.
 */
public class ServiceNavigator {

    public static void openService(Activity activity, String name, String from, String local, String id, String extra) {
        NewItem item = new NewItem();
        item.setTitle(name);
        item.setContentid(id);
        // An empty or null local falls back to extra, which may itself be null.
        item.setUrl(TextUtils.isEmpty(local) ? extra : local);
        try {
            // A null or non-numeric from, such as "web", makes the item open as a link
            // (APP_ID_LINK).
            item.setAppid(Integer.parseInt(from));
        } catch (NumberFormatException e) {
            item.setAppid(ActivityUtils.APP_ID_LINK);
        }
        // The list holds only this item, so position 0 opens it.
        ActivityUtils.startNewsDetailActivity(activity, 0, Collections.singletonList(item));
    }
}
