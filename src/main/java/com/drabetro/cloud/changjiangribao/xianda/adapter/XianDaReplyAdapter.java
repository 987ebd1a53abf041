/*
 * Lists reply items in rows, each holding its own XianDaReplyView created in code, with paging
 * left at the base class default.
 */
package com.drabetro.cloud.changjiangribao.xianda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.changjiangribao.xianda.view.XianDaReplyView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class XianDaReplyAdapter extends RefreshContract<PosterReplyItem> {

    public XianDaReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is ignored, so every row is a XianDaReplyView.
        return new XianDaReplyViewHolder(new XianDaReplyView(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder, int position) {
        XianDaReplyViewHolder holder = (XianDaReplyViewHolder) viewHolder;
        holder.bind(dataList.get(position));
    }

    class XianDaReplyViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        private XianDaReplyView replyView;

        public XianDaReplyViewHolder(View view) {
            super(view);
            replyView = (XianDaReplyView) view;
        }

        /**
         * Each reply is bound with the flag set to true.
         */
        public void bind(PosterReplyItem replyItem) {
            replyView.setItem(replyItem, true);
        }
    }
}
