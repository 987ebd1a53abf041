/*
 * Starts the Flutter runtime's initialization with the application context, so the activity passed
 * in is not held by it.
 */
package com.drabetro.cloud.changjiangribao.couqu;

import android.app.Activity;

import io.flutter.view.FlutterMain;

/**
 * Starts loading the Flutter engine when the home screen opens, so the CouQu pages open at once.
 */
public class CouquHelper {

    public static void init(Activity activity) {
        FlutterMain.startInitialization(activity.getApplicationContext());
    }
}
