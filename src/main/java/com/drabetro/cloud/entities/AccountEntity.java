/*
 * Plain getter/setter bean for one member's profile and token. NewItem uses it for a row's from
 * and user, and LoginAccountEntity carries one with a sign-in result. Every field is null or false
 * until it is set.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.changjiangribao.netease.entity.NeteaseInfo;

import java.io.Serializable;

/** A member's account; the app keeps the signed-in one in its own store. */
public class AccountEntity implements Serializable {
    private String memberid;
    private String account_id;
    private String username;
    private String nickname;
    private String truename;
    private String thumb;
    private String mobile;
    private String email;
    /**
     * Serialized with the other fields, so any store that keeps the bean also keeps the token.
     */
    private String token;
    /**
     * A primitive boolean, so it is false until set and is read through isInvite.
     */
    private boolean invite;
    /**
     * The only field that is not a String or boolean; because it is not transient, serializing the
     * account fails unless it holds a Serializable object or null.
     */
    private NeteaseInfo netease;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public NeteaseInfo getNetease() {
        return netease;
    }

    public void setNetease(NeteaseInfo netease) {
        this.netease = netease;
    }
}
