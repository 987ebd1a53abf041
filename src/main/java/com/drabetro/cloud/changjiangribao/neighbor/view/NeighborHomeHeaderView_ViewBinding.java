/*
 * Connects NeighborHomeHeaderView's @BindView fields and its onClick method to the inflated child
 * views through ButterKnife's helper calls. The constructor looks up each id in source and writes
 * the view into the target's field. For the five clickable layouts it also installs a debouncing
 * listener that forwards to target.onClick. Those five views are also kept in private fields so
 * unbind can detach their listeners. unbind clears every target field and listener and can succeed
 * only once.
 */
package com.drabetro.cloud.changjiangribao.neighbor.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class NeighborHomeHeaderView_ViewBinding<T extends NeighborHomeHeaderView> implements Unbinder {
    /**
     * unbind sets this to null, and a null target is how a second unbind is detected.
     */
    protected T target;
    
    /**
     * Each clickable view is held here only so unbind can remove its listener. The target's own
     * fields are nulled separately.
     */
    private View viewNoticeLayout;
    
    private View viewNeighborNameLayout;
    
    private View viewCommunityGroupLayout;
    
    private View viewSomethingSayLayout;
    
    private View viewSomethingNoticeLayout;
    
    /**
     * The constructor writes straight into the target's fields, so the header's bound fields must
     * not be private.
     */
    public NeighborHomeHeaderView_ViewBinding(final T target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted text names the field in that error.
        target.neighborNotice = Utils.findRequiredViewAsType(source, R.id.neighbor_notice, "field 'neighborNotice'", TextView.class);
        View view;
        // The lookup and the cast are split so that the same View can also be stored in
        // viewNoticeLayout and given the click listener.
        view = Utils.findRequiredView(source, R.id.notice_layout, "field 'noticeLayout' and method 'onClick'");
        target.noticeLayout = Utils.castView(view, R.id.notice_layout, "field 'noticeLayout'", LinearLayout.class);
        viewNoticeLayout = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run once more,
        // so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.neighborName = Utils.findRequiredViewAsType(source, R.id.neighbor_name, "field 'neighborName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.neighbor_name_layout, "field 'neighborNameLayout' and method 'onClick'");
        target.neighborNameLayout = Utils.castView(view, R.id.neighbor_name_layout, "field 'neighborNameLayout'", LinearLayout.class);
        viewNeighborNameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.welcomeLayout = Utils.findRequiredViewAsType(source, R.id.welcome_layout, "field 'welcomeLayout'", TextView.class);
        view = Utils.findRequiredView(source, R.id.community_group_layout, "field 'communityGroupLayout' and method 'onClick'");
        target.communityGroupLayout = Utils.castView(view, R.id.community_group_layout, "field 'communityGroupLayout'", LinearLayout.class);
        viewCommunityGroupLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.something_say_layout, "field 'somethingSayLayout' and method 'onClick'");
        target.somethingSayLayout = Utils.castView(view, R.id.something_say_layout, "field 'somethingSayLayout'", LinearLayout.class);
        viewSomethingSayLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.something_notice_layout, "field 'somethingNoticeLayout' and method 'onClick'");
        target.somethingNoticeLayout = Utils.castView(view, R.id.something_notice_layout, "field 'somethingNoticeLayout'", LinearLayout.class);
        viewSomethingNoticeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // communityChatLabel is bound without a listener; the header only uses it as the popup
        // anchor.
        target.communityChatLabel = Utils.findRequiredViewAsType(source, R.id.community_chat_label, "field 'communityChatLabel'", TextView.class);
    }
    
    @Override
    public void unbind() {
        // The target is copied into a local and checked, so a second unbind throws
        // IllegalStateException instead of running on cleared fields.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        
        // After these lines the header no longer holds its child views, and any header method that
        // touches them will meet null.
        target.neighborNotice = null;
        target.noticeLayout = null;
        target.neighborName = null;
        target.neighborNameLayout = null;
        target.welcomeLayout = null;
        target.communityGroupLayout = null;
        target.somethingSayLayout = null;
        target.somethingNoticeLayout = null;
        target.communityChatLabel = null;
        
        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the header.
        viewNoticeLayout.setOnClickListener(null);
        viewNoticeLayout = null;
        viewNeighborNameLayout.setOnClickListener(null);
        viewNeighborNameLayout = null;
        viewCommunityGroupLayout.setOnClickListener(null);
        viewCommunityGroupLayout = null;
        viewSomethingSayLayout.setOnClickListener(null);
        viewSomethingSayLayout = null;
        viewSomethingNoticeLayout.setOnClickListener(null);
        viewSomethingNoticeLayout = null;
        
        // This is cleared last, because it is the value the check at the top of unbind tests.
        this.target = null;
    }
}
