/*
 * Builds the SDKOptions that NimApplication passes to NIMClient.init. createOptions fills storage,
 * notification, attachment and receipt settings, then adds server and push configuration from
 * helper methods. The status bar config merges any saved preferences with freshly built defaults
 * and saves the result. The defaults are also cached in NeteaseCache, where NimSessionManager
 * later falls back to them. getStoragePath is shared with NimApplication, which uses it for the
 * UIKit cache directory.
 */
package com.drabetro.cloud.changjiangribao.netease;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.SplashActivity;
import com.netease.nim.uikit.NeteaseCache;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * Package-private; only classes in this package can reach these helpers.
 */
class NimSdkOptions {
    static SDKOptions createOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。
        applyStatusBarConfig(options);

        // 配置保存图片，语音，文件，日志等数据的目录
        options.sdkStorageRootPath = getStoragePath(context) + "/nim";

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(context);

        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = notifierCustomization;

        //消息已读回执
        options.sessionReadAck = true;

        options.animatedImageThumbnailEnabled = true;

        options.asyncInitSDK = true;

        options.reducedIM = false;

        options.checkManifestConfig = false;
        options.enableTeamMsgAck = true;

        options.shouldConsiderRevokedMessageUnreadCount = true;

        // 配置 appKey 和服务器地址
        applyServerConfig(options);

        //配置第三方推送
        options.mixPushConfig = buildMixPushConfig();

        return options;
    }

    /**
     * Prefers the canonical path of the external cache directory. It falls back to the external
     * storage root plus "/" plus the package name when that directory is null, resolving it throws
     * IOException, or the result is empty. For package p, the fallback is "<external storage>/p".
     */
    static String getStoragePath(Context context) {
        String path = null;
        try {
            // getExternalCacheDir returns null when external storage is unavailable; path then
            // stays null and the fallback applies.
            if (context.getExternalCacheDir() != null)
                path = context.getExternalCacheDir().getCanonicalPath();
        } catch (IOException e) {
            // The exception is only logged; path stays null, so the fallback below is used.
            e.printStackTrace();
        }
        return TextUtils.isEmpty(path) ? (Environment.getExternalStorageDirectory() + "/" + context.getPackageName()) : path;
    }

    /**
     * Values from NimServerConfig override the options only when present; an empty app key or null
     * addresses leave those fields untouched.
     */
    private static void applyServerConfig(SDKOptions options) {
        String appKey = NimServerConfig.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            options.appKey = appKey;
        }
        ServerAddresses addresses = NimServerConfig.getServerAddresses();
        if (addresses!=null) {
            options.serverConfig = addresses;
        }
    }

    private static void applyStatusBarConfig(SDKOptions options) {
        StatusBarNotificationConfig config = buildStatusBarConfig();

        // 已保存的配置优先，入口、折叠和颜色取默认配置
        StatusBarNotificationConfig configPref = NotificationPrefs.getStatusConfig();
        // A saved config keeps its user-set fields, but entrance, folding and color always come
        // from the fresh defaults, so edits to those in buildStatusBarConfig reach users with
        // older saved preferences.
        if (configPref != null) {

            configPref.notificationEntrance = config.notificationEntrance;
            configPref.notificationFolded = config.notificationFolded;
            configPref.notificationColor = config.notificationColor;
            config = configPref;
        }

        // 保存config
        NotificationPrefs.saveStatusConfig(config);
        options.statusBarNotificationConfig = config;
    }

    private static StatusBarNotificationConfig buildStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = SplashActivity.class;
        // The sound set below is an android.resource URI for res/raw/msg in this package, built
        // through NeteaseCache's context.
        config.notificationSmallIconId = R.drawable.ic_launcher;

        //通知栏颜色
        config.notificationColor = Color.parseColor("#ff3a9efb");

        //通知栏声音
        config.notificationSound = "android.resource://" + NeteaseCache.getContext().getPackageName() + "/raw/msg";
        //把长文本折叠
        config.notificationFolded = true;
        // LED is green, on for 1000 ms, then off for 1500 ms.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        // This cached copy holds the unmerged defaults; refreshNotificationConfig in
        // NimSessionManager uses it when no config has been saved.
        NeteaseCache.setNotificationConfig(config);
        return config;
    }


    /**
     * A static field, so it is created when the class initializes, before createOptions first
     * reads it; only the revoke tip is customized, through MessageRevokeTip.
     */
    private static MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用默认文案
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            return MessageRevokeTip.getRevokeTipContent(item, revokeAccount);
        }
    };


    /**
     * Configures four push channels; two get an app id, a key and a certificate name, and two get
     * a certificate name only.
     */
    private static MixPushConfig buildMixPushConfig() {
        // 第三方推送配置
        MixPushConfig config = new MixPushConfig();
        // 小米推送
        config.xmAppId = "YOUR_XM_APP_ID";
        config.xmAppKey = "YOUR_XM_APP_KEY";
        config.xmCertificateName = "DEMO_MI_PUSH";
        // 华为推送
        config.hwCertificateName = "DEMO_HW_PUSH";
        // 魅族推送
        config.mzAppId = "YOUR_MZ_APP_ID";
        config.mzAppKey = "YOUR_MZ_APP_KEY";
        config.mzCertificateName = "DEMO_MZ_PUSH";
        // FCM推送
        config.fcmCertificateName = "DEMO_FCM_PUSH";
        return config;
    }
}
