/*
 * Serializable holder for a list of NewItem rows plus a paging flag, read and written through
 * plain getters and setters.
 */
package com.drabetro.cloud.entities;

import java.util.List;

import java.io.Serializable;

/** A page of news rows and whether another page follows. */
public class NewsItemEntity implements Serializable {
    private List<NewItem> lists;
    /**
     * False by default, so a page whose flag was never set reads as the last one.
     */
    private boolean nextpage;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
