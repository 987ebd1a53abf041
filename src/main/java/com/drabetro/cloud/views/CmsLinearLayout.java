/*
 * getTextView returns the TextView given through setTextView. If none was set, it searches the
 * children depth-first on each call and returns the first TextView it meets, or null. findTextView
 * is package-visible so CmsRelativeLayout shares the same search.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LinearLayout row that knows its title TextView (set, or else the first TextView inside it), so
 * NewsReadUtils can grey the title of a read item.
 */
public class CmsLinearLayout extends LinearLayout {
    private TextView textView;

    public CmsLinearLayout(Context context) {
        super(context);
    }

    public CmsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        // Not cached: without a set view the search runs on every call, so it follows changes to
        // the children.
        return textView != null ? textView : findTextView(this);
    }

    /**
     * Depth-first in child order, so a TextView inside an earlier child group wins over a later
     * direct TextView child. Subclasses of TextView, such as Button or EditText, also match.
     */
    static TextView findTextView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findTextView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
