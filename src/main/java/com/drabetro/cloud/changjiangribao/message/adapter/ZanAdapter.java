/*
 * Shows like notifications in a refreshable list, using one of two row layouts. getViewType picks
 * the layout from whether the item carries a comment. onCreateItemViewHolder inflates the matching
 * layout, and onBindItemViewHolder calls getViewType again to choose the cast. Both holders fill
 * the sender avatar and name, an optional subject block and the tips text. The comment holder also
 * shows the comment line.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ZanAdapter extends RefreshContract<NewItem> {

    public ZanAdapter(Context context) {
        super(context);
    }

    // Items that carry a comment use the comment layout (view type -1)
    @Override
    public int getViewType(int position) {
        // Rows without a comment return their own position, so each one gets a distinct type. With
        // comment/none/none at positions 0, 1 and 2, the types are -1, 1 and 2.
        return items.get(position).getComment() != null ? -1 : position;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every value except -1 takes this branch, including 0 and any other position.
        if (viewType != -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_zan_item_view, parent, false);
            return new DefaultItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_zan_comment_item_view, parent, false);
            return new CommentItemViewHolder(view);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // The casts assume the item still has the comment state it had when its holder was
        // created. If an item gains or loses a comment without its row being recreated, the cast
        // fails.
        if (getViewType(position) != -1)
            ((DefaultItemViewHolder) holder).bindItem(items.get(position));
        else
            ((CommentItemViewHolder) holder).bindItem(items.get(position));
    }

    class DefaultItemViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.zan_content)
        TextView zanContent;
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.news_view)
        RelativeLayout newsView;

        public DefaultItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // ZanAdapter$DefaultItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(NewItem newItem) {
            // With no sender, an empty sender is bound, so a reused row keeps no earlier one.
            AccountEntity entity = newItem.getFrom() == null ? new AccountEntity() : newItem.getFrom();
            ImageLoader.getInstance().displayImage(entity.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(entity.getNickname());
            // With no subject, the whole news block is hidden. Otherwise it is shown again,
            // because a reused row may have been hidden.
            if (newItem.getSubject() == null) {
                newsView.setVisibility(View.GONE);
            } else {
                newsView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(newItem.getSubject().getThumb(), thumb, ImageOptionsUtils.getListOptions(14));
                // TextUtils.isEmpty treats null and "" alike, so the thumbnail is hidden for both
                // while the title still shows.
                thumb.setVisibility(!TextUtils.isEmpty(newItem.getSubject().getThumb()) ? View.VISIBLE : View.GONE);
                title.setText(newItem.getSubject().getTitle());
            }
            // The tips text is set for every item, so recycled rows never show stale text.
            zanContent.setText(newItem.getTips());
        }
    }

    class CommentItemViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.zan_content)
        TextView zanContent;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.news_view)
        RelativeLayout newsView;
        @BindView(R.id.comment_view)
        LinearLayout commentView;

        public CommentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(NewItem newItem) {
            // A null sender leaves both strings empty, which clears the avatar and name of a
            // reused row.
            AccountEntity entity = newItem.getFrom();
            String avatarUrl = "";
            String nickName = "";
            if (entity != null) {
                avatarUrl = entity.getThumb();
                nickName = entity.getNickname();
            }
            ImageLoader.getInstance().displayImage(avatarUrl, avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(nickName);
            if (newItem.getSubject() == null) {
                newsView.setVisibility(View.GONE);
            } else {
                newsView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(newItem.getSubject().getThumb(), thumb, ImageOptionsUtils.getListOptions(14));
                thumb.setVisibility(TextUtils.isEmpty(newItem.getSubject().getThumb()) ? View.GONE : View.VISIBLE);
                title.setText(newItem.getSubject().getTitle());
            }
            // Visibility is reset to VISIBLE first because a reused row may have been hidden for
            // an earlier item.
            commentTv.setVisibility(View.VISIBLE);
            // Both a missing comment and empty comment content hide the line.
            if (newItem.getComment() == null || TextUtils.isEmpty(newItem.getComment().getContent())) {
                commentTv.setVisibility(View.GONE);
            } else {
                // For nickname "A" and content "hi", this shows "A:hi". A null nickname would show
                // as "null:hi".
                commentTv.setText(newItem.getComment().getNickname() + ":" + newItem.getComment().getContent());
            }
            zanContent.setText(newItem.getTips());
        }
    }
}
