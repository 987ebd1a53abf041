/*
 * Finds the answer-detail screen's title, loading, bottom-bar and comment-list views by id in the
 * given root and stores them in the activity's fields, and unbind clears them again. Each lookup
 * requires the view to exist with the expected type; ButterKnife's Utils throws an
 * IllegalStateException naming the field otherwise. The constructor must therefore run before the
 * activity reads any of those fields.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.paoquan.view.DetailWithCommentView;
import com.drabetro.cloud.changjiangribao.paoquan.view.PaoQuanDetailBottomView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;

public class XianDaAnswerDetailActivity_ViewBinding<T extends XianDaAnswerDetailActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, so any later unbind call returns at once.
     */
    protected T target;

    public XianDaAnswerDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", PaoQuanDetailBottomView.class);
        target.detailCommentView = Utils.findRequiredViewAsType(source, R.id.detail_comment_view, "field 'detailCommentView'", DetailWithCommentView.class);
    }

    @Override
    public void unbind() {
        // Reading the field once into a local and checking it for null makes a repeated unbind do
        // nothing.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.titleView = null;
        target.loadingView = null;
        target.bottomView = null;
        target.detailCommentView = null;
        this.target = null;
    }
}
