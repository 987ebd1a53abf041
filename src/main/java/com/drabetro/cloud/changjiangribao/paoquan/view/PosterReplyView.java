/*
 * Shows one reply under a post as "nickname: content", and hides itself when the reply is null.
 */
package com.drabetro.cloud.changjiangribao.paoquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;

/**
 * One reply under a post, shown as "nickname: content"; hidden when there is none.
 */
public class PosterReplyView extends TextView {

    public PosterReplyView(Context context) {
        super(context);
    }

    public PosterReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReply(PosterReplyItem reply) {
        if (reply == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // With no user, the name part is empty and only the content is shown, with no colon in
        // front.
        String name = reply.getUser() == null ? "" : reply.getUser().getNickname() + ": ";
        setText(name + reply.getContent());
    }
}
