/*
 * Binds AttentionFragment's two extra views after the base binding fills the shared list views.
 * ButterKnife's required lookup throws if either id is missing from the layout.
 */
package com.drabetro.cloud.changjiangribao.list.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class AttentionFragment_ViewBinding<T extends AttentionFragment> extends CJRBListFragment_ViewBinding<T> {

    public AttentionFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.serviceRV = Utils.findRequiredViewAsType(source, R.id.service_recycler_view, "field 'serviceRV'", RecyclerView.class);
        target.topImageView = Utils.findRequiredViewAsType(source, R.id.top_imageview, "field 'topImageView'", ImageView.class);
    }
}
