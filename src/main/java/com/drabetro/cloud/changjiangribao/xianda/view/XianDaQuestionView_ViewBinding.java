/*
 * Fills the eight bound fields of XianDaQuestionView from its inflated layout. Clicks on the
 * read-all text and the invite view are sent to onViewClicked through debouncing listeners. The
 * title field is bound to the id named text. unbind clears the fields and then detaches both
 * listeners through the views kept in this class, because the target's own fields are already null
 * by then.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.paoquan.view.PosterThumbView;
import com.drabetro.cloud.views.RoundImageView;

public class XianDaQuestionView_ViewBinding<T extends XianDaQuestionView> implements Unbinder {
    protected T target;

    /**
     * These two are kept so unbind can detach the listeners after it has cleared target.readAll
     * and target.inviteView.
     */
    private View readAllView;
    private View inviteView;

    /**
     * target is final so both anonymous listeners can capture it.
     */
    public XianDaQuestionView_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.text, "field 'title'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.read_all, "field 'readAll' and method 'onViewClicked'");
        target.readAll = Utils.castView(view, R.id.read_all, "field 'readAll'", TextView.class);
        readAllView = view;
        readAllView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.thumbView = Utils.findRequiredViewAsType(source, R.id.thumb_view, "field 'thumbView'", PosterThumbView.class);
        target.bottomInfo = Utils.findRequiredViewAsType(source, R.id.bottom_info, "field 'bottomInfo'", TextView.class);
        // The invite view stays a plain View, so no cast is needed. The local variable is reused
        // for this second lookup.
        view = Utils.findRequiredView(source, R.id.invite_view, "field 'inviteView' and method 'onViewClicked'");
        target.inviteView = view;
        // This sets the binding's own inviteView field; the line above set the target's field of
        // the same name.
        inviteView = view;
        inviteView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind returns here, so the listener removal below never runs on views that
        // were already set to null.
        if (target == null) {
            return;
        }
        target.title = null;
        target.avatar = null;
        target.name = null;
        target.content = null;
        target.readAll = null;
        target.thumbView = null;
        target.bottomInfo = null;
        target.inviteView = null;
        this.target = null;
        readAllView.setOnClickListener(null);
        readAllView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
    }
}
