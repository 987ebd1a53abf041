/*
 * Each one-argument constructor fills one field and leaves the other two null. A caller can
 * therefore tell a header row from a member row by which field is set.
 */
package com.drabetro.cloud.changjiangribao.message.entity;

import com.drabetro.cloud.entities.AccountEntity;

import java.io.Serializable;
import java.util.List;

/**
 * From the server: a channel (channel_name) and its journalists (members). In the list shown,
 * a row is either a channel header (channel_name only) or one journalist (member).
 */
public class Journalist implements Serializable {
    private String channel_name;
    /**
     * The channel's members as received; rows built by the one-argument constructors leave this
     * null.
     */
    private List<AccountEntity> members;
    private AccountEntity member;

    public Journalist() {
    }

    public Journalist(String channel_name) {
        this.channel_name = channel_name;
    }

    public Journalist(AccountEntity member) {
        this.member = member;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public List<AccountEntity> getMembers() {
        return members;
    }

    public void setMembers(List<AccountEntity> members) {
        this.members = members;
    }

    public AccountEntity getMember() {
        return member;
    }

    public void setMember(AccountEntity member) {
        this.member = member;
    }
}
