/*
 * Builds two small grey single-line texts in code and fills them from a bound NewItem. setData
 * stores the item and calls refresh, which does all the showing and hiding, so refresh can be
 * called alone again after the item's fields change. With no item the whole row is GONE, and each
 * text is GONE when its value is empty.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * The line under a news row: the item's source and its tips text (hidden when empty).
 */
public class FiveNewsItemBottomView extends LinearLayout {
    private final TextView sourceView;
    private final TextView tipsView;
    private NewItem item;

    public FiveNewsItemBottomView(Context context) {
        this(context, null);
    }

    public FiveNewsItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP), 0, 0);
        // Order of creation is order on screen, with source on the left and tips on the right.
        sourceView = newText(context);
        tipsView = newText(context);
        // Only tips gets left padding, so it keeps that gap even when the source is hidden.
        tipsView.setPadding(getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP), 0, 0, 0);
    }

    private TextView newText(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(getResources().getColor(R.color.color_999999));
        view.setSingleLine(true);
        addView(view);
        return view;
    }

    public void setData(RecyclerViewWithHeaderFooter recyclerView, NewItem item, RecyclerView.ViewHolder holder) {
        this.item = item;
        refresh();
    }

    /** Shows the current values of the bound item again. */
    public void refresh() {
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        sourceView.setText(item.getSource());
        // TextUtils.isEmpty treats null and "" alike, so a missing source hides the text instead
        // of leaving a blank gap.
        sourceView.setVisibility(TextUtils.isEmpty(item.getSource()) ? GONE : VISIBLE);
        tipsView.setText(item.getTips());
        tipsView.setVisibility(TextUtils.isEmpty(item.getTips()) ? GONE : VISIBLE);
    }
}
