/*
 * Search box that starts a search on every text change instead of on a keyboard action, with a
 * switch that controls whether its clear button is shown.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.drabetro.cloud.officialaccount.views.IOSSearchView;

public class RealTimeSearchView extends IOSSearchView {

    protected boolean clearVisible = true;

    public RealTimeSearchView(Context context) {
        super(context);
    }

    public RealTimeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealTimeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // IME_ACTION_NONE gives the keyboard no search action, since searches already run as the
        // text changes.
        editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
        // The container stops taking focus in touch mode, while the edit field itself stays
        // focusable.
        setFocusableInTouchMode(false);
        editText.setFocusable(true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // This runs after the parent's handling, so every edit, deletions included, starts a
        // search.
        startSearch();
    }

    /**
     * Takes effect at the next updateViews call; this setter does not touch the clear view by
     * itself.
     */
    public void setClearVisible(boolean clearVisible) {
        this.clearVisible = clearVisible;
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        // Applied after the parent's update, so this setting overrides whatever visibility the
        // parent gave the clear view.
        clearView.setVisibility(clearVisible ? VISIBLE : GONE);
    }
}
