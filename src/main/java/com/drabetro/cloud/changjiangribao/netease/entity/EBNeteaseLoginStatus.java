/*
 * Carries a single int status that receivers read straight from the public field.
 */
package com.drabetro.cloud.changjiangribao.netease.entity;

/** EventBus event: the NetEase IM sign-in state changed (1 signed in, 2 signed out). */
public class EBNeteaseLoginStatus {
    public int status;

    public EBNeteaseLoginStatus(int status) {
        this.status = status;
    }
}
