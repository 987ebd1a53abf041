// Stand-in for Flutter embedding io.flutter.view.FlutterMain: engine start-up (no engine here; nothing to start).
package io.flutter.view;

import android.content.Context;

public class FlutterMain {

    /**
     * The body is empty here; Flutter's version loads the engine's native library and prepares its
     * resources.
     */
    public static void startInitialization(Context applicationContext) {
    }
}
