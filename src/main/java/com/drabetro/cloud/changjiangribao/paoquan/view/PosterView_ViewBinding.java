/*
 * Connects a PosterView's view fields to the child views of an inflated layout, and later
 * disconnects them. The constructor looks up each child by resource id and stores it in the
 * matching field of the target. unbind sets every one of those fields back to null, so the target
 * no longer holds the views. The target is kept in a field between the two calls, and unbind may
 * run only once per binding.
 */
package com.drabetro.cloud.changjiangribao.paoquan.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.RoundImageView;

public class PosterView_ViewBinding<T extends PosterView> implements Unbinder {
    /**
     * The view whose fields are filled. It becomes null after unbind, which is how a second unbind
     * is detected.
     */
    protected T target;

    /**
     * Each lookup is required. If the source layout lacks the id, or the view found is not of the
     * requested class, ButterKnife's Utils throws an IllegalStateException naming the field from
     * the description string. The poster layout must therefore define every id listed here.
     */
    public PosterView_ViewBinding(T target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.publishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publishDate'", TextView.class);
        // The title field is bound to the id named text, not to one named title.
        target.title = Utils.findRequiredViewAsType(source, R.id.text, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.thumbView = Utils.findRequiredViewAsType(source, R.id.thumb_view, "field 'thumbView'", PosterThumbView.class);
        target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
        target.hotCount = Utils.findRequiredViewAsType(source, R.id.hot_count, "field 'hotCount'", TextView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        // Fields bound with findRequiredView hold a plain View, so only the id is checked, not the
        // type.
        target.posterCommentLayout = Utils.findRequiredView(source, R.id.poster_comment_layout, "field 'posterCommentLayout'");
        target.attentionText = Utils.findRequiredViewAsType(source, R.id.attention_text, "field 'attentionText'", TextView.class);
        target.posterAttentationLayout = Utils.findRequiredView(source, R.id.poster_attentation_layout, "field 'posterAttentationLayout'");
        target.posterShareLayout = Utils.findRequiredView(source, R.id.poster_share_layout, "field 'posterShareLayout'");
        target.posterReply = Utils.findRequiredViewAsType(source, R.id.poster_reply, "field 'posterReply'", PosterReplyView.class);
        target.attentionIcon = Utils.findRequiredViewAsType(source, R.id.attention_icon, "field 'attentionIcon'", ImageView.class);
        target.moreComment = Utils.findRequiredViewAsType(source, R.id.more_comment, "field 'moreComment'", TextView.class);
        target.readFull = Utils.findRequiredViewAsType(source, R.id.read_full, "field 'readFull'", TextView.class);
        target.hotCommentAttendLayout = Utils.findRequiredViewAsType(source, R.id.hot_comment_attend_layout, "field 'hotCommentAttendLayout'", LinearLayout.class);
        target.deletePost = Utils.findRequiredViewAsType(source, R.id.delete_post, "field 'deletePost'", TextView.class);
        target.hotCountLayout = Utils.findRequiredView(source, R.id.hot_count_layout, "field 'hotCountLayout'");
        target.bottomDividerLine = Utils.findRequiredView(source, R.id.bottom_divider_line, "field 'bottomDividerLine'");
        target.closePost = Utils.findRequiredViewAsType(source, R.id.close_post, "field 'closePost'", ImageView.class);
        target.closeLayout = Utils.findRequiredView(source, R.id.close_layout, "field 'closeLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second call, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the target's references to these views while the target itself
        // may stay alive.
        target.avatar = null;
        target.name = null;
        target.publishDate = null;
        target.title = null;
        target.content = null;
        target.thumbView = null;
        target.source = null;
        target.hotCount = null;
        target.commentCount = null;
        target.posterCommentLayout = null;
        target.attentionText = null;
        target.posterAttentationLayout = null;
        target.posterShareLayout = null;
        target.posterReply = null;
        target.attentionIcon = null;
        target.moreComment = null;
        target.readFull = null;
        target.hotCommentAttendLayout = null;
        target.deletePost = null;
        target.hotCountLayout = null;
        target.bottomDividerLine = null;
        target.closePost = null;
        target.closeLayout = null;

        // Clearing the reference marks this binding as used up.
        this.target = null;
    }
}
