/*
 * Pairs one page of notices with a flag telling whether a further page can be asked for.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import java.util.List;

import java.io.Serializable;

/** A page of community notices. */
public class NoticeListEntity implements Serializable {
    private List<NoticeEntity> list;
    /**
     * Stays false unless set, so an unset flag reads as the last page.
     */
    private boolean nextpage;

    public List<NoticeEntity> getList() {
        return list;
    }

    public void setList(List<NoticeEntity> list) {
        this.list = list;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
