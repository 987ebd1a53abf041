/*
 * Renders service entries from service_item_view. Each bind loads the service thumb into the icon
 * and writes its name.
 */
package com.drabetro.cloud.changjiangribao.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.IndividuationService;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Service entries (icon over name) in a horizontal row.
 */
public class ServiceAdapter extends RefreshContract<IndividuationService> {

    public ServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView can add it itself; the
        // plain BaseViewHolder keeps no view fields.
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item_view, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        IndividuationService service = getItem(position);
        View view = holder.itemView;
        // Loads through the shared ImageLoader instance, which must already be configured. A
        // recycled icon is pointed at the new service's image.
        ImageLoader.getInstance().displayImage(service.getThumb(), (ImageView) view.findViewById(R.id.icon));
        ((TextView) view.findViewById(R.id.name)).setText(service.getName());
    }
}
