// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.NIMClient: login state, status observers, notification settings and local messages, in memory.
package com.netease.nimlib.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationOn = true;
    private static StatusBarNotificationConfig notificationConfig;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String account;
    private static final List<Observer<StatusCode>> STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    /**
     * Messages are kept only in memory, one list per account, so they are lost with the process,
     * unlike the SDK, which stores them in a local database.
     */
    private static final Map<String, List<IMMessage>> MESSAGES = new HashMap<>();
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(AuthServiceObserver.class, new AuthServiceObserver() {
            @Override
            public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
                STATUS_OBSERVERS.remove(observer);
                if (register) {
                    STATUS_OBSERVERS.add(observer);
                }
            }
        });
        SERVICES.put(AuthService.class, new AuthService() {
            @Override
            public void login(LoginInfo info) {
                // Login goes straight to LOGINED with no server round trip, whereas the real SDK
                // connects asynchronously and can end in other statuses such as PWD_ERROR.
                setStatus(StatusCode.LOGINING, info.getAccount());
                setStatus(StatusCode.LOGINED, info.getAccount());
            }

            @Override
            public void logout() {
                setStatus(StatusCode.UNLOGIN, null);
            }

            @Override
            public String getAccount() {
                return account;
            }
        });
        SERVICES.put(MsgService.class, new MsgService() {
            @Override
            public void saveMessageToLocal(IMMessage message, boolean notify) {
                if (account == null) {
                    throw new IllegalStateException("not logged in");
                }
                messagesOf(account).add(message);
                if (notify && notificationOn && notificationConfig != null && context != null
                        && !account.equals(message.getFromAccount())) {
                    showNotification(message);
                }
            }

            @Override
            public List<RecentContact> queryRecentContactsBlock() {
                Map<String, Contact> contacts = new LinkedHashMap<>();
                if (account != null) {
                    for (IMMessage message : messagesOf(account)) {
                        String key = message.getSessionType() + "/" + message.getSessionId();
                        Contact contact = contacts.computeIfAbsent(key, k -> new Contact());
                        if (contact.last == null || message.getTime() >= contact.last.getTime()) {
                            contact.last = message;
                        }
                        // Every message from another account counts as unread, and nothing here
                        // ever resets the count, unlike the SDK, whose unread counts drop once a
                        // conversation is read.
                        if (!account.equals(message.getFromAccount())) {
                            contact.unread++;
                        }
                    }
                }
                List<RecentContact> result = new ArrayList<RecentContact>(contacts.values());
                Collections.sort(result, (a, b) -> Long.compare(b.getTime(), a.getTime()));
                return result;
            }
        });
    }

    public static void init(Context ctx, LoginInfo info, SDKOptions opts) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        options = opts;
        if (opts != null && opts.statusBarNotificationConfig != null) {
            notificationConfig = opts.statusBarNotificationConfig;
        }
        // saved credentials log in automatically
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusCode getStatus() {
        return status;
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no NIM service " + clazz.getName());
        }
        return clazz.cast(service);
    }

    private static void setStatus(StatusCode code, String newAccount) {
        account = newAccount;
        status = code;
        for (Observer<StatusCode> observer : STATUS_OBSERVERS) {
            observer.onEvent(code);
        }
    }

    private static List<IMMessage> messagesOf(String owner) {
        return MESSAGES.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    private static void showNotification(IMMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String nick = message.getFromAccount();
        String content = null;
        if (options != null && options.userInfoProvider != null) {
            String name = options.userInfoProvider.getDisplayNameForMessageNotifier(nick, message.getSessionId(), message.getSessionType());
            nick = name != null ? name : nick;
        }
        if (options != null && options.messageNotifierCustomization != null) {
            content = options.messageNotifierCustomization.makeNotifyContent(nick, message);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "nim_message")
                .setSmallIcon(notificationConfig.notificationSmallIconId)
                .setColor(notificationConfig.notificationColor)
                .setContentTitle(nick)
                .setContentText(content != null ? content : message.getContent())
                .setAutoCancel(true);
        if (notificationConfig.notificationEntrance != null) {
            Intent intent = new Intent(context, notificationConfig.notificationEntrance);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(message.getSessionId().hashCode(), builder.build());
    }

    private static class Contact implements RecentContact {
        IMMessage last;
        int unread;

        public String getContactId() {
            return last.getSessionId();
        }

        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        public String getContent() {
            return last.getContent();
        }

        public long getTime() {
            return last.getTime();
        }

        public int getUnreadCount() {
            return unread;
        }
    }
}
