/*
 * Serializable bean for one area site: siteid identifies it, and nickname is the label
 * AreaSiteAdapter displays.
 */
package com.drabetro.cloud.changjiangribao.list.entity;

import java.io.Serializable;

/** One area site a reader can switch to. */
public class AreaSiteEntity implements Serializable {
    private String siteid;
    private String nickname;

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
