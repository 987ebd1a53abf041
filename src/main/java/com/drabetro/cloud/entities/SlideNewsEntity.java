/*
 * Serializable wrapper around one list of NewItem rows; the list is null until setLists is called.
 */
package com.drabetro.cloud.entities;

import java.util.List;

import java.io.Serializable;

/** The rows of a channel's top slide show. */
public class SlideNewsEntity implements Serializable {
    private List<NewItem> lists;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
