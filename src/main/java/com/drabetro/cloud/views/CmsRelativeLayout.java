/*
 * Does the same as CmsLinearLayout for a RelativeLayout. getTextView prefers the set TextView and
 * otherwise uses CmsLinearLayout's package-level depth-first search, so the two classes must stay
 * in one package.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A RelativeLayout row that knows its title TextView (set, or else the first TextView inside it), so
 * NewsReadUtils can grey the title of a read item.
 */
public class CmsRelativeLayout extends RelativeLayout {
    private TextView textView;

    public CmsRelativeLayout(Context context) {
        super(context);
    }

    public CmsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        // Falls back to the first TextView found depth-first, or null when there is none.
        return textView != null ? textView : CmsLinearLayout.findTextView(this);
    }
}
