/*
 * Plain Serializable bean that ties a chat team's id and name to the community it belongs to.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import java.io.Serializable;

/** A community chat team: NetEase team id and name, and its community. */
public class TeamItem implements Serializable {
    /**
     * The team id is text, while community_id is an int that stays 0 when never set.
     */
    private String tid;
    private String tname;
    private int community_id;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }
}
