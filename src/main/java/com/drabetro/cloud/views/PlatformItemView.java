/*
 * Recycler row holder that binds a NewItem through the ListOAView it is built on.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;

import com.drabetro.cloud.changjiangribao.list.view.ListOAView;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * News list row of platform accounts (layout view_news_list_paltform, a ListOAView).
 */
public class PlatformItemView extends RecyclerViewWithHeaderFooter.ViewHolder {
    private final ListOAView oaView;

    public PlatformItemView(Context context, View itemView) {
        super(itemView);
        // The item view must be a ListOAView; any other view fails this cast.
        oaView = (ListOAView) itemView;
    }

    public void bindData(NewItem newsItem) {
        oaView.bindData(newsItem, false, this, null);
    }
}
