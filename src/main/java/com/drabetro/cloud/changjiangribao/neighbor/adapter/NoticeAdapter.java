/*
 * Lists notices, each row showing a title and a creation time. Rows are inflated from a layout,
 * and ButterKnife finds their views by running the matching ViewHolder binding. bind then copies
 * the two entity fields into the views as text.
 */
package com.drabetro.cloud.changjiangribao.neighbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.neighbor.entity.NoticeEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class NoticeAdapter extends RefreshContract<NoticeEntity> {

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the adapter's stored one, and
        // attachToRoot is false because the list attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_community_notice_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ((ViewHolder) holder).bind(data.get(position));
    }

    class ViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        /**
         * title and time are package-private rather than private so the binding class can assign
         * them.
         */
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            // This must run before bind, because title and time stay null until then.
            ButterKnife.bind(this, itemView);
        }

        public void bind(NoticeEntity entity) {
            title.setText(entity.getTitle());
            // The time string is shown as returned, without formatting.
            time.setText(entity.getCreated_at());
        }
    }
}
