/*
 * Extends MenuChildEntity with a tab icon, a tab position and child channels, and
 * ConsultStartDataEntity holds the list of these. It is Serializable through its parent, so childs
 * must hold a Serializable list when the tab is serialized.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One home tab: a top menu entry with its icon, its place in the tab bar (tabID) and the
 * channels under it. Fixed tabs use negative ids (-120 link, -3 message, -2 me).
 */
public class MenuEntity extends MenuChildEntity {
    private String thumb;
    private int tabID;
    private List<MenuChildEntity> childs;

    public MenuEntity() {
    }

    /**
     * Builds a fixed tab from an id, a name and an icon; listid, type, url, tabID and childs keep
     * their defaults. For example, new MenuEntity(-2, name, thumb) makes the me tab with no
     * channels and tabID 0.
     */
    public MenuEntity(int menuid, String name, String thumb) {
        setMenuid(menuid);
        setName(name);
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getTabID() {
        return tabID;
    }

    public void setTabID(int tabID) {
        this.tabID = tabID;
    }

    public List<MenuChildEntity> getChilds() {
        return childs;
    }

    public void setChilds(List<MenuChildEntity> childs) {
        this.childs = childs;
    }
}
