// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.MsgService: the local message store of the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Stores the message; with notify, a message from someone else shows in the status bar when notifications are on. */
    void saveMessageToLocal(IMMessage message, boolean notify);

    /** One entry per conversation, newest first. */
    List<RecentContact> queryRecentContactsBlock();
}
