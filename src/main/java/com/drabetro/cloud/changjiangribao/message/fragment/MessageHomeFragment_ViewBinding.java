/*
 * Attaches MessageHomeFragment's views and routes clicks on the three entry rows to onViewClicked.
 * The constructor keeps each clickable view so unbind can remove its listener. unbind nulls the
 * fragment's fields and then detaches the listeners, which hold the target. A second unbind
 * throws.
 */
package com.drabetro.cloud.changjiangribao.message.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.LoadingView;

public class MessageHomeFragment_ViewBinding<T extends MessageHomeFragment> implements Unbinder {
    protected T target;
    private View atLayoutView;
    private View commentLayoutView;
    private View zanLayoutView;

    public MessageHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView followed by castView keeps the plain view for the listener and the
        // typed view for the field. Either call throws if the id is missing or has the wrong
        // class.
        View view = Utils.findRequiredView(source, R.id.at_layout, "field 'atLayout' and method 'onViewClicked'");
        target.atLayout = Utils.castView(view, R.id.at_layout, "field 'atLayout'", LinearLayout.class);
        atLayoutView = view;
        // Butter Knife's DebouncingOnClickListener drops repeat clicks arriving before the first
        // one has been handled. All three rows go through the same onViewClicked, which switches
        // on the view id.
        atLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onViewClicked'");
        target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        commentLayoutView = view;
        commentLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zan_layout, "field 'zanLayout' and method 'onViewClicked'");
        target.zanLayout = Utils.castView(view, R.id.zan_layout, "field 'zanLayout'", LinearLayout.class);
        zanLayoutView = view;
        zanLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // loadingView and the contacts container are plain field bindings with no click handling.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.recentContactsContainer = Utils.findRequiredViewAsType(source, R.id.recent_contacts_container, "field 'recentContactsContainer'", FrameLayout.class);
    }

    public void unbind() {
        T target = this.target;
        // target is cleared during the first unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.atLayout = null;
        target.commentLayout = null;
        target.zanLayout = null;
        target.loadingView = null;
        target.recentContactsContainer = null;
        this.target = null;
        // The anonymous listeners capture target. Removing them lets the views stop calling into,
        // and holding, the fragment.
        atLayoutView.setOnClickListener(null);
        atLayoutView = null;
        commentLayoutView.setOnClickListener(null);
        commentLayoutView = null;
        zanLayoutView.setOnClickListener(null);
        zanLayoutView = null;
    }
}
