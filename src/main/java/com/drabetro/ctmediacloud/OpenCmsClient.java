/*
 * Wraps the subscription of one request so a caller can stop it. cancel may be called any number
 * of times.
 */
package com.drabetro.ctmediacloud;

import rx.Subscription;

/**
 * Handle of one request in flight: cancel() stops it so its subscriber hears nothing more.
 */
public class OpenCmsClient {
    private final Subscription subscription;

    public OpenCmsClient(Subscription subscription) {
        this.subscription = subscription;
    }

    public void cancel() {
        // A null subscription, or one already unsubscribed, is skipped, so repeated cancels do
        // nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
