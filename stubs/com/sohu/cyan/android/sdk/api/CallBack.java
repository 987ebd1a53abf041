// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.api.CallBack: result of a Changyan login.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {
    void success();

    void error(CyanException e);
}
