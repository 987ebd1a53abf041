/*
 * Serializable holder of MessageNotice entries, read and replaced through a plain getter and
 * setter; the list is null until setList stores one.
 */
package com.drabetro.cloud.changjiangribao.message.entity;

import java.util.List;

import java.io.Serializable;

/** The notice boxes. */
public class MessageNoticeListEntity implements Serializable {
    private List<MessageNotice> list;

    public List<MessageNotice> getList() {
        return list;
    }

    public void setList(List<MessageNotice> list) {
        this.list = list;
    }
}
