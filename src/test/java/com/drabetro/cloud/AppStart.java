/*
 * Runs the app's launch path with no assertions: the splash screen first, then the home screen
 * built from the intent the splash started, printing each screen's visible texts. It fails only on
 * a timeout or on a crash that the base class traps.
 */
package com.drabetro.cloud;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start under Robolectric as its host: the CMS stand-in, then SplashActivity through the
 * app's Application class, then the home screen it opens; prints what the screen shows.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        Intent next = nextStarted(splash);
        Activity home = Robolectric.buildActivity(HomeCJRBAppActivity.class, next).setup().get();
        // One pass of the main looper, so that answers already received are shown before printing.
        waitFor(() -> true);
        print(home);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
