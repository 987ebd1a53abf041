/*
 * Lists official accounts as cards from oa_account_item_view, filling the avatar, name and follow
 * label from a NewItem. Follow clicks are not handled here. They are forwarded as a position to
 * whatever listener the screen has set.
 */
package com.drabetro.cloud.changjiangribao.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Official accounts as cards (avatar, name, follow button); the button reports its position to the
 * subscribe listener.
 */
public class OAAccountAdapter extends RefreshContract<NewItem> {
    /**
     * May stay null, in which case follow clicks are ignored.
     */
    private OnSubscribeClickListener onSubscribeClickListener;

    public interface OnSubscribeClickListener {
        void onSubscribeClick(int position);
    }

    public OAAccountAdapter(Context context) {
        super(context);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener listener) {
        this.onSubscribeClickListener = listener;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_account_item_view, parent, false));
    }

    @Override
    public void onBindItemViewHolder(final RecyclerViewWithHeaderFooter.BaseViewHolder holder, final int position) {
        NewItem item = getItem(position);
        View view = holder.itemView;
        // Views are looked up by id on every bind, since the plain BaseViewHolder caches none.
        ImageLoader.getInstance().displayImage(item.getThumb(), (ImageView) view.findViewById(R.id.avatar));
        ((TextView) view.findViewById(R.id.name)).setText(item.getTitle());
        TextView subscribe = view.findViewById(R.id.attention_text);
        // The label reflects isIs_subscribed only at bind time. It changes only after the data
        // changes and the row is bound again.
        subscribe.setText(item.isIs_subscribed() ? R.string.attentioned_label : R.string.attention_label);
        // A new click listener replaces the old one on every bind, capturing the position of that
        // bind.
        subscribe.setOnClickListener(v -> {
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            if (onSubscribeClickListener != null) onSubscribeClickListener.onSubscribeClick(position);
        });
    }
}
