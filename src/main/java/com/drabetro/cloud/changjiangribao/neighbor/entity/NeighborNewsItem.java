/*
 * Serializable bean for one neighbor post: its text, place, creation time, author, attached media,
 * the members who liked it, and its comments. Every field is null or false until set. Lists are
 * stored and returned as the same objects, so code that appends a comment to getComments changes
 * this post directly.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterMediaItem;
import java.util.ArrayList;
import java.util.List;

import java.io.Serializable;

/** A neighbor post with its pictures, likes and comments. */
public class NeighborNewsItem implements Serializable {
    private String id;
    private String content;
    private String location;
    /**
     * Kept as the string received; nothing here parses it.
     */
    private String created_at;
    /**
     * Kept apart from the supports list; nothing here keeps the two in step.
     */
    private boolean hasSupport;
    private AccountEntity member;
    private List<PosterMediaItem> attachment;
    private List<AccountEntity> supports;
    /**
     * Declared as ArrayList, unlike the other lists, so setComments accepts only that concrete
     * type.
     */
    private ArrayList<NeighborCommentItem> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public boolean isHasSupport() {
        return hasSupport;
    }

    public void setHasSupport(boolean hasSupport) {
        this.hasSupport = hasSupport;
    }

    public AccountEntity getMember() {
        return member;
    }

    public void setMember(AccountEntity member) {
        this.member = member;
    }

    public List<PosterMediaItem> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<PosterMediaItem> attachment) {
        this.attachment = attachment;
    }

    public List<AccountEntity> getSupports() {
        return supports;
    }

    public void setSupports(List<AccountEntity> supports) {
        this.supports = supports;
    }

    public ArrayList<NeighborCommentItem> getComments() {
        return comments;
    }

    public void setComments(ArrayList<NeighborCommentItem> comments) {
        this.comments = comments;
    }
}
