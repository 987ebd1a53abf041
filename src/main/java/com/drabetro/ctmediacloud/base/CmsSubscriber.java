/*
 * Routes every Rx event through a liveness check before the abstract callbacks. onError turns any
 * failure into the message from CmsException.of, which may be null.
 */
package com.drabetro.ctmediacloud.base;

import android.app.Activity;
import android.content.Context;

import rx.Subscriber;

/**
 * Receives one CMS answer on the main thread. Tied to the screen that asked: once that Activity
 * is finishing or destroyed, the answer is dropped. A failure arrives as the server's message.
 */
public abstract class CmsSubscriber<T> extends Subscriber<T> {
    protected Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String message);

    /** False once the Activity that asked is finishing or destroyed. */
    protected boolean isAlive() {
        // True for any context that is not an Activity, such as the application; an Activity
        // counts as alive only while it is neither finishing nor destroyed.
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    @Override
    public void onNext(T t) {
        if (isAlive()) {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isAlive()) {
            onFailure(CmsException.of(e).getMessage());
        }
    }

    @Override
    public void onCompleted() {
    }
}
