/*
 * ButterKnife view binding for the notice list: the constructor looks up and casts the four views
 * into the target's fields, and unbind clears them. A second unbind throws IllegalStateException.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityNoticeActivity_ViewBinding<T extends CommunityNoticeActivity> implements Unbinder {
  protected T target;

  public CommunityNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.loadingView = null;
  }
}
