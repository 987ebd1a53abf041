/*
 * Passes each row through ListStyleHelper in three steps. getViewType asks for the item's style,
 * and onCreateItemViewHolder builds a holder for that style. onBindItemViewHolder fills the holder
 * and then sets the row background.
 */
package com.drabetro.cloud.changjiangribao.list.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.changjiangribao.list.helper.ListStyleHelper;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

/**
 * News rows of every kind; ListStyleHelper picks and binds each row's view from its item.
 * titleIfNull is passed on to the account-matrix rows. The first topCount rows are the pinned
 * ones and get a tinted background.
 */
public class NewsListAdapter extends RefreshContract<NewItem> {
    private RecyclerViewWithHeaderFooter recyclerView;
    private boolean titleIfNull;
    /**
     * Zero by default, so no row is tinted until setTopCount is called.
     */
    private int topCount;

    public NewsListAdapter(Context context) {
        // The one- and two-argument constructors default recyclerView to null and titleIfNull to
        // false.
        this(context, null);
    }

    public NewsListAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        this(context, recyclerView, false);
    }

    public NewsListAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView, boolean titleIfNull) {
        super(context);
        this.recyclerView = recyclerView;
        this.titleIfNull = titleIfNull;
    }

    /**
     * Does not refresh any rows; rows already bound keep their background until they are bound
     * again.
     */
    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    @Override
    public int getViewType(int position) {
        return ListStyleHelper.getItemStyle(getItem(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ListStyleHelper.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ListStyleHelper.bindViewHolder(recyclerView, holder, getItem(position), titleIfNull);
        // Both branches set a color, so a recycled row that was pinned loses its tint. For
        // example, topCount 2 tints positions 0 and 1 only.
        holder.itemView.setBackgroundColor(position < topCount ? 0xFFF7F8FA : 0);
    }
}
