/*
 * Starts the chat SDK when the application process is created. It first stores the application as
 * the global context, then initializes the SDK with any saved credentials so a returning user is
 * logged in automatically. Only in the main process does it go on to set up pinyin search, the
 * UIKit, the notification toggle, and the session manager whose creation registers the online
 * status observer. Other processes of the app get only the context and the SDK init.
 */
package com.drabetro.cloud.changjiangribao.netease;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.changjiangribao.netease.chat.NimSessionManager;
import com.netease.nim.uikit.NeteaseCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.wrapper.UpdateCallback;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;

public class NimApplication extends Application {

    // 网易云信SDK以及UIKit入口

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // Order matters below: the global context must be set before NIMClient.init, because
        // getLoginInfo and the status bar config reach preferences and the package name through
        // it.
        super.onCreate();
        // 初始化全局上下文
        NeteaseCache.setContext(this);

        // SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
        NIMClient.init(this, getLoginInfo(), NimSdkOptions.createOptions(this));

        // Every step inside this block is skipped in non-main processes.
        if (NIMUtil.isMainProcess(this)) {
            // 注意：以下操作必须在主进程中进行
            // 1、UI相关初始化操作
            // 2、相关Service调用

            // 拼音检索初始化
            PinYin.init(this);
            PinYin.validate();

            // 初始化UIKit模块
            initUIKit();

            // 初始化消息提醒配置
            NIMClient.toggleNotification(NotificationPrefs.getNotificationToggle());

            // 踢出等在线状态的监听（在 NimSessionManager 创建时注册）
            NimSessionManager.getInstance();

            NimStateManager.getInstance().setActive(true);
        }
    }

    // 没有保存的账号和 token 时返回 null
    private LoginInfo getLoginInfo() {

        String account = NeteaseAccountStore.getAccount();
        String token = NeteaseAccountStore.getToken();

        // Both values must be non-empty; after logout the token is saved as "", so no LoginInfo is
        // built and no auto-login happens.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Only the cached account is lower-cased; LoginInfo receives the account exactly as
            // stored.
            NeteaseCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());

        // Both filters answer true for every message passed to them.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return true;
            }
        });
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return true;
            }
        });

        // Both callbacks hand off to NimSessionManager, which forwards announcements and room
        // entries to the app's own server.
        NimUIKit.setUpdateCallback(new UpdateCallback() {
            @Override
            public void addAnnouncement(String groupId, String content, String accid, String groupName) {
                NimSessionManager.getInstance().postNotice(groupId, content, accid, groupName);
            }

            @Override
            public void tjRoomIn(String tid) {
                NimSessionManager.getInstance().enterRoom(getApplicationContext(), tid);
            }
        });
    }

    /**
     * The UIKit cache directory is the shared storage path plus "/app", next to the SDK's own
     * "/nim" folder.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSdkOptions.getStoragePath(this) + "/app";
        return options;
    }

}
