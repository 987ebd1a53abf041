/*
 * Robolectric tests of the news tab's extras, run on a tall 360x1200dp screen so more rows lay out
 * at once. They reuse NewsListTest's helpers: page switches the tab's pager, row polls a list for
 * a row with a text, and news builds a server item. The server lists oa_subscriptions,
 * not_interested and site_bindings hold what the app posted, and the tests assert on them.
 * followButton is looked up again on each check, because the account row's views can be rebuilt
 * after a reload.
 */
package com.drabetro.cloud;

import static com.drabetro.cloud.NewsListTest.news;
import static com.drabetro.cloud.NewsListTest.page;
import static com.drabetro.cloud.NewsListTest.pullDown;
import static com.drabetro.cloud.NewsListTest.row;
import static com.drabetro.cloud.NewsListTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.zt.player.CTUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import cn.cjn.dmhp.R;
import signin.LoginActivity;

/** The news tab's follow page, official account rows, "not interested" and the area site switch. */
@Config(qualifiers = "w360dp-h1200dp")
public class NewsExtrasTest extends AppTestBase {

    @Test
    public void followPageAsksForSignInThenListsFollowedAccountsNews() {
        // The subscription is seeded before start so the follow page has followed news to show
        // once signed in. Signed out, that news must stay hidden.
        server.put("oa_subscriptions", item("memberid", "9001", "flag", "2001"));
        HomeCJRBAppActivity home = startHome();
        View page = page(home, 2);
        assertFalse(visibleTexts(page).contains("关注：防汛准备就绪"));
        RecyclerView services = page.findViewById(R.id.service_recycler_view);
        // The follow page's service list holds one entry; clicking it while signed out must open
        // LoginActivity.
        waitFor(() -> services.getChildCount() == 1);
        services.getChildAt(0).performClick();
        Intent signInScreen = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), signInScreen.getComponent().getClassName());

        signIn(signInScreen);
        // After sign-in the page is pulled down to refresh, and the followed account's news then
        // appears as a row.
        pullDown(page);
        row(page, "关注：防汛准备就绪");
    }

    @Test
    public void accountRowFollowsAndUnfollows() {
        Map<String, Object> row = news("oa1", 11, "推荐政务号");
        // An item with an accountlist shows as an account row. The first account's contentid 2001
        // is what a follow posts as flag.
        row.put("accountlist", Arrays.asList(item("contentid", "2001", "title", "江城发布"), item("contentid", "2002", "title", "东湖观察")));
        server.put("news", row);
        View signedOut = page(startHome(), 0);
        // Signed out, following fails: a toast, no subscription stored, and the button keeps its
        // unfollowed text.
        followButton(signedOut).performClick();
        waitFor(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.list("oa_subscriptions").isEmpty());
        assertEquals("关注", followButton(signedOut).getText().toString());
        signIn(null);
        View page = page(startHome(), 0);
        waitForAnswers(); // the list kept from the signed-out load is replaced by the member's
        followButton(page).performClick();
        waitFor(() -> server.list("oa_subscriptions").size() == 1);
        assertEquals("2001", server.list("oa_subscriptions").get(0).get("flag"));
        waitFor(() -> "已关注".contentEquals(followButton(page).getText()));

        // A fresh home reads the followed state back from the server. Clicking again unfollows,
        // removing the record and restoring the button text.
        View again = page(startHome(), 0);
        waitFor(() -> "已关注".contentEquals(followButton(again).getText()));
        followButton(again).performClick();
        waitFor(() -> server.list("oa_subscriptions").isEmpty());
        waitFor(() -> "关注".contentEquals(followButton(again).getText()));
    }

    @Test
    public void unfollowingOnTheFollowPageDropsTheAccountAndItsEmptyRow() {
        server.put("oa_subscriptions", item("memberid", "9001", "flag", "2001"));
        Map<String, Object> row = news("oa2", 13, "推荐政务号");
        // accountid 2001 matches the only account in the row, and the member already follows it,
        // so unfollowing leaves the row with no accounts.
        row.put("accountid", "2001");
        row.put("accountlist", Arrays.asList(item("contentid", "2001", "title", "江城发布")));
        server.put("news", row);
        signIn(null);
        View page = page(startHome(), 2);
        row(page, "关注：防汛准备就绪");
        waitFor(() -> "已关注".contentEquals(followButton(page).getText()));
        followButton(page).performClick();
        // The account row disappears while the followed account's news stays listed.
        waitFor(() -> !visibleTexts(page).contains("推荐政务号"));
        assertTrue(server.list("oa_subscriptions").isEmpty());
        assertTrue(visibleTexts(page).contains("关注：防汛准备就绪"));
    }

    /** The follow button of the first account in the page's account row. */
    private static TextView followButton(View page) {
        // row is applied twice. The first call finds the account row in the page's list, and the
        // second searches that row's own recycler_view for the account's item.
        return row(row(page, "推荐政务号"), "江城发布").findViewById(R.id.attention_text);
    }

    @Test
    public void notInterestedPopsUpBelowTheAnchorAndRemovesTheItem() {
        Map<String, Object> question = news("5002", 11, "地铁几点收班？");
        // appid 802 with isxianjian marks the item. Clearing news and slides first makes it the
        // only row, with the close anchor the test clicks.
        question.put("appid", 802);
        question.put("isxianjian", true);
        server.clear("news");
        server.clear("slides");
        server.put("news", question);
        HomeCJRBAppActivity home = startHome();
        View page = page(home, 0);
        View anchor = row(page, "地铁几点收班？").findViewById(R.id.news_item_close);
        anchor.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        WindowManager.LayoutParams lp = popup.getWindow().getAttributes();
        // The popup's y is the anchor's bottom in window terms: its screen top, minus the status
        // bar height, plus its measured height. For example, an anchor at screen y 300 with a 24
        // px status bar and a height of 40 gives y 316.
        assertEquals(at[1] - CTUtils.getStatusBarHeight(home) + anchor.getMeasuredHeight(), lp.y);

        // Choosing not interested closes the popup at once. Removing the row and posting the
        // contentid happen afterwards, so both are awaited.
        popup.findViewById(R.id.no_interested_view).performClick();
        assertFalse(popup.isShowing());
        waitFor(() -> !visibleTexts(page).contains("地铁几点收班？"));
        waitFor(() -> server.list("not_interested").size() == 1);
        assertEquals("5002", server.list("not_interested").get(0).get("contentid"));
    }

    @Test
    public void choosingAnAreaSiteBindsItAndRestarts() {
        signIn(null);
        HomeCJRBAppActivity home = startHome();
        home.findViewById(R.id.home_city).performClick();
        GridView grid = home.findViewById(R.id.site_grid_view);
        // Both the adapter count and the laid-out children must reach 3 before an item view can be
        // clicked.
        waitFor(() -> grid.getAdapter().getCount() == 3 && grid.getChildCount() == 3);
        // Item 1 is a site other than the one in use. Picking it while signed in posts a binding
        // for member 9001 and site 10024, stores the site locally, and restarts through
        // SplashActivity.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        waitFor(() -> server.list("site_bindings").size() == 1);
        Map<String, Object> binding = server.list("site_bindings").get(0);
        assertEquals("9001", binding.get("memberid"));
        assertEquals("10024", binding.get("siteid"));
        Intent restart = nextStarted(home);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("10024", AreaSiteHelper.getSiteId(home));
        // The home finishes itself after starting the splash screen.
        waitFor(home::isFinishing);
    }

    @Test
    public void theSiteInUseIsKeptAndSignedOutNothingIsBound() {
        HomeCJRBAppActivity home = startHome();
        home.findViewById(R.id.home_city).performClick();
        GridView grid = home.findViewById(R.id.site_grid_view);
        waitFor(() -> grid.getChildCount() == 3);
        // Item 0 is the site already in use, so picking it must start nothing.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        // The always-true wait gives queued work a chance to run before checking that no activity
        // was started.
        waitFor(() -> true);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // Signed out, picking item 2 still switches the stored site to 10025 and restarts, but
        // nothing is posted to site_bindings.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2));
        assertEquals(SplashActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("10025", AreaSiteHelper.getSiteId(home));
        assertTrue(server.list("site_bindings").isEmpty());
    }
}
