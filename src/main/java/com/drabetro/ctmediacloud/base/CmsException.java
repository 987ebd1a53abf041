/*
 * Turns every request failure into one exception type. of() handles HTTP errors by reading the
 * error body, keeping it as info and taking its JSON message when there is one. Callers therefore
 * see the server's text rather than a bare status message.
 */
package com.drabetro.ctmediacloud.base;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failed request: info is the server's error body (JSON {"message": "..."}) when the server
 * answered with an error status, else null; throwable is what failed.
 */
public class CmsException extends Exception {
    private final String info;

    public CmsException(String message, String info, Throwable throwable) {
        super(message, throwable);
        this.info = info;
    }

    /** Wraps any failure; an HTTP error keeps the server's body as info and its message. */
    public static CmsException of(Throwable e) {
        // An existing CmsException is returned unchanged, so wrapping twice does not nest causes.
        if (e instanceof CmsException) {
            return (CmsException) e;
        }
        String info = null;
        // A null throwable yields a CmsException with no message, info or cause.
        String message = e == null ? null : e.getMessage();
        if (e instanceof HttpException && ((HttpException) e).response() != null
                && ((HttpException) e).response().errorBody() != null) {
            try {
                // info is set before parsing, so a body that is not JSON still reaches getInfo.
                // info stays null only if reading the body fails.
                info = ((HttpException) e).response().errorBody().string();
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(info);
                if (json != null && json.getString("message") != null) {
                    message = json.getString("message");
                }
            } catch (IOException | RuntimeException ignored) {
                // the body is not JSON: the status message stays
            }
        }
        return new CmsException(message, info, e);
    }

    public String getInfo() {
        return info;
    }

    public Throwable getThrowable() {
        return getCause();
    }
}
