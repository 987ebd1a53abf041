/*
 * Event object whose public fields are set by one of two constructors, which leaves the other
 * field null. A receiver checks which field is non-null.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;

/** EventBus event: a comment was just posted; one of the two items is set. */
public class EBAddReplyItem {
    public NeighborCommentItem commentItem;
    public PosterReplyItem replyItem;

    public EBAddReplyItem(NeighborCommentItem commentItem) {
        this.commentItem = commentItem;
    }

    public EBAddReplyItem(PosterReplyItem replyItem) {
        this.replyItem = replyItem;
    }
}
