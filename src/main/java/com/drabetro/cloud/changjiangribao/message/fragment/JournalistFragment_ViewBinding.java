/*
 * Attaches the recycler view, refresh layout and loading view to JournalistFragment fields and
 * nulls them on unbind. The fields must be bound before initView uses them.
 */
package com.drabetro.cloud.changjiangribao.message.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JournalistFragment_ViewBinding<T extends JournalistFragment> implements Unbinder {
    protected T target;

    public JournalistFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is missing or has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    }

    public void unbind() {
        T target = this.target;
        // Because target is cleared at the end, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.loadingView = null;
        this.target = null;
    }
}
