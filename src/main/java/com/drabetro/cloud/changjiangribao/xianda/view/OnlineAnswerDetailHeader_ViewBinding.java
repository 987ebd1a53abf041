/*
 * Fills the three bound fields of OnlineAnswerDetailHeader from its inflated layout and clears
 * them again on unbind. A lookup fails if the id is missing or the view has the wrong type, and
 * the quoted field name appears in that error.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class OnlineAnswerDetailHeader_ViewBinding<T extends OnlineAnswerDetailHeader> implements Unbinder {
    protected T target;

    public OnlineAnswerDetailHeader_ViewBinding(T target, View source) {
        this.target = target;

        target.onlineView = Utils.findRequiredViewAsType(source, R.id.online_view, "field 'onlineView'", OnlineView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count_view, "field 'commentCount'", TextView.class);
        target.diggCount = Utils.findRequiredViewAsType(source, R.id.digg_count, "field 'diggCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind returns early here, because the first call set target to null.
        if (target == null) {
            return;
        }
        target.onlineView = null;
        target.commentCount = null;
        target.diggCount = null;
        this.target = null;
    }
}
