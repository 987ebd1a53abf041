package com.drabetro.cloud.changjiangribao.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  public SearchResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.a(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithHeaderFooter.class);
    target.smartRefreshLayout = Utils.a(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.a(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

}
