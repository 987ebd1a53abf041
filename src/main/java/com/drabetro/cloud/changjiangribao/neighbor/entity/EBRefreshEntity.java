/*
 * Pairs a community id with its name in one object whose two public fields are set by the
 * constructor.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

public class EBRefreshEntity {
    public int communityId;
    public String communityName;
    
    public EBRefreshEntity(int communityId, String communityName) {
        this.communityId = communityId;
        this.communityName = communityName;
    }
}
