/*
 * Generic Serializable page holder; the nextpage flag tells a caller whether to request another
 * page. T must itself be serializable for a non-empty page to serialize.
 */
package com.drabetro.cloud.changjiangribao.list.entity;

import java.io.Serializable;
import java.util.List;

/** A page of a server list: the items and whether another page follows. */
public class BaseListEntity<T> implements Serializable {
    private List<T> list;
    private boolean nextpage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
