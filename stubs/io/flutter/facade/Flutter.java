// Stand-in for Flutter add-to-app io.flutter.facade.Flutter: makes the FlutterView for a route.
package io.flutter.facade;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public final class Flutter {

    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        // The lifecycle is ignored here; Flutter's version ties the view to it.
        return new FlutterView(activity, initialRoute);
    }
}
