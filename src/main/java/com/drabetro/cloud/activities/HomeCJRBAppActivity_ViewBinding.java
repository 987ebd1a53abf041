/*
 * Assigns HomeCJRBAppActivity's four BindView fields from a source view at construction and clears
 * them in unbind.
 */
package com.drabetro.cloud.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class HomeCJRBAppActivity_ViewBinding<T extends HomeCJRBAppActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup requires its view to exist, and the two RelativeLayout fields also require that
     * type.
     */
    public HomeCJRBAppActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.topFirstLine = Utils.findRequiredView(source, R.id.top_first_line, "field 'topFirstLine'");
        target.topFirstView = Utils.findRequiredViewAsType(source, R.id.top_first_view, "field 'topFirstView'", RelativeLayout.class);
        target.topThirdLine = Utils.findRequiredView(source, R.id.top_third_line, "field 'topThirdLine'");
        target.topThirdView = Utils.findRequiredViewAsType(source, R.id.top_third_view, "field 'topThirdView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }
        target.topFirstLine = null;
        target.topFirstView = null;
        target.topThirdLine = null;
        target.topThirdView = null;
        this.target = null;
    }
}
