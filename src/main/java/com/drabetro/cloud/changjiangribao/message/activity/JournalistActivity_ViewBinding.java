/*
 * Binds the four view fields of a JournalistActivity, or of a subclass, by looking each required
 * view up by id in the source view, and clears them again on unbind. The constructor must run
 * before the activity uses the fields; unbind nulls every field and drops the target, so a second
 * unbind call does nothing.
 */
package com.drabetro.cloud.changjiangribao.message.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JournalistActivity_ViewBinding<T extends JournalistActivity> implements Unbinder {
    protected T target;

    public JournalistActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist under that id with the given type; otherwise
        // ButterKnife throws, and the quoted field name appears in the error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithHeaderFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the binding was already released, so repeated unbind calls are
        // harmless.
        if (target == null) {
            return;
        }
        target.titleView = null;
        target.loadingView = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        // Dropping the target reference lets the activity be collected and marks this binding as
        // released.
        this.target = null;
    }
}
