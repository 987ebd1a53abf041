/*
 * Keeps the current area site id and secret in static fields and in XmlUtils preferences, and
 * switches the app to another site. switchArea saves the new values and calls resetAppData. That
 * method shows a progress dialog and rebinds a logged-in account to the site. A background thread
 * then clears caches, files and AppData, saves the site again, dismisses the dialog and restarts
 * the app at SplashActivity. The isSite checks read only the static siteId, so they give a correct
 * answer only after getSiteId or saveArea has filled it.
 */
package com.drabetro.cloud.changjiangribao.list.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ClearDataUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

/**
 * @Description: 切换地方站
 */

public class AreaSiteHelper {
    /**
     * Null until saveArea or getSiteId runs; the getters overwrite these values with the stored
     * ones.
     */
    public static String siteId;
    public static String secret;


    public static void saveArea(Context context, String siteId, String secret) {
        AreaSiteHelper.siteId = siteId;
        AreaSiteHelper.secret = secret;
        XmlUtils.getInstance(context).saveKey("current_area_site_id", siteId);
        XmlUtils.getInstance(context).saveKey("current_area_secret", secret);
    }

    public static String getSiteId(Context context) {
        // Reads the preference on every call, returning the given default when nothing is stored,
        // and caches the result in the static field.
        siteId = XmlUtils.getInstance(context).getKeyStringValue("current_area_site_id", "10023");
        return siteId;
    }

    public static String getSecret(Context context) {
        secret = XmlUtils.getInstance(context).getKeyStringValue("current_area_secret", "YOUR_AREA_SECRET");
        return secret;
    }

    public static void switchArea(Context context, String siteId, String secret) {
        saveArea(context, siteId, secret);
        resetAppData(context, siteId, secret);
    }

    public static void resetAppData(Context context, String siteId, String secret) {
        Dialog dialog = DialogUtils.getInstance(context).createProgressDialog(null);
        // If the dialog is already showing, a reset is in progress, so a second call returns at
        // once instead of starting another clearing thread.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        dialog.show();
        //更改账户的siteid
        if (AccountUtils.isLogin(context)) {
            // Only a logged-in account is moved to the new site; null is passed as the subscriber.
            CTMediaCloudRequest.getInstance().userBindSiteInfo(AccountUtils.getMemberId(context), siteId, null);
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                CTMediaCloudRequest.getInstance().clearCacheTimePrefs();
                ClearDataUtils.clearExternalCache(context);
                ClearDataUtils.clearFiles(context);
                ClearDataUtils.clearInternalCache(context);
                ClearDataUtils.deleteDir(context.getCacheDir());
                AppData.getInstance().cleanAllData();
                // Saved again after every clear step has run, so the new site id and secret are
                // written after the data clearing.
                AreaSiteHelper.saveArea(context, siteId, secret);
                dialog.dismiss();
                restartApp(context);
            }
        };
        thread.start();
    }

    public static void restartApp(Context context) {
        // Only an Activity context can be finished; any other context just starts the splash
        // screen.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Intent i = new Intent(context, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        // Runs after the new site has been saved, so the request setup is rebuilt with the values
        // now in preferences.
        CmsCloudApplication.initMediaCloudRequestConfig(context.getApplicationContext());
    }

    public static boolean isSite10006() {
        // The constant goes first, so a null siteId returns false instead of throwing.
        return "10006".equals(siteId);
    }

    public static boolean isSite10001() {
        return "10001".equals(siteId);
    }

    public static boolean isSite10004() {
        return "10004".equals(siteId);
    }
}
