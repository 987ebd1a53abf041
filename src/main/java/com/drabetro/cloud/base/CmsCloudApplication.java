/*
 * Sets up the process once at launch. The parent's onCreate runs first, then the app is registered
 * with AppManager and the stored wifi-only image switch is read. After that the universal image
 * loader is configured and CTMediaCloudRequest is pointed at the area site's id and secret.
 * initMediaCloudRequestConfig is public and static, so other code can run it again to apply
 * whatever site is stored at that moment.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.AppManager;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.changjiangribao.netease.NimApplication;
import com.drabetro.cloud.utils.FilteredImageDownloader;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: NetEase IM start-up (NimApplication), then the image loader and the CMS
 * request settings of the current area site.
 */
public class CmsCloudApplication extends NimApplication {
    /** Settings switch "load images on wifi only". */
    public static boolean isOnlyWifiLoadImage;

    @Override
    public void onCreate() {
        // The parent's start-up runs before any of the app's own set-up below.
        super.onCreate();
        AppManager.getAppManager().init(this);
        // Read once here. The value is false when the "isloadimage" key was never stored, and the
        // field keeps it until something assigns it again.
        isOnlyWifiLoadImage = XmlUtils.getInstance(this).getKeyBooleanValue("isloadimage", false);
        initImageLoader(this);
        initMediaCloudRequestConfig(this);
    }

    private static void initImageLoader(Context context) {
        // The loader is a process-wide singleton, so only the first configuration takes effect and
        // later calls return here.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        // The disk cache limit is 50 * 1024 * 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new FilteredImageDownloader(context, 5000, 20000))
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /** Points the CMS requests at the stored area site (id and secret). */
    public static void initMediaCloudRequestConfig(Context context) {
        CTMediaCloudRequest.getInstance().init(context, AreaSiteHelper.getSiteId(context), AreaSiteHelper.getSecret(context));
    }
}
