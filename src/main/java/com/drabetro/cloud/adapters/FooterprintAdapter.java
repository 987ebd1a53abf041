/*
 * Lists reading history in a RefreshContract recycler, mixing day headers and news rows in one
 * list. An item with neither a content id nor a URL is a header, and getItemType, isContentItem
 * and binding all use this same test. Both kinds inflate the same layout, and binding shows either
 * the header text or the news part of it.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The reading history: day headers (items with only a title) and the news read, each with its
 * title, source and picture. A tap on a news row opens it.
 */
public class FooterprintAdapter extends RefreshContract<NewItem> {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_NEWS = 1;

    public FooterprintAdapter(Context context) {
        super(context);
        // The tap handler passes the position and the whole data list, headers included, to
        // startNewsDetailActivity.
        setItemClickListener(new OnLoadMoreListener() {
            @Override
            public void itemClick(int position, View view) {
                ActivityUtils.startNewsDetailActivity(FooterprintAdapter.this.context, position, data);
            }
        });
    }

    private static boolean isSection(NewItem item) {
        // A news item needs at least one of the two fields; an item with a title but neither is
        // drawn as a header.
        return TextUtils.isEmpty(item.getContentid()) && TextUtils.isEmpty(item.getUrl());
    }

    @Override
    public int getItemType(int position) {
        return isSection(getItem(position)) ? TYPE_SECTION : TYPE_NEWS;
    }

    @Override
    public boolean isContentItem(int position) {
        // Only news rows count as content; headers report false.
        return getItemType(position) == TYPE_NEWS;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footerprint_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        NewItem item = getItem(position);
        boolean section = isSection(item);
        View itemView = holder.itemView;
        TextView sectionView = itemView.findViewById(R.id.footerprint_section);
        // Both parts are set each time because a recycled holder may have shown the other kind.
        sectionView.setVisibility(section ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.footerprint_news).setVisibility(section ? View.GONE : View.VISIBLE);
        if (section) {
            sectionView.setText(item.getTitle());
            return;
        }
        ((TextView) itemView.findViewById(R.id.news_item_title)).setText(item.getTitle());
        ((TextView) itemView.findViewById(R.id.news_item_source)).setText(item.getSource());
        ImageView thumb = itemView.findViewById(R.id.thumb_view);
        // A news item with no thumb hides the image view.
        thumb.setVisibility(TextUtils.isEmpty(item.getThumb()) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(item.getThumb(), thumb, ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
    }
}
