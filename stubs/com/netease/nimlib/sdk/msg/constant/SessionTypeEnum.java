// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.constant.SessionTypeEnum: kind of conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
