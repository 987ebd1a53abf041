/*
 * Passes Rx events straight to the abstract callbacks with no screen check. A failure arrives raw,
 * not wrapped in CmsException.
 */
package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

/**
 * Receives one upload: onLoading(bytes sent, total bytes) while it runs, then the answer or the
 * failure.
 */
public abstract class UploadSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T data);

    public abstract void onLoading(long current, long total);

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }
}
