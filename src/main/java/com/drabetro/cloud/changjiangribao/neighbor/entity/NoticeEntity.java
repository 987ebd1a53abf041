/*
 * Holds one notice as plain bean fields with getters and setters. Being Serializable, it can be
 * put in an Intent or Bundle extra.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import java.io.Serializable;

/** A community notice. */
public class NoticeEntity implements Serializable {
    private int id;
    private String title;
    private String content;
    private String nickname;
    /**
     * The creation time is kept as the text received and is never parsed here.
     */
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
