/*
 * Builds one rounded single-line TextView per string and places them as a flow. Each child goes to
 * the right of the previous one with spacing between, and moves to a new row when it would cross
 * the right edge. onMeasure and onLayout run the same wrap rule over the same measured widths, so
 * the positions match the height that was reported. A click on any child passes its text to the
 * listener.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ShapeUtils;

import java.util.List;

/**
 * Words laid out left to right, wrapping to a new line when a row is full; tapping a word hands
 * its text to the listener.
 */
public class MultipleTextView extends ViewGroup implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Used both between words in a row and between rows.
     */
    private final int spacing;

    public MultipleTextView(Context context) {
        this(context, null);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setTextList(List<String> texts) {
        // Views are rebuilt on every call, and a null list leaves the group empty.
        removeAllViews();
        if (texts == null) {
            return;
        }
        int padH = getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP);
        int padV = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        for (String text : texts) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setSingleLine(true);
            view.setTextColor(getResources().getColor(R.color.color_333333));
            view.setPadding(padH, padV, padH, padV);
            // The corner radius is twice the vertical padding.
            view.setBackground(ShapeUtils.createRectangleGradientDrawable(padV * 2, getResources().getColor(R.color.color_F3F3F3)));
            view.setOnClickListener(this);
            addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(((TextView) v).getText().toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spec is AT_MOST the row width, so a word longer than a whole row is cut to that
            // width instead of overflowing.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > 0 test keeps the first child of a row on that row, so an overlong word never
            // leaves an empty row above it. For example, with a row width of 300, spacing of 10
            // and widths 120, 120, 120, x goes 0→130→260, and 260+120 > 300 wraps the third word.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x includes a trailing spacing, but the wrap test adds only the next width, so the
            // last child in a row may end flush with the edge.
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Only the last row's height is added here; earlier rows were added, with spacing, on each
        // wrap.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
