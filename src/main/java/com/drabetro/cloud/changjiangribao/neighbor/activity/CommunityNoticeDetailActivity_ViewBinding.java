package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;

/**
 * Assigns the notice detail screen's views to the target's fields, each found in source by its
 * layout id. The quoted string names the field being assigned.
 */
public class CommunityNoticeDetailActivity_ViewBinding<T extends CommunityNoticeDetailActivity> implements Unbinder {
    protected T target;

    public CommunityNoticeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.titleView = Utils.a(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.loadingView = Utils.a(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.title = Utils.a(source, R.id.title, "field 'title'", TextView.class);
        target.infoView = Utils.a(source, R.id.info_view, "field 'infoView'", TextView.class);
        target.contentView = Utils.a(source, R.id.content_view, "field 'contentView'", TextView.class);
    }

}
