// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.uinfo.UserInfoProvider: names users in notifications.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface UserInfoProvider {
    String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType);
}
