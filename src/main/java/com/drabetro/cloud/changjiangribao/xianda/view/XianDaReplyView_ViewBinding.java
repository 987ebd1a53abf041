/*
 * Connects XianDaReplyView's annotated fields to views in the inflated layout and hooks two of
 * them to the view's click handler. The constructor looks up each id in source and fails if a view
 * is missing or has the wrong type. forward_layout and zan_layout get debouncing listeners that
 * forward to onViewClicked. unbind reverses all of this by clearing every field and both
 * listeners, so the view tree is no longer reachable through the target.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.paoquan.view.PosterThumbView;
import com.drabetro.cloud.views.RoundImageView;

/**
 * 回答
 */

public class XianDaReplyView_ViewBinding<T extends XianDaReplyView> implements Unbinder {
    protected T target;
    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * target's fields have been cleared.
     */
    private View forwardLayoutView;
    private View diggLayoutView;

    public XianDaReplyView_ViewBinding(final T target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // Looked up first as a plain View so the same reference serves both the cast field and the
        // listener; the description string goes into the error raised when the id is missing or
        // the cast fails.
        View view = Utils.findRequiredView(source, R.id.forward_layout, "field 'forwardLayout' and method 'onViewClicked'");
        target.forwardLayout = Utils.castView(view, R.id.forward_layout, "field 'forwardLayout'", LinearLayout.class);
        forwardLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.zan_layout, "field 'diggLayout' and method 'onViewClicked'");
        target.diggLayout = Utils.castView(view, R.id.zan_layout, "field 'diggLayout'", LinearLayout.class);
        diggLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
        target.fullText = Utils.findRequiredViewAsType(source, R.id.full_text, "field 'fullText'", TextView.class);
        target.thumbView = Utils.findRequiredViewAsType(source, R.id.thumb_view, "field 'thumbView'", PosterThumbView.class);
        target.zanImage = Utils.findRequiredViewAsType(source, R.id.zan_image, "field 'zanImage'", ImageView.class);
        target.zanCount = Utils.findRequiredViewAsType(source, R.id.zan_count, "field 'zanCount'", TextView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is set to null further down, so a second call returns here and the listener
        // cleanup only happens once.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.avatar = null;
        target.name = null;
        target.content = null;
        target.forwardLayout = null;
        target.commentLayout = null;
        target.diggLayout = null;
        target.bottomView = null;
        target.fullText = null;
        target.thumbView = null;
        target.zanImage = null;
        target.zanCount = null;
        target.commentCount = null;
        this.target = null;
        forwardLayoutView.setOnClickListener(null);
        forwardLayoutView = null;
        diggLayoutView.setOnClickListener(null);
        diggLayoutView = null;
    }
}
