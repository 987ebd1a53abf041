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

        target.tabIndicatorView = Utils.a(source, R.id.tab_indicator_view, "field 'tabIndicatorView'", TabPageIndicator.class);
        target.viewPager = Utils.a(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.searchResultView = Utils.a(source, R.id.search_result_view, "field 'searchResultView'", LinearLayout.class);
        target.searchHistoryHotView = Utils.a(source, R.id.search_history_hot_view, "field 'searchHistoryHotView'", CJRBSearchHistoryHotView.class);
    }

}
