/*
 * Holds one read-news record pairing a content id with an int read flag, filled either through the
 * full constructor or through the no-argument constructor and its setters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A row of the read-news table: the content id (or url) and its read flag. */
public class NewReadedItem implements Serializable {
    private String contentid;
    /**
     * An int flag, not a boolean; it stays 0 when the object is built with the no-argument
     * constructor and never set.
     */
    private int isReaded;

    public NewReadedItem() {
    }

    public NewReadedItem(String contentid, int isReaded) {
        this.contentid = contentid;
        this.isReaded = isReaded;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }
}
