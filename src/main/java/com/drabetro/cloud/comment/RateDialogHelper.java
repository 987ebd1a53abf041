/*
 * Shows a two-button dialog asking the user to rate the app. Both buttons save the current time
 * and a version code through SharePreferenceHelper. Rating saves 100 and then opens the market
 * page for this package; "later" saves 0. Other code reads the saved pair to decide whether and
 * when to ask again.
 */
package com.drabetro.cloud.comment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.SharePreferenceHelper;

/**
 * Asks the user to rate the app. Rating opens the app's page in the market and is never asked
 * again (version code 100 is the "done" mark the home screen checks); "later" asks again after
 * the home screen's week has passed.
 */
public class RateDialogHelper {

    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "done" mark is saved before the market is opened, so the user is not
                        // asked again even if no market app is found.
                        SharePreferenceHelper.saveLastRateTimeAndVersionCode(context, System.currentTimeMillis(), 100);
                        try {
                            // The market address is built from this app's own package name.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // no market app on this device
                        }
                    }
                })
                .setNegativeButton(R.string.rate_app_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving 0 with the current time restarts the wait before the next prompt.
                        SharePreferenceHelper.saveLastRateTimeAndVersionCode(context, System.currentTimeMillis(), 0);
                    }
                })
                .show();
    }
}
