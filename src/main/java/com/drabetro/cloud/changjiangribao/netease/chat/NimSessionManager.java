/*
 * Central point for chat login state and for opening chat screens. It is a lazily created
 * singleton whose constructor registers an online status observer; NimApplication creates it in
 * the main process. Each session-opening method runs ensureLoggedIn, which requires an app login
 * and the user's chat credentials, then logs in through the UIKit unless a token is already
 * stored. A successful login stores the credentials, refreshes notification settings and posts
 * status event 1. logout blanks the token and posts event 2; the observer triggers logout when the
 * SDK reports it will not log in again by itself.
 */
package com.drabetro.cloud.changjiangribao.netease.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.changjiangribao.netease.NeteaseAccountStore;
import com.drabetro.cloud.changjiangribao.netease.NotificationPrefs;
import com.drabetro.cloud.changjiangribao.netease.callback.LoginCallback;
import com.drabetro.cloud.changjiangribao.netease.entity.EBNeteaseLoginStatus;
import com.drabetro.cloud.changjiangribao.netease.entity.NeteaseInfo;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.netease.nim.uikit.NeteaseCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

public class NimSessionManager {
    /**
     * Set on the first getInstance call; since construction registers the observer, each instance
     * registers once.
     */
    public static NimSessionManager instance;

    public static NimSessionManager getInstance() {
        if (instance == null) {
            instance = new NimSessionManager();
        }
        return instance;
    }

    private NimSessionManager() {
        observeOnlineStatus(true);
    }

    /**
     * With no app login it opens the login screen and returns without calling the callback; a null
     * NeteaseInfo also ends here without a callback.
     */
    public void ensureLoggedIn(Activity activity, final LoginCallback callback) {
        if (!ActivityUtils.isLogin(activity)) {
            ActivityUtils.startLoginActivity(activity, LoginType.LOGIN);
            return;
        }
        NeteaseInfo neteaseInfo = AccountUtils.getNeteaseInfo(activity);
        if (neteaseInfo != null) {
            imLogin(neteaseInfo.getAccid(), neteaseInfo.getToken(), callback);
        }
    }

    private void imLogin(final String accid, final String token, final LoginCallback callback) {
        // A stored non-empty token counts as logged in, so the callback fires at once with no
        // network call; with a null callback the login request is still sent.
        if (isLoggedIn() && callback != null) {
            callback.onSuccess();
            return;
        }
        LoginInfo loginInfo = new LoginInfo(accid, token);
        NimUIKit.login(loginInfo, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                NeteaseCache.setAccount(accid);
                // Credentials are saved only on success, so a failed attempt leaves the previous
                // account and token in place.
                saveCredentials(accid, token);
                // 初始化消息提醒
                refreshNotificationConfig();
                if (callback != null) {
                    callback.onSuccess();
                }
                // Event code 1 marks login; logout posts code 2.
                EventBus.getDefault().post(new EBNeteaseLoginStatus(1));
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * If no status config has been saved yet, the defaults cached by NimSdkOptions are used and
     * saved, so later calls read them from preferences.
     */
    private void refreshNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(NotificationPrefs.getNotificationToggle());
        // 更新配置项
        StatusBarNotificationConfig notificationConfig = NotificationPrefs.getStatusConfig();
        if (notificationConfig == null) {
            notificationConfig = NeteaseCache.getNotificationConfig();
            NotificationPrefs.saveStatusConfig(notificationConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(notificationConfig);
    }

    /**
     * Only the token decides; logout sets it to "", which turns this false while the stored
     * account remains.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(NeteaseAccountStore.getToken());
    }

    private void saveCredentials(String account, String token) {
        NeteaseAccountStore.saveAccount(account);
        NeteaseAccountStore.saveToken(token);
    }

    public void logout() {
        // Blanking the token also stops auto-login on the next start, since getLoginInfo in
        // NimApplication requires a non-empty token.
        NeteaseAccountStore.saveToken("");
        NimUIKit.logout();
        NeteaseCache.clear();
        DropManager.getInstance().destroy();
        EventBus.getDefault().post(new EBNeteaseLoginStatus(2));
    }

    public void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /**
     * The context is cast to Activity for ensureLoggedIn, so callers must pass an Activity; any
     * other Context throws ClassCastException.
     */
    public void startP2PSession(final Context context, final String account, final IMMessage anchor) {
        ensureLoggedIn((Activity) context, new LoginCallback() {
            @Override
            public void onSuccess() {
                NimUIKit.startP2PSession(context, account, anchor);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                // The exception's message is shown to the user as a toast.
                ToastUtils.show(context, exception.getMessage());
            }
        });
    }

    public void startTeamSession(Context context, String account) {
        startTeamSession(context, account, null);
    }

    public void startTeamSession(final Context context, final String account, final IMMessage anchor) {
        ensureLoggedIn((Activity) context, new LoginCallback() {
            @Override
            public void onSuccess() {
                NimUIKit.startTeamSession(context, account, anchor);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.show(context, exception.getMessage());
            }
        });
    }

    public void startChatRoom(final Context context, final String roomId) {
        ensureLoggedIn((Activity) context, new LoginCallback() {
            @Override
            public void onSuccess() {
                NimUIKit.startChatRoom(context, roomId);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.show(context, exception.getMessage());
            }
        });
    }

    /**
     * Only codes for which wontAutoLogin() is true reach onStatusChanged; all others are ignored.
     */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                onStatusChanged(code);
            }
        }
    };

    /**
     * Every code passed in leads to the same full logout; the code itself is not inspected.
     */
    private void onStatusChanged(StatusCode code) {
        logout();
    }

    /**
     * true registers and false unregisters; the constructor is the only caller and passes true.
     */
    private void observeOnlineStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    //网易云信
    public void postNotice(String groupId, String content, String accid, String groupName) {
        // No callback is passed, so the server's response is not handled here.
        CTMediaCloudRequest.getInstance().addNotice(groupId, content, accid, groupName, String.class, null);
    }

    public void enterRoom(Context context, String tid) {
        // Sends the team id with the current member id taken from AccountUtils.
        CTMediaCloudRequest.getInstance().tjRoomIn(tid, AccountUtils.getMemberId(context), String.class, null);
    }
}
