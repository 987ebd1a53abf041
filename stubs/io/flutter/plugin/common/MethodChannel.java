// Stand-in for Flutter embedding io.flutter.plugin.common.MethodChannel: sends method calls, JSON-coded as {"method","args"}, over a messenger.
package io.flutter.plugin.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        try {
            // The call is coded as JSON here, unlike Flutter's default StandardMethodCodec, which
            // writes its own binary format.
            JSONObject call = new JSONObject().put("method", method).put("args", JSONObject.wrap(arguments));
            byte[] bytes = call.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.put(bytes);
            buffer.flip();
            messenger.send(name, buffer);
        } catch (JSONException e) {
            throw new IllegalArgumentException("cannot encode arguments of " + method, e);
        }
    }
}
