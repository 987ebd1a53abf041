/*
 * Fills the six bound fields of XianDaAnswerDetailHeader from its inflated layout and clears them
 * on unbind; no click listeners are attached. A lookup fails if the id is absent or the view has
 * another type, and the quoted field name appears in the error. commentTopView is fetched as a
 * plain View, matching its field type.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

public class XianDaAnswerDetailHeader_ViewBinding<T extends XianDaAnswerDetailHeader> implements Unbinder {
    protected T target;

    public XianDaAnswerDetailHeader_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.answerNum = Utils.findRequiredViewAsType(source, R.id.answer_num, "field 'answerNum'", TextView.class);
        target.answerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'answerView'", XianDaReplyView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count_view, "field 'commentCount'", TextView.class);
        target.diggCount = Utils.findRequiredViewAsType(source, R.id.digg_count, "field 'diggCount'", TextView.class);
        target.commentTopView = Utils.findRequiredView(source, R.id.comment_top_view, "field 'commentTopView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind returns here because the first call already cleared target.
        if (target == null) {
            return;
        }
        target.title = null;
        target.answerNum = null;
        target.answerView = null;
        target.commentCount = null;
        target.diggCount = null;
        target.commentTopView = null;
        this.target = null;
    }
}
