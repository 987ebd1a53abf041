/*
 * Wraps the menu list. Each MenuEntity is a tab whose childs list holds its channels, and menu
 * stays null until set.
 */
package com.drabetro.cloud.entities;

import java.util.List;

import java.io.Serializable;

/** The home menu: one entry per home tab, each with its channels. */
public class ConsultStartDataEntity implements Serializable {
    private List<MenuEntity> menu;

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }
}
