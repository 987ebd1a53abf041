// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.MessageBuilder: creates messages sent by the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new TextMessage(sessionId, sessionType, NIMClient.getService(AuthService.class).getAccount(), text);
    }

    /**
     * Messages from the NIM SDK also carry a unique id, a message type and a send status; this
     * stub's text message keeps only session, sender, text and creation time.
     */
    private static class TextMessage implements IMMessage {
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private String fromAccount;
        private final String content;
        private final long time = System.currentTimeMillis();

        TextMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, String content) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.fromAccount = fromAccount;
            this.content = content;
        }

        public String getSessionId() {
            return sessionId;
        }

        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        public String getFromAccount() {
            return fromAccount;
        }

        public void setFromAccount(String account) {
            fromAccount = account;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }
    }
}
