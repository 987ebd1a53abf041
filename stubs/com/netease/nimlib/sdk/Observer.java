// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.Observer: receives events the SDK pushes.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
