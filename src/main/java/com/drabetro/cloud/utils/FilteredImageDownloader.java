package com.drabetro.cloud.utils;

import android.content.Context;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.IOException;
import java.io.InputStream;

/**
 * 流量加载图片时候不加载图片
 */
public class FilteredImageDownloader extends BaseImageDownloader {

    public FilteredImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }


    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        // On mobile data with the wifi-only setting on, null is returned so nothing is fetched
        // from the network. Local files, the disk cache and drawables still load.
        if (!AppUtil.isWifi(this.context) && CmsCloudApplication.isOnlyWifiLoadImage && (Scheme.ofUri(imageUri) == Scheme.HTTP || Scheme.ofUri(imageUri) == Scheme.HTTPS)) {
            return null;
        }
        return super.getStream(imageUri, extra);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        // Repeats the check for callers that reach this method directly.
        if (!AppUtil.isWifi(this.context) && CmsCloudApplication.isOnlyWifiLoadImage) {
            return null;
        }
        return super.getStreamFromOtherSource(imageUri, extra);
    }
}
