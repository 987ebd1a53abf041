/*
 * Wraps the site list under the field name info; getInfo returns the stored list itself, or null
 * if it was never set.
 */
package com.drabetro.cloud.changjiangribao.list.entity;

import java.util.List;

import java.io.Serializable;

/** The area sites the server offers. */
public class AreaSiteListEntity implements Serializable {
    private List<AreaSiteEntity> info;

    public List<AreaSiteEntity> getInfo() {
        return info;
    }

    public void setInfo(List<AreaSiteEntity> info) {
        this.info = info;
    }
}
