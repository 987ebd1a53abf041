/*
 * Shows a refreshable list of comment notifications in rows that all use one layout.
 * onCreateViewHolder inflates a row into an ItemViewHolder, and onBindItemViewHolder passes the
 * item at that position in the inherited dataList to bind. bind fills in the sender and shows or
 * hides the linked subject. It then builds the comment text as HTML, appending the quoted reply it
 * answered when there is one.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.content.Context;
import android.text.Html;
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
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentAdapter extends RefreshContract<NewItem> {


    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the mention list. The row is inflated unattached, so the
        // list can attach it with the parent's layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_comment_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(dataList.get(position));
    }

    class ItemViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.news_view)
        View newsView;
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.title)
        TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * An item with no sender binds an empty sender, so a reused row keeps no earlier one.
         */
        public void bind(NewItem news) {
            AccountEntity accountEntity = news.getFrom() == null ? new AccountEntity() : news.getFrom();
            ImageLoader.getInstance().displayImage(accountEntity.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(accountEntity.getNickname());
            // No subject hides the linked block. Otherwise the block is made visible again,
            // because a reused row may still carry an earlier GONE.
            if (news.getSubject() == null) {
                newsView.setVisibility(View.GONE);
            } else {
                newsView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(news.getSubject().getThumb(), thumb, ImageOptionsUtils.getListOptions(14));
                thumb.setVisibility(TextUtils.isEmpty(news.getSubject().getThumb()) ? View.GONE : View.VISIBLE);
                title.setText(news.getSubject().getTitle());
            }
            String text = news.getText();
            // The quoted reply is appended only when a target exists and its text is non-empty.
            // For text "Nice", nickname "user1" and target text "Thanks", the string becomes
            // Nice//<font color='#5F85C4'>@user1:</font>Thanks, so the colored name sits between
            // the two texts.
            if (news.getTo() != null && !TextUtils.isEmpty(news.getTo().getText())) {
                String toName = news.getTo() == null ? "" : "@" + news.getTo().getNickname() + ":";
                text += "//<font color='#5F85C4'>" + toName + "</font>" + news.getTo().getText();
            }
            // Html.fromHtml parses the whole string, so any markup inside the comment text itself
            // is rendered as well.
            commentContent.setText(Html.fromHtml(text));
        }
    }
}
