/*
 * Fills the keyword text and delete button fields of a history row holder from its item view by
 * resource id, and clears them again on unbind. A missing id makes construction throw, and
 * unbinding twice throws IllegalStateException.
 */
package com.drabetro.cloud.changjiangribao.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class CJRBSearchHistoryHotAdapter$HistoryViewHolder_ViewBinding<T extends CJRBSearchHistoryHotAdapter.HistoryViewHolder> implements Unbinder {
    protected T target;

    public CJRBSearchHistoryHotAdapter$HistoryViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", TextView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.keyword = null;
        target.btnDelete = null;

        this.target = null;
    }
}
