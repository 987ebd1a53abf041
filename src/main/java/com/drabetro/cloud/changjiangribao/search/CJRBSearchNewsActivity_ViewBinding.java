/*
 * Connects the activity's four bound view fields to views looked up by id in the given root view,
 * and clears them again on unbind.
 */
package com.drabetro.cloud.changjiangribao.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.viewpagerindicator.TabPageIndicator;

public class CJRBSearchNewsActivity_ViewBinding<T extends CJRBSearchNewsActivity> implements Unbinder {
    protected T target;

    public CJRBSearchNewsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message.
        target.tabIndicatorView = Utils.findRequiredViewAsType(source, R.id.tab_indicator_view, "field 'tabIndicatorView'", TabPageIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.searchResultView = Utils.findRequiredViewAsType(source, R.id.search_result_view, "field 'searchResultView'", LinearLayout.class);
        target.searchHistoryHotView = Utils.findRequiredViewAsType(source, R.id.search_history_hot_view, "field 'searchHistoryHotView'", CJRBSearchHistoryHotView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and returns without touching the activity.
        if (target == null) {
            return;
        }
        target.tabIndicatorView = null;
        target.viewPager = null;
        target.searchResultView = null;
        target.searchHistoryHotView = null;
        this.target = null;
    }
}
