/*
 * Ties RegistrationActivity's swipe list, add row and title bar to the views with the same ids,
 * and clears those fields on unbind.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.TitleView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RegistrationActivity_ViewBinding<T extends RegistrationActivity> implements Unbinder {
    protected T target;

    public RegistrationActivity_ViewBinding(T target, View source) {
        this.target = target;
        // A missing id throws, with the quoted field name in the message. The add row is bound as
        // a plain View without a cast.
        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRecyclerView'", SwipeMenuRecyclerView.class);
        target.addLayout = Utils.findRequiredView(source, R.id.add_layout, "field 'addLayout'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind target is null, so a repeat call returns at once.
        if (target == null) {
            return;
        }
        target.swipeRecyclerView = null;
        target.addLayout = null;
        target.titleView = null;
        this.target = null;
    }
}
