package com.drabetro.common;

/**
 * An EventBus message: a type (which part of the app it concerns) and a code (what happened).
 */
public class EventMessage {
    private int type;
    private int code;
    private Object data;

    public EventMessage(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public EventMessage(int type, int code, Object data) {
        this(type, code);
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
