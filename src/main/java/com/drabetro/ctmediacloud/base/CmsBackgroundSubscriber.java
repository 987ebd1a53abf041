/*
 * Overrides only the liveness check, so answers and failures reach onSuccess and onFailure
 * whatever state the screen is in.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Like CmsSubscriber, but delivers the answer even when the screen that asked is finishing (for
 * work that outlives it: caches, counters, background loads).
 */
public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {

    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }

    @Override
    protected boolean isAlive() {
        return true;
    }
}
