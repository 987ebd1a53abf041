// Stand-in for Flutter embedding io.flutter.plugin.common.BinaryMessenger: channel messages from host to Dart.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /**
     * Only send exists here; Flutter's interface also has a send with a reply and
     * setMessageHandler.
     */
    void send(String channel, ByteBuffer message);
}
