/*
 * Adapts paged detail entities into a list where each row is a plain OnlineView, created in code
 * rather than inflated from a layout.
 */
package com.drabetro.cloud.changjiangribao.xianda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;
import com.drabetro.cloud.changjiangribao.xianda.view.OnlineView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class XianDaDetailAdapter extends RefreshContract<XianDaDetailEntity> {

    public XianDaDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so every row uses the same view class.
        return new XianDaDetailViewHolder(new OnlineView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder, int position) {
        XianDaDetailViewHolder holder = (XianDaDetailViewHolder) viewHolder;
        holder.bind(dataList.get(position));
    }

    @Override
    protected boolean isPagingEnabled() {
        // Returning true turns on the base class's paging support for this list.
        return true;
    }

    class XianDaDetailViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        OnlineView onlineView;
        public XianDaDetailViewHolder(View view) {
            super(view);
            onlineView = (OnlineView)view;
        }

        /**
         * Each row binds with the flag set to false.
         */
        public void bind(XianDaDetailEntity entity) {
            onlineView.bindEntity(entity, false);
        }
    }
}
