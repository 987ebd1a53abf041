/*
 * Fills CJRBListFragment's recycler view, refresh layout and loading view from the inflated
 * layout, and fails if any id is missing. It keeps the target so unbind can clear those fields.
 */
package com.drabetro.cloud.changjiangribao.list.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CJRBListFragment_ViewBinding<T extends CJRBListFragment> implements Unbinder {
	protected T target;

	public CJRBListFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithHeaderFooter.class);
		target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second call throws because the target reference is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;
		target.smartRefreshLayout = null;
		target.loadingView = null;

		this.target = null;
	}
}
