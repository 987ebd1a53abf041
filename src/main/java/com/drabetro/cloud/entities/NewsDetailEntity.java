/*
 * Carries the fields one share needs as a plain serializable bean; every field goes through
 * accessors except appId, which callers read and assign directly.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * What a share needs: title, summary, link, picture, the item and its kind (appId); shareType 2
 * shares the picture alone.
 */
public class NewsDetailEntity implements Serializable {
    /**
     * Public, and no accessor sets it, so it stays 0 unless a caller assigns it.
     */
    public int appId;
    private String contentid;
    private String title;
    private String summary;
    private String share_url;
    private String share_image;
    /**
     * Defaults to 0, which is not the picture-only value 2, so a share is not picture-only until
     * set.
     */
    private int shareType;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
