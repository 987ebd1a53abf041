/*
 * Plain Serializable bean for one media entry. width and height are ints that read 0 when never
 * set, and type is free text that this class never checks. Items sit in a reply's thumbs list and
 * are serialized along with it.
 */
package com.drabetro.cloud.changjiangribao.paoquan.entity;

import java.io.Serializable;

/** A picture or video attached to a post: its url, cover thumb and size. */
public class PosterMediaItem implements Serializable {
    private String type;
    private String url;
    private String thumb;
    private int width;
    private int height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
