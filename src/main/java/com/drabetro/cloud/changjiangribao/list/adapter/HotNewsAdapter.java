/*
 * Shows hot news as rows of a rank number and a title, inflated from list_hot_news_item_view.
 * Binding goes through the holder. bindIndex writes the rank and its color, then bind writes the
 * title.
 */
package com.drabetro.cloud.changjiangribao.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

/**
 * Hot news as numbered title lines; the first three numbers are highlighted.
 */
public class HotNewsAdapter extends RefreshContract<NewItem> {

    public HotNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hot_news_item_view, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // bindIndex ignores its item argument, so only the position decides the rank.
        viewHolder.bindIndex(getItem(position), position);
        viewHolder.bind(getItem(position));
    }

    /**
     * Static, so it holds no reference to the adapter; it looks up both text views once, when
     * created.
     */
    public static class ViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView indexView;
        private TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.hot_index);
            titleView = itemView.findViewById(R.id.news_item_title);
        }

        /** index counts from 0; the row shows it from 1. */
        public void bindIndex(NewItem item, int index) {
            indexView.setText(String.valueOf(index + 1));
            // Positions 0, 1 and 2 (ranks 1 to 3) get the first color, and every later rank gets
            // the second.
            indexView.setTextColor(index < 3 ? 0xFFE84C3D : 0xFF999999);
        }

        public void bind(NewItem item) {
            titleView.setText(item.getTitle());
        }
    }
}
