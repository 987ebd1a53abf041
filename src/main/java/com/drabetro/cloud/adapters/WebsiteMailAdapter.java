/*
 * Shows site mail in the refreshable list. Each row is website_mail_item, with the mail's title,
 * content and created_at put into three text views. The holder keeps no view references, so every
 * bind looks the three views up by id again.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.WebsiteMailEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

/** The member's site mail: title, text and sending time of each message. */
public class WebsiteMailAdapter extends RefreshContract<WebsiteMailEntity.Mail> {

    public WebsiteMailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the list's layout parameters;
        // RecyclerView attaches it itself.
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.website_mail_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        WebsiteMailEntity.Mail mail = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.mail_title)).setText(mail.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.mail_content)).setText(mail.getContent());
        ((TextView) holder.itemView.findViewById(R.id.mail_time)).setText(mail.getCreated_at());
    }
}
