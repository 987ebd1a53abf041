// Stand-in for Flutter embedding io.flutter.app.FlutterPluginRegistry: passes activity results to the plugins' listeners.
package io.flutter.app;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class FlutterPluginRegistry {
    private final List<ActivityResultListener> listeners = new ArrayList<>();

    public interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        listeners.add(listener);
    }

    /** True when a listener handled the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultListener listener : listeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
