/*
 * Wraps a named Flutter call: search sends the keyword to the page of the given view through
 * FlutterChannelManager.
 */
package com.drabetro.cloud.changjiangribao.couqu;

import io.flutter.view.FlutterView;

/**
 * Calls the CouQu Flutter pages understand.
 */
public class CouQuChannel {

    public static void search(FlutterView view, String keyword) {
        FlutterChannelManager.invoke(view, "search", keyword);
    }
}
