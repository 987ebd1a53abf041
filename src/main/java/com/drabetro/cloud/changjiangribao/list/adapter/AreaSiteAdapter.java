/*
 * Feeds a grid of area site names, building one TextView per site in code. setData replaces the
 * list and the context, and setSelectedPosition moves the highlight. Both redraw the whole grid.
 */
package com.drabetro.cloud.changjiangribao.list.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.changjiangribao.list.entity.AreaSiteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Site names for the area grid; the selected site is highlighted.
 */
public class AreaSiteAdapter extends BaseAdapter {
    private Context context;
    private List<AreaSiteEntity> data = new ArrayList<>();
    /**
     * -1 means no site is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;

    public void setData(Context context, List<AreaSiteEntity> data) {
        this.context = context;
        // A null list becomes empty so getCount never fails; the list given is kept, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AreaSiteEntity getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only if it is a TextView; setData must have set context first.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8dp in pixels; for example, a density of 3.0 gives 8 × 3.0 = 24 px on each side.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER);
        textView.setText(data.get(position).getNickname());
        boolean selected = position == selectedPosition;
        textView.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
        textView.setBackgroundColor(selected ? 0xFF5F85C4 : 0xFFF2F3F5);
        return textView;
    }
}
