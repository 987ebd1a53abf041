// Stand-in for Flutter embedding io.flutter.view.FlutterMain: engine start-up (no engine here; only remembers that it was asked).
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
    private static boolean initialized;

    public static void startInitialization(Context applicationContext) {
        initialized = true;
    }

}
