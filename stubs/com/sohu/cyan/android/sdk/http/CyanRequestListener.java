// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.http.CyanRequestListener: result of a Changyan request.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
    void onRequestSucceeded(T data);

    void onRequestFailed(CyanException error);
}
