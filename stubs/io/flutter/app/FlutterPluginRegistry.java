// Stand-in for Flutter embedding io.flutter.app.FlutterPluginRegistry: no plugins here, so no activity result is handled.
package io.flutter.app;

import android.content.Intent;

public class FlutterPluginRegistry {

    /** True when a plugin handled the result; there are none. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false here, while Flutter's registry asks each registered activity-result
        // listener and returns true if one handled the result.
        return false;
    }
}
