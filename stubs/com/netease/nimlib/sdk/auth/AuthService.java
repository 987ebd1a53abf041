// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.auth.AuthService: opens/closes the IM session (NimUIKit.login checks credentials).
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    void login(LoginInfo info);

    void logout();

    String getAccount();
}
