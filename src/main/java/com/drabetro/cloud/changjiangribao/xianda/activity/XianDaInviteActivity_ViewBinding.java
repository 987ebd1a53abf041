/*
 * Binds the activity's five annotated view fields to their views by id, and clears them again on
 * unbind.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.xianda.view.RealTimeSearchView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XianDaInviteActivity_ViewBinding<T extends XianDaInviteActivity> implements Unbinder {

    protected T target;

    /**
     * ButterKnife's findRequiredViewAsType fails with an exception if an id is missing from the
     * layout or has another view type, so a layout change that drops one of these ids breaks the
     * screen as soon as it binds.
     */
    public XianDaInviteActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", RealTimeSearchView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Safe to call twice: the first call nulls the view fields and the stored target, and any
     * later call returns at once.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }
        target.titleView = null;
        target.searchView = null;
        target.loadingView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        this.target = null;
    }
}
