// Stand-in for NetEase Youliao SDK com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnPicSetGalleryCallback: gallery events.
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

public abstract class NNFOnPicSetGalleryCallback {

    public abstract void onBackClick(Context context);

    /** A related picture set was tapped; the gallery has no screen of its own to open it. */
    public void onPicSetClick(Context context, NNFNewsInfo info) {
    }
}
