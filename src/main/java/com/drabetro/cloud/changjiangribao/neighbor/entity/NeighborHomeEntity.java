/*
 * Groups a list of NeighborNewsItem posts with a more flag, a TeamItem list, a community name, a
 * NoticeEntity and a comment-display flag. Each field has a plain getter and setter. The
 * snake_case field names carry over into accessor names such as getCommunity_name and
 * isIs_show_comment. Lists and objects stay null until set, and both booleans default to false.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import java.util.List;

public class NeighborHomeEntity {
    private List<NeighborNewsItem> list;
    private boolean more;
    private List<TeamItem> teams;
    private String community_name;
    private NoticeEntity notice;
    private boolean is_show_comment;

    public List<NeighborNewsItem> getList() {
        return list;
    }

    public void setList(List<NeighborNewsItem> list) {
        this.list = list;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<TeamItem> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamItem> teams) {
        this.teams = teams;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public NoticeEntity getNotice() {
        return notice;
    }

    public void setNotice(NoticeEntity notice) {
        this.notice = notice;
    }

    public boolean isIs_show_comment() {
        return is_show_comment;
    }

    public void setIs_show_comment(boolean is_show_comment) {
        this.is_show_comment = is_show_comment;
    }
}
