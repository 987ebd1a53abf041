/*
 * Holds a list of AreaItem values behind a getter and setter; the list stays null until set.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import java.util.List;

public class AreaListEntity {
    private List<AreaItem> list;
    
    public List<AreaItem> getList() {
        return list;
    }
    
    public void setList(List<AreaItem> list) {
        this.list = list;
    }
}
