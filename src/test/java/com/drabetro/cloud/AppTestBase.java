/*
 * Base for the app's Robolectric tests. Before each test it resets the shared CMS server, clears
 * static app state left by earlier tests and traps main-thread crashes; after each test it drains
 * outstanding HTTP calls and fails on a trapped crash. Tests drive the app through helpers that
 * pump the main looper until a condition holds (waitFor and its variants), open screens the way
 * the app does (startHome, signIn, nextStarted) and read what is shown (visibleTexts, withText,
 * find). Network answers are handled only while the looper is pumped.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.api.CmsApiClient;
import com.drabetro.cloud.base.AppData;

import cms.CmsServer;
import cn.cjn.dmhp.R;
import de.greenrobot.event.EventBus;
import signin.LoginActivity;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs a test against the CMS stand-in on 127.0.0.1, fresh from its seed for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared across tests; startServer rebinds and resets it each time, so a subclass may seed it
     * with put or clear before opening screens.
     */
    protected static CmsServer server;
    /**
     * The last exception that reached this thread's uncaught handler; finishRequests fails the
     * test with it.
     */
    private static Throwable crash;

    @Before
    public void startServer() throws Exception {
        server = CmsServer.shared();
        // reset returns the data to its seed, so the puts and clears of an earlier test do not
        // carry over.
        server.reset();
        // An exception thrown on the main thread outside the test's own call (an answer handled
        // there): on a device the app would stop.
        crash = null;
        // The handler is installed on the test's own thread, the thread whose main looper waitFor
        // pumps.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
        // ButterKnife lets one click through per frame; a frame dropped at the last test's end
        // must not block this test's clicks.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the target; true reopens the click gate.
        enabled.setBoolean(null, true);
        // Screens of earlier tests are never destroyed: each test gets a bus of its own.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static instance nulled, the next EventBus.getDefault() builds a fresh bus, so
        // subscribers of old screens are not notified.
        bus.set(null, null);
        // The start data an earlier test's splash kept in memory is not this test's.
        AppData.getInstance().cleanAllData();
    }

    /** Lets the requests still under way answer within this test, not in the next one. */
    @After
    public void finishRequests() {
        // Draining comes first so that a failing answer of this test is handled now and recorded
        // in crash before the check.
        waitForAnswers();
        if (crash != null) {
            throw new AssertionError("the app crashed", crash);
        }
    }

    /** Waits until no request to the server is under way and their answers have been handled. */
    public static void waitForAnswers() {
        Dispatcher calls;
        try {
            Field retrofit = CmsApiClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            // The dispatcher is reached through CmsApiClient's private retrofit field, whose call
            // factory is the OkHttpClient.
            calls = ((OkHttpClient) ((Retrofit) retrofit.get(CmsApiClient.getInstance())).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int[] quiet = new int[1];
        // The running count must be zero on six polls in a row, each poll idling the looper. An
        // answer handled in one poll may start a new call, which resets the run: counts 0,0,1
        // reset it to 0, and only six zeros in a row return.
        waitFor(() -> (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) > 5);
    }

    /** Lets the main looper run until the condition holds (answers come from the server's thread). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. The condition is checked after every idle, so a condition that
        // holds at once returns before any sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task now due on the main looper, posted answers included, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The 10 ms pause lets background calls progress between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the text to show; lets frames pass, so that lists lay their rows out. */
    public static void waitForText(View root, String text) {
        waitFor(() -> {
            // Advances the looper clock by 20 ms per poll so that delayed frame callbacks run; a
            // plain idle leaves them waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return visibleTexts(root).contains(text);
        });
    }

    /** The next screen the activity started, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is answered
        // only once.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The home screen as SplashActivity opens it. */
    public static HomeCJRBAppActivity startHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeCJRBAppActivity home = Robolectric.buildActivity(HomeCJRBAppActivity.class, nextStarted(splash)).setup().get();
        // A single looper pass, so that work posted during setup runs before the screen is
        // returned.
        waitFor(() -> true);
        return home;
    }

    /** Signs the seeded member in on the sign-in screen that the intent opens (null: opened directly). */
    public static void signIn(Intent loginIntent) {
        signIn(loginIntent, "reader", "reader123");
    }

    public static void signIn(Intent loginIntent, String user, String password) {
        if (loginIntent == null) {
            loginIntent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        }
        // Guards against being handed the intent of another screen.
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.form_first)).setText(user);
        ((EditText) login.findViewById(R.id.form_second)).setText(password);
        login.findViewById(R.id.btn_confirm).performClick();
        // Sign-in counts as done once the screen finishes itself.
        waitFor(login::isFinishing);
    }

    /** Clicks the positive button of the latest alert dialog. */
    public static void clickPositive() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets what the click posted run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under the view, in tree order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view drops its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; an EditText counts too, since it is a TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first text view under the view whose text is text (null: none); MessageTest's skips hidden views. */
    static TextView withText(View view, String text) {
        // Unlike collect, this checks no visibility, so a hidden match is returned as well; the
        // search is depth-first, starting with the view itself.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under the view, the view itself included (null: none). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first fragment of the type with a view, among the manager's fragments and their children. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // Only fragments that have a host are searched into. A parent's own match is taken
            // before its children, and it must have a view.
            T child = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A map of the keys and values given in turn. */
    public static Map<String, Object> item(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments are read two at a time; a trailing key without a value is dropped, and every
        // key must be a String: item("a", 1, "b") gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
