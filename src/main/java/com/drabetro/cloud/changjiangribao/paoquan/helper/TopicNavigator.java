/*
 * Starts the list screen for a topic item, passing the whole item as an Intent extra.
 */
package com.drabetro.cloud.changjiangribao.paoquan.helper;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.changjiangribao.list.activity.HotNewsActivity;
import com.drabetro.cloud.entities.NewItem;

/**
 * A topic is a list of posts: it opens in the list screen that reads its "NewItem" extra.
 */
public class TopicNavigator {

    public static void openTopic(Context context, NewItem item) {
        Intent intent = new Intent(context, HotNewsActivity.class);
        // The key "NewItem" must stay in step with the key the list screen reads.
        intent.putExtra("NewItem", item);
        context.startActivity(intent);
    }
}
