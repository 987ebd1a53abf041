/*
 * Connects every @BindView field of a NeighborHomeFragment to the view with the matching id in its
 * layout, and clears those fields again on unbind. The constructor does all lookups at once, and
 * unbind also drops its own reference to the fragment.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NeighborHomeFragment_ViewBinding<T extends NeighborHomeFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws when the id is missing or the view has another class, naming the field in
     * the message. The fragment's view fields can be used only after this constructor has
     * finished.
     */
    public NeighborHomeFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithHeaderFooter.class);
        target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'guideLayout'", RelativeLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // After unbind the fragment's view fields hold null. A second call sees target null and
        // returns at once.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.back = null;
        target.search = null;
        target.title = null;
        target.loadingView = null;
        target.recyclerView = null;
        target.guideLayout = null;
        target.smartRefreshLayout = null;
        this.target = null;
    }
}
