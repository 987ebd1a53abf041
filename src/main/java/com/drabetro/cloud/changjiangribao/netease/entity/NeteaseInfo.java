/*
 * Serializable bean holding the account id and token pair, both strings that stay null until set.
 */
package com.drabetro.cloud.changjiangribao.netease.entity;

import java.io.Serializable;

/** A member's NetEase IM account and token. */
public class NeteaseInfo implements Serializable {
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
