/*
 * Groups NewItem rows under one section header, and FooterprintEntity keeps a list of these per
 * page. data stays null until set, so readers must check it.
 */
package com.drabetro.cloud.entities;

import java.util.List;

import java.io.Serializable;

/** One day of the reading history: its header (section) and the items read. */
public class FooterprintItem implements Serializable {
    private String section;
    private List<NewItem> data;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public List<NewItem> getData() {
        return data;
    }

    public void setData(List<NewItem> data) {
        this.data = data;
    }
}
