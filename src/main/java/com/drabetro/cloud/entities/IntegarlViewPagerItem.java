/*
 * Serializable bean for one mall banner in IntegarlMallIndexEntity.adv. thumb is the picture and
 * title its text, and flash_id, kept as a String, is what opening the banner's detail uses.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A mall banner picture; flash_id opens its detail. */
public class IntegarlViewPagerItem implements Serializable {
    private String flash_id;
    private String title;
    private String thumb;

    public String getFlash_id() {
        return flash_id;
    }

    public void setFlash_id(String flash_id) {
        this.flash_id = flash_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
