/*
 * Turns a refreshable list of notice channels into rows that all use one layout. Each row shows an
 * icon, a name, an unread count badge and the latest title. onCreateViewHolder inflates the row
 * into an ItemViewHolder, and onBindItemViewHolder passes the entry at the same position in
 * dataList to bind.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangribao.message.entity.MessageNotice;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoticeAdapter extends RefreshContract<MessageNotice> {

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_notice_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(dataList.get(position));
    }


    class ItemViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        @BindView(R.id.icon)
        RoundImageView icon;
        @BindView(R.id.notice_num)
        TextView noticeNum;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.notice)
        TextView noticeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MessageNotice message) {
            ImageLoader.getInstance().displayImage(message.getThumb(), icon, ImageOptionsUtils.getListOptions(18));
            name.setText(message.getName());
            // A count above zero shows the badge. Zero or less makes it INVISIBLE, which keeps its
            // space so the layout does not shift. The text is set either way, so a count of 3
            // reads "3" and a count of 0 writes an unseen "0".
            noticeNum.setVisibility(message.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            noticeNum.setText("" + message.getCount());
            // Reset to visible first, because a reused row may have been hidden by an earlier
            // entry that had no latest title.
            noticeView.setVisibility(View.VISIBLE);
            if (message.getLast() == null || TextUtils.isEmpty(message.getLast().getTitle())) {
                noticeView.setVisibility(View.GONE);
            } else {
                noticeView.setText(message.getLast().getTitle());
            }
        }
    }

}
