/*
 * Does nothing when the view is null or the shared ImageLoader has not been initialised, so
 * callers need not check either. Otherwise the url and options go through unchanged.
 */
package com.drabetro.cloud.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a picture URL into an ImageView through the shared ImageLoader.
 */
public class ImageLoadHelper {

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        if (imageView == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
