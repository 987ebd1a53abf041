/*
 * Plain Serializable bean. A reply can hold the reply it answers in reply_to_comment, which has
 * the same type, so chains nest as deep as the data does. The comment dialog reads its user,
 * content id, reply id and vote type to address a reply to it.
 */
package com.drabetro.cloud.changjiangribao.paoquan.entity;

import com.drabetro.cloud.entities.AccountEntity;
import java.util.List;

import java.io.Serializable;

/** An answer or reply under a post or question, with its author, pictures and counts. */
public class PosterReplyItem implements Serializable {
    private String id;
    private String replyid;
    /**
     * contentid and content_id are separate fields with separate accessors; the reply request uses
     * contentid.
     */
    private String contentid;
    private String content_id;
    private String content;
    private String create_time;
    /**
     * Kept as text and passed unchanged to the comment request.
     */
    private String votetype;
    private String share_url;
    private String share_image;
    /**
     * The counts default to 0, and is_zan defaults to false, when never set.
     */
    private int zan_count;
    private int comment_count;
    private int reply_count;
    private boolean is_zan;
    /**
     * user, thumbs and the nested reply are serialized with this object, so their types must be
     * Serializable too. Any of them may be null, as the dialog's null check on user allows.
     */
    private AccountEntity user;
    private List<PosterMediaItem> thumbs;
    private PosterReplyItem reply_to_comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getVotetype() {
        return votetype;
    }

    public void setVotetype(String votetype) {
        this.votetype = votetype;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * The getter names keep the fields' snake_case names; renaming them changes the bean property
     * names seen by reflection-based mappers.
     */
    public boolean isIs_zan() {
        return is_zan;
    }

    public void setIs_zan(boolean is_zan) {
        this.is_zan = is_zan;
    }

    public AccountEntity getUser() {
        return user;
    }

    public void setUser(AccountEntity user) {
        this.user = user;
    }

    public List<PosterMediaItem> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<PosterMediaItem> thumbs) {
        this.thumbs = thumbs;
    }

    public PosterReplyItem getReply_to_comment() {
        return reply_to_comment;
    }

    public void setReply_to_comment(PosterReplyItem reply_to_comment) {
        this.reply_to_comment = reply_to_comment;
    }
}
