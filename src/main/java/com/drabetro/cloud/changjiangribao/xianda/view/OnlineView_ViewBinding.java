/*
 * Connects the sixteen bound fields of OnlineView to views in its inflated layout and routes
 * clicks on the like area to onViewClicked. Fields used as plain View come from findRequiredView.
 * Typed fields go through findRequiredViewAsType or castView, which fail if the id is absent or
 * the view has another type. unbind drops every reference and then detaches the click listener.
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

public class OnlineView_ViewBinding<T extends OnlineView> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener. target.zanLayout is already null by then and cannot
     * be used for that.
     */
    private View zanLayoutView;

    /**
     * target is final so the anonymous listener can capture it. The listener keeps calling this
     * captured target even after this.target is cleared, which is why unbind also removes the
     * listener.
     */
    public OnlineView_ViewBinding(final T target, View source) {
        this.target = target;

        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.answerLine = Utils.findRequiredView(source, R.id.answer_line, "field 'answerLine'");
        target.oaAvatar = Utils.findRequiredViewAsType(source, R.id.oa_avatar, "field 'oaAvatar'", RoundImageView.class);
        target.oaName = Utils.findRequiredViewAsType(source, R.id.oa_name, "field 'oaName'", TextView.class);
        target.oaContent = Utils.findRequiredViewAsType(source, R.id.oa_content, "field 'oaContent'", TextView.class);
        target.personAvatar = Utils.findRequiredViewAsType(source, R.id.person_avatar, "field 'personAvatar'", RoundImageView.class);
        target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        // The like area is looked up once as a plain View, then cast for the field and reused for
        // the listener, so both refer to the same view.
        View view = Utils.findRequiredView(source, R.id.zan_layout, "field 'zanLayout' and method 'onViewClicked'");
        target.zanLayout = Utils.castView(view, R.id.zan_layout, "field 'zanLayout'", LinearLayout.class);
        zanLayoutView = view;
        // DebouncingOnClickListener filters out rapid repeated taps before forwarding to
        // onViewClicked. This comes on top of the disable done inside the click handler.
        zanLayoutView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.zanIcon = Utils.findRequiredViewAsType(source, R.id.zan_icon, "field 'zanIcon'", ImageView.class);
        target.thumbView = Utils.findRequiredViewAsType(source, R.id.thumb_view, "field 'thumbView'", PosterThumbView.class);
        target.replyThumbView = Utils.findRequiredViewAsType(source, R.id.reply_thumb_view, "field 'replyThumbView'", PosterThumbView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        target.zanCount = Utils.findRequiredViewAsType(source, R.id.zan_count, "field 'zanCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Repeated unbind calls return here. Otherwise the second call would reach
        // zanLayoutView.setOnClickListener with zanLayoutView already null.
        if (target == null) {
            return;
        }
        target.line = null;
        target.time = null;
        target.text = null;
        target.answerLine = null;
        target.oaAvatar = null;
        target.oaName = null;
        target.oaContent = null;
        target.personAvatar = null;
        target.personName = null;
        target.commentLayout = null;
        target.zanLayout = null;
        target.zanIcon = null;
        target.thumbView = null;
        target.replyThumbView = null;
        target.commentCount = null;
        target.zanCount = null;
        this.target = null;
        // The listener is removed through the view kept in this class, because target.zanLayout
        // was set to null a few lines above.
        zanLayoutView.setOnClickListener(null);
        zanLayoutView = null;
    }
}
