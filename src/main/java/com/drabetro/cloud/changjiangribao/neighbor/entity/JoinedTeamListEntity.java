/*
 * Wraps a list of JoinedTeam values, read through getLists and written through setLists; it stays
 * null until set.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import java.util.List;

public class JoinedTeamListEntity {
    private List<JoinedTeam> lists;
    
    public List<JoinedTeam> getLists() {
        return lists;
    }
    
    public void setLists(List<JoinedTeam> lists) {
        this.lists = lists;
    }
}
