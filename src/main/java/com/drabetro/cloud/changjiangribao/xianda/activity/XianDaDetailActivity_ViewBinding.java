/*
 * Finds the question-detail screen's views by id, stores them in the activity's fields, and wires
 * five clickable views to onViewClicked: follow, forward, collect, write-answer and back. Every
 * click listener is a ButterKnife DebouncingOnClickListener, which ignores a click that comes in
 * before the previous one has been handled. The binding keeps its own references to the clickable
 * views so that unbind can detach their listeners after clearing the activity's fields. Each
 * required view must exist with the expected type, or ButterKnife's Utils throws an
 * IllegalStateException naming it.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.xianda.view.XianDaQuestionView;
import com.drabetro.cloud.views.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XianDaDetailActivity_ViewBinding<T extends XianDaDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The five views whose listeners unbind must remove. The back view has no activity field, so
     * this is its only reference.
     */
    private View followView;
    private View forwardView;
    private View collectView;
    private View writeAnswerView;
    private View backView;

    public XianDaDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        // The follow view is looked up and cast in two steps because, besides filling the field,
        // it also gets a click listener.
        view = Utils.findRequiredView(source, R.id.follow_question, "field 'followQuestion' and method 'onViewClicked'");
        target.followQuestion = Utils.castView(view, R.id.follow_question, "field 'followQuestion'", TextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Lookups for views that only fill a field and receive no click handling.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.questionView = Utils.findRequiredViewAsType(source, R.id.question_view, "field 'questionView'", XianDaQuestionView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

        view = Utils.findRequiredView(source, R.id.forward_layout, "field 'forwardLayout' and method 'onViewClicked'");
        target.forwardLayout = view;
        forwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onViewClicked'");
        target.collectLayout = view;
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.write_answer_layout, "field 'writeAnswerLayout' and method 'onViewClicked'");
        target.writeAnswerLayout = view;
        writeAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Bound as a plain View with no type check, unlike the typed lookups around it.
        target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
        target.collectIcon = Utils.findRequiredViewAsType(source, R.id.collect_icon, "field 'collectIcon'", ImageView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.centerTitleView = Utils.findRequiredViewAsType(source, R.id.center_title_view, "field 'centerTitleView'", TextView.class);

        // The back button only gets a listener; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so later calls return before touching the views.
        if (target == null) {
            return;
        }
        target.followQuestion = null;
        target.loadingView = null;
        target.questionView = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.forwardLayout = null;
        target.collectLayout = null;
        target.writeAnswerLayout = null;
        target.bottomView = null;
        target.collectIcon = null;
        target.titleCenter = null;
        target.centerTitleView = null;
        this.target = null;
        // Listeners are detached through the binding's own references, which stay valid after the
        // activity's fields have been cleared.
        followView.setOnClickListener(null);
        followView = null;
        forwardView.setOnClickListener(null);
        forwardView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        writeAnswerView.setOnClickListener(null);
        writeAnswerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
