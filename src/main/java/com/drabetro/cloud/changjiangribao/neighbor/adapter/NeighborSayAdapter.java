/*
 * Shows news items, each in a NeighborSayView built in code rather than inflated from a layout.
 * When a row is bound, the adapter passes the item together with one shared showDetail flag to the
 * view's setData, so every row uses the same flag.
 */
package com.drabetro.cloud.changjiangribao.neighbor.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.changjiangribao.neighbor.entity.NeighborNewsItem;
import com.drabetro.cloud.changjiangribao.neighbor.view.NeighborSayView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class NeighborSayAdapter extends RefreshContract<NeighborNewsItem> {

    /**
     * Stays false until setShowDetail is called.
     */
    private boolean showDetail;

    public NeighborSayAdapter(Context context) {
        super(context);
    }

    /**
     * This does not refresh the list, so rows already bound keep the old flag until they are bound
     * again.
     */
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        NeighborSayView itemView = new NeighborSayView(context);
        return new SayViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ((SayViewHolder) holder).bind(data.get(position));
    }

    private class SayViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        private NeighborSayView sayView;

        private SayViewHolder(NeighborSayView itemView) {
            super(itemView);
            // Kept as a typed field so bind can call setData without casting itemView.
            this.sayView = itemView;
        }

        private void bind(NeighborNewsItem model) {
            sayView.setData(model, showDetail);
        }
    }
}
