/*
 * Keeps two parallel lists, entities and their TextViews, in the same order as the child views, so
 * one index addresses all three. addItem inserts into all of them at once and redraws the tip
 * dots, and selectItem colours the chosen tab and reports it. A tap finds its tab by looking up
 * the tapped view in items.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab bar: one TextView per menu entry, side by side. Tapping one selects it and tells
 * the listener. The "me" entry (menu id -2) can carry a small red tip dot.
 */
public class TabItemGroup extends LinearLayout implements View.OnClickListener {

    public interface OnItemChangeListener {
        void onTabItemChanged(LinearLayout group, int index, MenuEntity entity);
    }

    private final List<MenuEntity> entities = new ArrayList<>();
    private final List<TextView> items = new ArrayList<>();
    private OnItemChangeListener listener;
    /**
     * Stays -1 until something is selected.
     */
    private int selectedIndex = -1;
    private boolean tipVisible;

    public TabItemGroup(Context context) {
        this(context, null);
    }

    public TabItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the entry at index; an index out of 0..count (e.g. negative) appends it. */
    public void addItem(MenuEntity entity, int index) {
        // For example, with 3 tabs an index of 5 or -1 becomes 3, the end.
        if (index < 0 || index > items.size()) {
            index = items.size();
        }
        TextView item = new TextView(getContext());
        item.setText(entity.getName());
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(getResources().getColor(R.color.tab_item_normal));
        item.setOnClickListener(this);
        entities.add(index, entity);
        items.add(index, item);
        // Width 0 with weight 1 gives every tab an equal share of the bar.
        addView(item, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Keeps the selection on the same tab when a tab is inserted at or before it: with tab 1
        // selected, inserting at 0 moves the selection to 2. With nothing selected, -1 stays.
        if (selectedIndex >= index) {
            selectedIndex++;
        }
        // Called on every add so a new "me" tab gets the dot at once.
        updateTip();
    }

    @Override
    public void onClick(View v) {
        selectItem(items.indexOf(v));
    }

    public void selectItem(int index) {
        // Indices out of range, such as -1 from indexOf on an unknown view, are ignored.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(getResources().getColor(i == index ? R.color.tab_item_selected : R.color.tab_item_normal));
        }
        // Fires even when the index was already selected.
        if (listener != null) {
            listener.onTabItemChanged(this, index, entities.get(index));
        }
    }

    public void setTipVisible(boolean visible) {
        tipVisible = visible;
        updateTip();
    }

    private void updateTip() {
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP);
        for (int i = 0; i < items.size(); i++) {
            // Every tab is set anew: the dot goes only on the me entry while the tip is on, and
            // null removes it from every other tab.
            GradientDrawable dot = tipVisible && entities.get(i).getMenuid() == TemplateManager.MENU_ID_ME
                    ? ShapeUtils.createCircleGradientDrawable(size, 0xFFEE1A1A) : null;
            items.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
        }
    }
}
