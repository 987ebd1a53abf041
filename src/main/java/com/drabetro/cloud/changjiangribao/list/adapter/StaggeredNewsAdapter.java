/*
 * Creates one WaterfallsNewsItemView per holder, and on each bind hands it the item at that
 * position to fill.
 */
package com.drabetro.cloud.changjiangribao.list.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.changjiangribao.list.view.WaterfallsNewsItemView;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

/**
 * News as picture cards for a two-column staggered grid.
 */
public class StaggeredNewsAdapter extends RefreshContract<NewItem> {

    public StaggeredNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The card view is built in code, so nothing is inflated against the parent; the card's
        // own constructor sets its layout params.
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(new WaterfallsNewsItemView(parent.getContext()));
    }

    /**
     * The cast holds because every holder here is created with a WaterfallsNewsItemView.
     */
    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ((WaterfallsNewsItemView) holder.itemView).setData(getItem(position));
    }
}
