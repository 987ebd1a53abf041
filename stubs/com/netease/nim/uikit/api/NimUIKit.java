// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.api.NimUIKit: login against an account registry, and records the sessions it is asked to open.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.api.wrapper.UpdateCallback;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NimUIKit {
    /** Login error code for a wrong account or token. */
    public static final int CODE_PWD_ERROR = 302;
    /** Known IM accounts: account -> token (filled by tests or the server stand-in). */
    public static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();

    private static UIKitOptions options;
    private static UpdateCallback updateCallback;
    private static Session lastSession;

    /** A conversation screen UIKit was asked to open. */
    public static final class Session {
        public final String type;
        public final String id;
        public final IMMessage anchor;

        Session(String type, String id, IMMessage anchor) {
            this.type = type;
            this.id = id;
            this.anchor = anchor;
        }
    }

    /**
     * The context is ignored and only the options are stored, while the real UIKit's init uses the
     * context to set up its caches and services.
     */
    public static void init(Context ctx, UIKitOptions uiKitOptions) {
        options = uiKitOptions;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    /** Answers on the main thread: success when the token matches the registry, else CODE_PWD_ERROR. */
    public static void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The token is checked against the in-memory ACCOUNTS map, whereas the real UIKit
                // sends the login to the NIM server, which decides success or the error code.
                String token = info.getAccount() == null ? null : ACCOUNTS.get(info.getAccount());
                if (TextUtils.isEmpty(token) || !token.equals(info.getToken())) {
                    if (callback != null) {
                        callback.onFailed(CODE_PWD_ERROR);
                    }
                    return;
                }
                NIMClient.getService(AuthService.class).login(info);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Like the two methods below, this only records the request in lastSession and opens no
     * screen, unlike the real UIKit, which starts the conversation activity.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        lastSession = new Session("p2p", account, anchor);
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        lastSession = new Session("team", tid, anchor);
    }

    public static void startChatRoom(Context context, String roomId) {
        lastSession = new Session("chatroom", roomId, null);
    }

    public static Session lastSession() {
        return lastSession;
    }

    /** The stand-in has no message list whose revoke or forward menu a filter would trim. */
    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
    }

    public static void setUpdateCallback(UpdateCallback callback) {
        updateCallback = callback;
    }

    public static UpdateCallback getUpdateCallback() {
        return updateCallback;
    }
}
