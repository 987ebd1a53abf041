// Stand-in for NetEase Youliao SDK com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback: share taps.
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import java.util.Map;

public interface NNFOnShareCallback {
    /** shareInfo has "url", "iconUrl", "title" and "summary"; shareType 0 = friends, 1 = moments. */
    void onWebShareClick(Map<String, String> shareInfo, int shareType);
}
