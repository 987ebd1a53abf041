// Stand-in for Flutter embedding io.flutter.view.FlutterView: no Dart runs; keeps the route stack and records channel messages.
package io.flutter.view;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FlutterView extends FrameLayout implements BinaryMessenger {
    private final List<String> routes = new ArrayList<>();
    private final List<String> sentChannels = new ArrayList<>();
    private final List<ByteBuffer> sentMessages = new ArrayList<>();
    private final FlutterPluginRegistry pluginRegistry = new FlutterPluginRegistry();

    public FlutterView(Context context, String initialRoute) {
        super(context);
        routes.add(initialRoute == null ? "/" : initialRoute);
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    /** The route on top of the stack. */
    public String getRoute() {
        return routes.get(routes.size() - 1);
    }

    /** Pops the top route; the first route stays. */
    public void popRoute() {
        // Flutter's popRoute sends a pop message to the Dart navigator instead of changing a route
        // stack kept in the view.
        if (routes.size() > 1) {
            routes.remove(routes.size() - 1);
        }
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        // Messages are only recorded here; Flutter's view hands them to the engine for Dart to
        // receive.
        sentChannels.add(channel);
        sentMessages.add(message);
    }

    /** Channels of the messages sent to Dart, in order (see getSentMessages). */
    public List<String> getSentChannels() {
        return sentChannels;
    }

    public List<ByteBuffer> getSentMessages() {
        return sentMessages;
    }
}
