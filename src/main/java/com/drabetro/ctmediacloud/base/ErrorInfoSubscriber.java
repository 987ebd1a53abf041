/*
 * Unlike CmsSubscriber, it checks no screen state, so callbacks run even after the Activity that
 * asked has finished.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Receives one CMS answer on the main thread; a failure arrives whole, as a CmsException whose
 * info is the server's error body.
 */
public abstract class ErrorInfoSubscriber<T> extends Subscriber<T> {
    protected Context context;

    public ErrorInfoSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // CmsException.of returns an existing CmsException as it is and wraps anything else, so
        // onFailure always gets that type.
        onFailure(CmsException.of(e));
    }

    @Override
    public void onCompleted() {
    }
}
