/*
 * Binds fourteen child views of a NeighborSayView layout into fields of the target, then releases
 * them again. The constructor looks up each view id in the given root view and assigns it, cast to
 * the field's type, to the matching field of the target. unbind nulls the same fields and then the
 * stored target. A second call returns early and has no effect.
 */
package com.drabetro.cloud.changjiangribao.neighbor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.paoquan.view.PosterThumbView;
import com.drabetro.cloud.views.RoundImageView;

/**
 * The type parameter lets one binding class serve NeighborSayView and any subclass of it.
 */
public class NeighborSayView_ViewBinding<T extends NeighborSayView> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as released.
     */
    protected T target;

    public NeighborSayView_ViewBinding(T target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the view tree or the view has a
        // different type; the quoted string names the field in that error.
        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", RoundImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        target.thumbView = Utils.findRequiredViewAsType(view, R.id.thumb_view,
                "field 'thumbView'", PosterThumbView.class);
        target.locationText = Utils.findRequiredViewAsType(view, R.id.location_text, "field 'locationText'", TextView.class);
        target.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
        target.textZan = Utils.findRequiredViewAsType(view, R.id.text_zan, "field 'textZan'", TextView.class);
        target.locationLayout = Utils.findRequiredViewAsType(view, R.id.location_layout,
                "field 'locationLayout'", LinearLayout.class);
        target.iconZan = Utils.findRequiredViewAsType(view, R.id.icon_zan, "field 'iconZan'", ImageView.class);
        target.zanLayout = Utils.findRequiredViewAsType(view, R.id.zan_layout,
                "field 'zanLayout'", LinearLayout.class);
        target.commentLayout = Utils.findRequiredViewAsType(view, R.id.comment_layout,
                "field 'commentLayout'", LinearLayout.class);
        target.replyLayout = Utils.findRequiredViewAsType(view, R.id.reply_layout,
                "field 'replyLayout'", LinearLayout.class);
        target.commentText = Utils.findRequiredViewAsType(view, R.id.comment_text,
                "field 'commentText'", TextView.class);
        target.readFull = Utils.findRequiredViewAsType(view, R.id.read_full, "field 'readFull'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read once into a local so the null check and every assignment below use the same
        // reference.
        T target = this.target;
        // An already released binding returns here, so repeated unbind calls are harmless.
        if (target == null) {
            return;
        }
        // Nulling the fields drops the target's references into the view tree, so those views can
        // be collected while the target object lives on.
        target.avatar = null;
        target.name = null;
        target.content = null;
        target.thumbView = null;
        target.locationText = null;
        target.date = null;
        target.textZan = null;
        target.locationLayout = null;
        target.iconZan = null;
        target.zanLayout = null;
        target.commentLayout = null;
        target.replyLayout = null;
        target.commentText = null;
        target.readFull = null;
        // Cleared last, so any later unbind takes the early return above.
        this.target = null;
    }
}
