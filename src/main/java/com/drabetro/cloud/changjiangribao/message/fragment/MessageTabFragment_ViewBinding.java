/*
 * Finds the search icon, tab indicator and pager by id inside the source view, assigns them to the
 * fragment's fields, and clears them again in unbind.
 */
package com.drabetro.cloud.changjiangribao.message.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.viewpagerindicator.TabPageIndicator;

public class MessageTabFragment_ViewBinding<T extends MessageTabFragment> implements Unbinder {
    protected T target;

    public MessageTabFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
        target.messageTabIndicator = Utils.findRequiredViewAsType(source, R.id.message_tab_indicator, "field 'messageTabIndicator'", TabPageIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is cleared at the end, so repeated unbind calls return here without touching
        // the fragment.
        if (target == null) {
            return;
        }
        target.search = null;
        target.messageTabIndicator = null;
        target.viewPager = null;
        this.target = null;
    }
}
