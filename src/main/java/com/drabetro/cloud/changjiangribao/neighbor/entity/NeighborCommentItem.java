/*
 * Serializable bean holding a comment's text, its ids and two accounts. The id fields and the
 * account objects are set separately. Nothing here keeps fromid in step with from, or toid with
 * to.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import com.drabetro.cloud.entities.AccountEntity;

import java.io.Serializable;

/** A comment under a neighbor post; to is set when it answers someone. */
public class NeighborCommentItem implements Serializable {
    private String id;
    private String contentid;
    private String content;
    private String fromid;
    private String toid;
    /**
     * Account objects are stored as given, not copied, so a change to a shared AccountEntity shows
     * here too.
     */
    private AccountEntity from;
    /**
     * Code that tells a reply from a plain comment should null-check to before reading it.
     */
    private AccountEntity to;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public AccountEntity getFrom() {
        return from;
    }

    public void setFrom(AccountEntity from) {
        this.from = from;
    }

    public AccountEntity getTo() {
        return to;
    }

    public void setTo(AccountEntity to) {
        this.to = to;
    }
}
