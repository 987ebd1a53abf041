// Stand-in for the maker's library com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView: a list under a "last updated" label.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A RecyclerViewWithHeaderFooter under a label telling when the list was last refreshed. The
 * label shows while pull refresh is enabled and has text. No pull gesture runs in this stand-in:
 * a screen refreshes by its own calls, then reports the end with the on...Complete methods.
 */
public class PullToRefreshRecyclerView extends LinearLayout {
    private final TextView label;
    private final RecyclerViewWithHeaderFooter recyclerView;
    private boolean pullRefreshEnabled = true;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerViewWithHeaderFooter(context);
        // a vertical list unless the caller sets its own layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public RecyclerViewWithHeaderFooter getRefreshableView() {
        return recyclerView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        updateLabel();
    }

    /** Loading more by pulling up or scrolling to the end has no listener here: these only accept the switch. */
    public void setPullLoadEnabled(boolean enabled) {
    }

    public void setScrollLoadEnabled(boolean enabled) {
    }

    public void setLastUpdatedLabel(CharSequence text) {
        label.setText(text);
        updateLabel();
    }

    public void onPullDownRefreshComplete() {
        updateLabel();
    }

    public void onPullUpRefreshComplete() {
        updateLabel();
    }

    private void updateLabel() {
        label.setVisibility(pullRefreshEnabled && label.length() > 0 ? VISIBLE : GONE);
    }
}
