/*
 * Lists journalists grouped under channel headings, mixing two kinds of row in one dataList. An
 * entry with a member is a journalist row, and an entry without one is a channel heading.
 * getItemType sorts each position into one of those kinds, onCreateViewHolder inflates the
 * matching layout, and onBindItemViewHolder chooses the bind by holder class. A journalist row
 * opens a chat session from its chat icon. Its phone icon reports the mobile number through a
 * MobileClickListener, which setListener stores and each new row holder copies.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangribao.message.entity.Journalist;
import com.drabetro.cloud.changjiangribao.netease.chat.NimSessionManager;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

public class JournalistAdapter extends RefreshContract<Journalist> {

    /**
     * Read only when a journalist holder is created. Holders keep their own copy, so this must be
     * set before rows are built.
     */
    private MobileClickListener listener;

    public JournalistAdapter(Context context) {
        super(context);
    }

    // 0: journalist entry, 1: channel name header
    @Override
    public int getItemType(int position) {
        // Only the member decides the kind. The channel name is not checked, so an entry that has
        // both a member and a channel name becomes a journalist row.
        if (dataList.get(position).getMember() != null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isContentItem(int position) {
        return getItemType(position) != 1;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1, which getItemType returns for rows without a member, gets the heading layout.
        // Any other type gets the journalist layout along with the current listener.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_journalist_channel_name_view, parent, false);
            return new ChannelNameViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_journalist_item_view, parent, false);
            return new ItemViewHolder(view, listener);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // Dispatches on the holder's class rather than recomputing the type, so each row is bound
        // the same way it was built.
        if (holder instanceof ChannelNameViewHolder) {
            ((ChannelNameViewHolder) holder).bind(dataList.get(position));
        } else {
            ((ItemViewHolder) holder).bind(dataList.get(position));
        }
    }

    /**
     * Reaches only holders created after this call; rows already built keep the listener they got
     * in their constructor.
     */
    public void setListener(MobileClickListener listener) {
        this.listener = listener;
    }

    class ChannelNameViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        @BindView(R.id.channel_name)
        TextView channelName;

        public ChannelNameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Journalist journalist) {
            channelName.setText(journalist.getChannel_name());
        }
    }

    class ItemViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.chat)
        ImageView chat;
        @BindView(R.id.phone)
        ImageView phone;

        MobileClickListener listener;

        public ItemViewHolder(View itemView, MobileClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        public void bind(final Journalist journalist) {
            final AccountEntity member = journalist.getMember();
            ImageLoader.getInstance().displayImage(member.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(member.getTruename());
            // The chat icon shows only when the member has a Netease account with a non-empty
            // accid.
            if (journalist.getMember() == null || journalist.getMember().getNetease() == null || TextUtils.isEmpty(journalist.getMember().getNetease().getAccid())) {
                chat.setVisibility(View.GONE);
            } else {
                chat.setVisibility(View.VISIBLE);
            }
            // Handlers are replaced on every bind, so a reused row acts on the journalist it now
            // shows rather than an earlier one.
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimSessionManager.getInstance().startP2PSession(JournalistAdapter.this.context, journalist.getMember().getNetease().getAccid());
                }
            });
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the tap does nothing; otherwise the member's mobile value
                    // is passed on unchecked.
                    if (listener != null) {
                        listener.onMobileClick(member.getMobile());
                    }
                }
            });
        }

    }

    /**
     * Callback for the phone icon. It receives the tapped journalist's mobile value, and what to
     * do with it is left to the implementer.
     */
    public interface MobileClickListener {
        void onMobileClick(String mobile);
    }
}
