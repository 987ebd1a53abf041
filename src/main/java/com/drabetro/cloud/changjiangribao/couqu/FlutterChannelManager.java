/*
 * Keeps a map from each Flutter view to its method channel, plus one view treated as current.
 * register must run for a view before invoke can reach it. Until then, calls to that view are
 * dropped without error.
 */
package com.drabetro.cloud.changjiangribao.couqu;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One method channel ("cjrb/couqu") per Flutter page. Messages for "the current page" (such as a
 * permission answer) go to the page shown last.
 */
public class FlutterChannelManager {
    public static final String CHANNEL = "cjrb/couqu";
    /**
     * Weak keys let a discarded view and its channel be collected without an explicit unregister.
     */
    private static final Map<FlutterView, MethodChannel> channels = new WeakHashMap<>();
    private static FlutterView currentView;

    public static void register(FlutterView view) {
        // Registering the same view again replaces its channel and makes that view current.
        channels.put(view, new MethodChannel(view, CHANNEL));
        currentView = view;
    }

    public static void setCurrentView(FlutterView view) {
        currentView = view;
    }

    /** Sends method(arguments) to the page of view; nothing happens for a view never registered. */
    public static void invoke(FlutterView view, String method, Object arguments) {
        MethodChannel channel = view == null ? null : channels.get(view);
        if (channel != null) {
            channel.invokeMethod(method, arguments);
        }
    }

    public static void onPermissionResult(String result) {
        invoke(currentView, "permissionResult", result);
    }
}
