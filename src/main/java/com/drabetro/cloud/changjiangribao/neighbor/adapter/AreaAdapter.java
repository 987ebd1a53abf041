/*
 * Lists area items, each row showing a name and a selection mark. Besides the inherited data list,
 * the adapter holds one selected index. setSelectedPosition stores that index and rebinds every
 * row, and bind compares each row's position with it to show or hide the mark. setData clears the
 * selection before replacing the data, so an index from the old list never marks a row in the new
 * one.
 */
package com.drabetro.cloud.changjiangribao.neighbor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.neighbor.entity.AreaItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

import java.util.List;

public class AreaAdapter extends RefreshContract<AreaItem> {

    /**
     * -1 matches no position, so no row shows the mark until a selection is set.
     */
    private int selectedPosition = -1;

    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<AreaItem> data) {
        // The reset comes before the super call, so rows bound for the new list see no selection.
        selectedPosition = -1;
        super.setData(data);

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must be rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adp_neighbor_area_item, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ((AreaViewHolder) holder).bind(position);
    }

    private class AreaViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        private ImageView selectView;
        private TextView nameView;

        private AreaViewHolder(View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.area_select);
            nameView = itemView.findViewById(R.id.area_name);
        }

        private void bind(int position) {
            AreaItem model = data.get(position);
            itemView.setBackgroundColor(Color.WHITE);
            // GONE rather than INVISIBLE, so the mark takes up no space in unselected rows.
            selectView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            nameView.setText(model.getName());
        }
    }
}
