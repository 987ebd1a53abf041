package com.drabetro.cloud.changjiangribao.message.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.b;

import cn.cjn.dmhp.R;

import com.viewpagerindicator.TabPageIndicator;

public class MessageTabFragment_ViewBinding<T extends MessageTabFragment> implements Unbinder {
    protected T target;

    /**
     * Fills the search, indicator and pager fields by id. Each id and type must match the fields
     * declared in MessageTabFragment.
     */
    public MessageTabFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.search = b.a(source, R.id.search, "field 'search'", ImageView.class);
        target.messageTabIndicator = b.a(source, R.id.message_tab_indicator, "field 'messageTabIndicator'", TabPageIndicator.class);
        target.viewPager = b.a(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }
}
