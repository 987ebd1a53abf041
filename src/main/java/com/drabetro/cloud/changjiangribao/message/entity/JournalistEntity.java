/*
 * Serializable wrapper whose data list holds Journalist groups. It stays null until setData is
 * called.
 */
package com.drabetro.cloud.changjiangribao.message.entity;

import java.io.Serializable;
import java.util.List;

public class JournalistEntity implements Serializable {
    private List<Journalist> data;

    public List<Journalist> getData() {
        return data;
    }

    public void setData(List<Journalist> data) {
        this.data = data;
    }
}
