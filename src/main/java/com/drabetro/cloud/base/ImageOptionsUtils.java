/*
 * Builds DisplayImageOptions for the universal image loader from one private builder. That builder
 * uses a single drawable for the loading, empty and failed states, caches in memory and on disk,
 * and decodes as RGB_565. The public getters either build it as is or add a round displayer or a
 * wider bitmap config first.
 */
package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cn.cjn.dmhp.R;

/**
 * Display options for the image loader: memory + disk cached, with a placeholder.
 */
public class ImageOptionsUtils {

    /** Options whose loading, empty and failed image is the given drawable. */
    public static DisplayImageOptions getOptions(int placeholderRes) {
        return builder(placeholderRes).build();
    }

    /**
     * List thumbnails. The style number says which list asks; they all share the default
     * placeholder.
     */
    public static DisplayImageOptions getListOptions(int style) {
        return getOptions(R.drawable.loading_default_bg);
    }

    /** Round avatars. */
    public static DisplayImageOptions getHeadOptions() {
        // A corner radius of 1000 is more than half of most bitmap sizes, and canvas rounding
        // clamps it to half, so square avatars come out as circles.
        return builder(R.drawable.icon_default_avatar).displayer(new RoundedBitmapDisplayer(1000)).build();
    }

    /** Full-size poster pictures. */
    public static DisplayImageOptions getPosterOptions() {
        // This replaces the builder's RGB_565. ARGB_8888 uses 4 bytes per pixel instead of 2 and
        // keeps transparency, so a 1000x1000 poster takes about 4 MB in memory rather than 2 MB.
        return builder(R.drawable.loading_default_bg).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * RGB_565 stores 2 bytes per pixel and has no alpha channel, which halves the memory of list
     * and avatar bitmaps.
     */
    private static DisplayImageOptions.Builder builder(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
