/*
 * Carries one notice as two plain ints that are fixed at construction; there are no setters, so a
 * sent message cannot change.
 */
package com.drabetro.common;

/**
 * An EventBus message: a type (which part of the app it concerns) and a code (what happened).
 */
public class EventMessage {
    private int type;
    private int code;

    public EventMessage(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
