// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.api.wrapper.MessageRevokeTip: text shown for a revoked message.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.NeteaseCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {

    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String self = NeteaseCache.getAccount();
        if (revokeAccount != null && revokeAccount.equalsIgnoreCase(self)) {
            return "你撤回了一条消息";
        }
        if (item.getSessionType() == SessionTypeEnum.P2P) {
            return "对方撤回了一条消息";
        }
        String who = revokeAccount != null ? revokeAccount : item.getFromAccount();
        // A team member is named by the raw account, where the UIKit shows the member's display
        // name.
        return who + "撤回了一条消息";
    }
}
