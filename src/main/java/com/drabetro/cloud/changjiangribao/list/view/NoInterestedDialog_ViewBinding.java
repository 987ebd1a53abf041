/*
 * Fills NoInterestedDialog's three view fields from a source view by id, and each lookup is
 * required and type-checked. unbind sets those fields back to null. The target is kept so that
 * unbind can reach it, and a second unbind returns early because the target is then null.
 */
package com.drabetro.cloud.changjiangribao.list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class NoInterestedDialog_ViewBinding<T extends NoInterestedDialog> implements Unbinder {
    protected T target;

    public NoInterestedDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // quoted field name appears in that error.
        target.filterImage = Utils.findRequiredViewAsType(source, R.id.filter_triangle_image, "field 'filterImage'", ImageView.class);
        target.noInterestedView = Utils.findRequiredViewAsType(source, R.id.no_interested_view, "field 'noInterestedView'", LinearLayout.class);
        target.noInterestedDialogLayout = Utils.findRequiredViewAsType(source, R.id.no_interested_dialog_layout, "field 'noInterestedDialogLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against repeated unbind calls after the target has been cleared.
        if (target == null) {
            return;
        }
        target.filterImage = null;
        target.noInterestedView = null;
        target.noInterestedDialogLayout = null;
        this.target = null;
    }
}
