/*
 * Plain constants with no data; callers tell the waiting screens apart by the constant alone.
 */
package com.drabetro.cloud.listener;

/**
 * Why the sign-in screen was opened, so the screen that asked can go on after a sign-in.
 */
public enum LoginType {
    LOGIN,
    MYCOMMENT,
    MYEXCHANGE,
    MYBUDING,
    REPLYCOMMENT,
    MESSAGE_AT_MINE,
    MESSAGE_COMMENT,
    MESSAGE_ZAN,
    PAO_QUAN_POST,
    PAO_QUAN_COMPLAINTS,
    XIANDA_ASK_QUSETION,
    XIANDA_INVITE_ANSWER,
    XIANDA_ONLINE,
    XIANDA_WRITE_ANSWER
}
