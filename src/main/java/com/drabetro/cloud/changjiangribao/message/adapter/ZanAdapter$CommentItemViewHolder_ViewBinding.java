/*
 * Attaches the views of a comment-style like row to its CommentItemViewHolder fields and detaches
 * them again. The constructor looks up each id inside the row view and assigns it to the holder.
 * unbind nulls those fields and the stored target, so the holder must not read its views after
 * unbind.
 */
package com.drabetro.cloud.changjiangribao.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.RoundImageView;

public class ZanAdapter$CommentItemViewHolder_ViewBinding<T extends ZanAdapter.CommentItemViewHolder>
        implements Unbinder {
    protected T target;

    public ZanAdapter$CommentItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws, naming the quoted field, if the id is
        // missing from source or the view is not of the given class, so a layout lacking any of
        // these eight ids fails here rather than at bind time.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field \'avatar\'", RoundImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field \'name\'", TextView.class);
        target.zanContent = Utils.findRequiredViewAsType(source, R.id.zan_content, "field \'zanContent\'", TextView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field \'commentTv\'", TextView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field \'thumb\'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
        target.newsView = Utils.findRequiredViewAsType(source, R.id.news_view, "field \'newsView\'", RelativeLayout.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field \'commentView\'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call on the same binding
        // throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.avatar = null;
        target.name = null;
        target.zanContent = null;
        target.commentTv = null;
        target.thumb = null;
        target.title = null;
        target.newsView = null;
        target.commentView = null;

        this.target = null;
    }
}
