/*
 * Lists news items, handing both view creation and binding to XianDaAdapterHelper so the holder
 * types are chosen there from the view type.
 */
package com.drabetro.cloud.changjiangribao.xianda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.drabetro.cloud.changjiangribao.xianda.helper.XianDaAdapterHelper;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class XianDaNewsAdapter extends RefreshContract<NewItem> {

    /**
     * Passed on to the helper on every bind; it is not used anywhere else in this adapter.
     */
    private RecyclerView recyclerView;

    public XianDaNewsAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type comes from the base class, and the helper turns it into the matching
        // holder.
        return XianDaAdapterHelper.createViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder, int position) {
        XianDaAdapterHelper.bindViewHolder(viewHolder, dataList.get(position), recyclerView);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
