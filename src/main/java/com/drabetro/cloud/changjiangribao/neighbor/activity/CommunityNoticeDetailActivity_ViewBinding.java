/*
 * Binds the notice detail screen's title bar, loading view and three text views to the matching
 * fields of a CommunityNoticeDetailActivity, and clears them on unbind. Each view is looked up by
 * resource id under the given root view and cast to the field's type.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;

public class CommunityNoticeDetailActivity_ViewBinding<T extends CommunityNoticeDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is absent or the view has another class, and the quoted field
     * name appears in that error message.
     */
    public CommunityNoticeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.infoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'infoView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and returns at once.
        if (target == null) {
            return;
        }
        target.titleView = null;
        target.loadingView = null;
        target.title = null;
        target.infoView = null;
        target.contentView = null;
        this.target = null;
    }
}
