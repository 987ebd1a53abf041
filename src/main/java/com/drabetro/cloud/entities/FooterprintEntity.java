/*
 * One page of reading history, made of FooterprintItem groups, each a dated section with its
 * NewItem rows. nextpage is false until set, so a bean without it reads as the last page.
 */
package com.drabetro.cloud.entities;

import java.util.List;

import java.io.Serializable;

/** A page of the reading history. */
public class FooterprintEntity implements Serializable {
    private List<FooterprintItem> lists;
    private boolean nextpage;

    public List<FooterprintItem> getLists() {
        return lists;
    }

    public void setLists(List<FooterprintItem> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
