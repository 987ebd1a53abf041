/*
 * Serializable bean for one channel. MenuEntity extends it to form a home tab, so every tab is
 * also a channel with these fields. type and url are compared as text, and the three ids are ints
 * that stay 0 until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One channel of the server's menu. type names the page kind (TemplateManager picks the fragment
 * by it; "link" opens url); listid is the news list the channel shows.
 */
public class MenuChildEntity implements Serializable {
    private int menuid;
    private int parentid;
    private int listid;
    private String name;
    private String type;
    /**
     * Null until set; only the "link" type reads it.
     */
    private String url;

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getListid() {
        return listid;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
}
