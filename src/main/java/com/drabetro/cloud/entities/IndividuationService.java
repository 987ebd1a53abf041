/*
 * Serializable bean for one attention-page service entry, listed under MenuListEntity.service.
 * from and local are Strings, so kind checks such as the "804" sign-in case compare text, not
 * numbers, and both are null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One service entry of the attention page; from is its kind ("804" needs sign-in), local its local
 * page.
 */
public class IndividuationService implements Serializable {
    private String id;
    private String name;
    private String thumb;
    private String from;
    /**
     * Name of the local page to open; null until set.
     */
    private String local;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
