/*
 * Serializable bean for one entry of the notice box list. Each field is plain data set by its
 * setter, with no checks.
 */
package com.drabetro.cloud.changjiangribao.message.entity;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;

/** One notice box (type "system", "leavemsg"...): unread count and latest message. */
public class MessageNotice implements Serializable {
    private String type;
    private String name;
    private String thumb;
    /**
     * Unread count; 0 until set, and never checked for negative values.
     */
    private int count;
    /**
     * Null until set, so read it with a null check.
     */
    private NewItem last;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public NewItem getLast() {
        return last;
    }

    public void setLast(NewItem last) {
        this.last = last;
    }
}
