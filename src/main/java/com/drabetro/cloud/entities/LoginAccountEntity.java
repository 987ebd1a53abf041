/*
 * Event bean with public fields. The no-argument constructor leaves isSuccess false and the other
 * fields null, while the three-argument constructor sets all of them at once.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

import java.io.Serializable;

/** Posted on EventBus when a sign-in ends; loginType says which action asked for it. */
public class LoginAccountEntity implements Serializable {
    public boolean isSuccess;
    public LoginType loginType;
    public AccountEntity account;

    public LoginAccountEntity() {
    }

    public LoginAccountEntity(boolean isSuccess, LoginType loginType, AccountEntity account) {
        this.isSuccess = isSuccess;
        this.loginType = loginType;
        this.account = account;
    }
}
