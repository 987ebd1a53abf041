/*
 * Fills in the title and time fields of a NoticeAdapter.ViewHolder from its item view, and clears
 * them again on unbind.
 */
package com.drabetro.cloud.changjiangribao.neighbor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class NoticeAdapter$ViewHolder_ViewBinding<T extends NoticeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public NoticeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout has no view with that id or the view is not a
        // TextView, and the quoted field name goes into that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind returns here, because the first one already set target to null.
        if (target == null) {
            return;
        }
        target.title = null;
        target.time = null;
        this.target = null;
    }

}
