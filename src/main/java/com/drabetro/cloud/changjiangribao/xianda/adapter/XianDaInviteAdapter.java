/*
 * Shows searched accounts as rows with an avatar, a nickname and an invite button. Only taps on
 * the invite button reach the item click listener, which the activity uses to send the invite.
 */
package com.drabetro.cloud.changjiangribao.xianda.adapter;

import android.content.Context;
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
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

public class XianDaInviteAdapter extends RefreshContract<AccountEntity> {

    /**
     * Fixed at construction. When it is false, every row's invite button is hidden.
     */
    private boolean showInvite;

    public XianDaInviteAdapter(Context context, boolean showInvite) {
        super(context);
        this.showInvite = showInvite;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xianda_invite_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder, final int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.bind(dataList.get(position));
        // The listener reports the position captured when the row was bound. The whole row is not
        // clickable, only this button.
        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position, v);
                }
            }
        });
    }

    class ItemViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.invite)
        TextView invite;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(AccountEntity account) {
            ImageLoader.getInstance().displayImage(account.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(account.getNickname());
            // Invited accounts show grey invited text, and the rest show red invite text. Both
            // branches set the text and the colour because recycled holders keep whatever the
            // previous row set.
            if (account.isInvite()) {
                invite.setText(R.string.invited);
                invite.setTextColor(itemView.getContext().getResources().getColor(R.color.color_cccccc));
            } else {
                invite.setTextColor(itemView.getContext().getResources().getColor(R.color.color_ed1c24));
                invite.setText(R.string.invite);
            }
            invite.setVisibility(showInvite ? View.VISIBLE : View.GONE);
        }
    }
}
