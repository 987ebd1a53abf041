// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.business.session.module.MsgForwardFilter: which messages cannot be forwarded.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
