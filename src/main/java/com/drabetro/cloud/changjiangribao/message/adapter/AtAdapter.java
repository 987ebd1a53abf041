/*
 * Feeds a refreshable list of mention items into rows that all use one layout. onCreateViewHolder
 * inflates a row and wraps it in an ItemViewHolder, whose views ButterKnife fills at construction.
 * onBindItemViewHolder then takes the item at the same position from the inherited dataList and
 * hands it to bind. bind fills in the sender, the optional linked subject and the tip text.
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
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AtAdapter extends RefreshContract<NewItem> {

    public AtAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout parameters without attaching
        // it; the list attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_comment_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Every holder here comes from onCreateViewHolder, so the cast to ItemViewHolder holds, and
     * position indexes dataList directly.
     */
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

        private ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding; the views must exist in
            // the row layout or this throws.
            ButterKnife.bind(this, itemView);
        }

        /**
         * An item with no sender binds an empty sender, so a reused row keeps no earlier avatar
         * or name.
         */
        private void bind(NewItem news) {
            AccountEntity accountEntity = news.getFrom() == null ? new AccountEntity() : news.getFrom();
            ImageLoader.getInstance().displayImage(accountEntity.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(accountEntity.getNickname());
            // A row without a subject hides the whole linked block. Otherwise the block is made
            // visible again, since a reused row may have hidden it.
            if (news.getSubject() == null) {
                newsView.setVisibility(View.GONE);
            } else {
                newsView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(news.getSubject().getThumb(), thumb, ImageOptionsUtils.getListOptions(14));
                // TextUtils.isEmpty treats null and "" alike, so a subject with no thumb URL hides
                // the image while its title stays.
                thumb.setVisibility(TextUtils.isEmpty(news.getSubject().getThumb()) ? View.GONE : View.VISIBLE);
                title.setText(news.getSubject().getTitle());
            }
            commentContent.setText(news.getTips());

        }
    }
}
