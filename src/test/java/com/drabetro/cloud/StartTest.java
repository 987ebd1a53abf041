/*
 * Robolectric tests of start-up against the test server. The home's bottom tabs are built from the
 * server's "menu" collection. A splash video keeps the home from opening until the video has
 * played its full length. The back key first closes the panels that are open, then steps back
 * through the page's web history, and only after that finishes the home. Each test edits the
 * shared server's collections before it starts the screens, then checks the views the app built
 * from them.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.views.SplashVideoView;
import com.drabetro.cloud.views.TabItemGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.cjn.dmhp.R;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsSplashThenHomeWithTheServersMenuAsTabs() {
        // list hands back copies, so the first entry is renamed on the copy and only reaches the
        // server by clearing the collection and putting every entry back in its old order.
        List<java.util.Map<String, Object>> menu = server.list("menu");
        menu.get(0).put("name", "头条");
        server.clear("menu");
        for (java.util.Map<String, Object> entry : menu) {
            server.put("menu", entry);
        }
        HomeCJRBAppActivity home = startHome();
        TabItemGroup tabs = home.findViewById(R.id.hometab_itemgroup);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // A tab may hold several text views, so its visible texts are joined into one string
            // to compare against a single name.
            names.add(String.join("", visibleTexts(tabs.getChildAt(i))));
        }
        // Five tabs are expected, but only those at 0, 1, 3 and 4 are compared by name.
        assertEquals(5, names.size());
        assertEquals("头条", names.get(0));
        assertEquals("视频", names.get(1));
        assertEquals(home.getString(R.string.message), names.get(3));
        assertEquals(home.getString(R.string.me), names.get(4));
    }

    @Test
    public void aSplashVideoPlaysToItsEndThenTheHomeOpens() {
        String video = server.url() + "splash.mp4";
        java.util.Map<String, Object> splashData = server.list("splash").get(0);
        splashData.put("video", video);
        server.clear("splash");
        server.put("splash", splashData);
        // the video's length, as the device reads it from the file
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashVideoView player = splash.findViewById(R.id.splash_video);
        // waitForAnswers lets any pending server replies run, so a home started by them would show
        // up in the null check that follows.
        waitFor(player::isPlaying);
        waitForAnswers();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Idling the main looper for 3 seconds matches the 3000 ms the device reads as the video's
        // length, so the video ends and the home is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(player.isPlaying());
        assertEquals(HomeCJRBAppActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void backClosesMenuThenSitePanelThenPageThenLeaves() {
        HomeCJRBAppActivity home = startHome();
        View menuPanel = home.findViewById(R.id.mhby_layout);
        View sitePanel = home.findViewById(R.id.site_layout);
        // The site panel is opened first and the menu panel over it, so each back press is
        // expected to close the topmost one.
        home.findViewById(R.id.home_city).performClick();
        waitFor(() -> sitePanel.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.bottom_center_btn).performClick();
        assertEquals(View.VISIBLE, menuPanel.getVisibility());
        assertTrue(back(home));
        assertEquals(View.GONE, menuPanel.getVisibility());
        assertEquals(View.VISIBLE, sitePanel.getVisibility());
        assertTrue(back(home));
        assertEquals(View.GONE, sitePanel.getVisibility());

        TabItemGroup tabs = home.findViewById(R.id.hometab_itemgroup);
        tabs.selectItem(2);
        waitFor(() -> find(home.findViewById(R.id.home_container), WebView.class) != null);
        WebView page = find(home.findViewById(R.id.home_container), WebView.class);
        // Two history entries make the page able to go back, so the next back press calls goBack
        // once instead of leaving the home.
        shadowOf(page).pushEntryToHistory(server.url() + "a");
        shadowOf(page).pushEntryToHistory(server.url() + "b");
        assertTrue(back(home));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(home.isFinishing());

        // Once the page has been stepped back, a first back press with nothing else open still
        // keeps the home, and only a second one finishes it.
        assertTrue(back(home));
        assertFalse(home.isFinishing());
        assertTrue(back(home));
        assertTrue(home.isFinishing());
    }

    /**
     * The result is onKeyDown's own: true means the home handled the back key.
     */
    private static boolean back(HomeCJRBAppActivity home) {
        return home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
