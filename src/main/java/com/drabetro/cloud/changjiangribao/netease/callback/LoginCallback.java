/*
 * Reports a chat login's outcome: success, a failure code, or an exception.
 */
package com.drabetro.cloud.changjiangribao.netease.callback;

public interface LoginCallback {
    void onSuccess();

    void onFailed(int code);

    void onException(Throwable exception);
}
