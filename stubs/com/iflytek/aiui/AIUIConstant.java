// Stand-in for iFlytek AIUI SDK com.iflytek.aiui.AIUIConstant: the message, event and state codes of the agent.
package com.iflytek.aiui;

public class AIUIConstant {
    public static final int CMD_WRITE = 2;
    public static final int CMD_START = 5;
    public static final int CMD_STOP = 6;
    public static final int CMD_WAKEUP = 7;
    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WORKING = 3;
}
