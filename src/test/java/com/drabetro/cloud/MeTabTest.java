/*
 * Drives the home screen's fifth tab under Robolectric and checks what it shows, and which screen
 * each row starts, both signed out and signed in. openMeTab, signedInMeTab and openSignedIn build
 * on one another: start the home and select the tab, then optionally sign in through the login
 * Intent the tab itself started, then optionally build the screen an entry started. Most checks
 * read only the class of the next started Intent; a screen is built from that Intent only when its
 * own content is under test. Records go into the shared server before a screen is opened, because
 * the screens load from it as they start.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.activities.FiveWebsiteMailActivity;
import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.MenuActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.MyFooterprintActivity;
import com.drabetro.cloud.activities.MySettingsActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.couqu.MyCouQuLiveActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.MyXianDaActivity;
import com.drabetro.cloud.integarl.fragment.IntegarlMallFragment;
import com.drabetro.cloud.invite.InviteActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TabItemGroup;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.cjn.dmhp.R;
import signin.LoginActivity;

public class MeTabTest extends AppTestBase {

    /** The home screen with its "me" tab chosen. */
    static HomeCJRBAppActivity openMeTab() {
        HomeCJRBAppActivity home = startHome();
        ((TabItemGroup) home.findViewById(R.id.hometab_itemgroup)).getChildAt(4).performClick();
        // The tab's content appears only after the click has been processed, and callers click the
        // login row at once, so that row must exist first.
        waitFor(() -> home.findViewById(R.id.my_login_layout) != null);
        return home;
    }

    /**
     * Clicks an entry and answers the class name of the activity that click started; that activity
     * is never created, so only the routing is checked.
     */
    private static String opened(HomeCJRBAppActivity home, int entry) {
        home.findViewById(entry).performClick();
        return nextStarted(home).getComponent().getClassName();
    }

    @Test
    public void signedOutShowsPromptThenSigningInShowsTheMember() {
        HomeCJRBAppActivity home = openMeTab();
        TextView prompt = home.findViewById(R.id.my_login_prompt);
        TextView coin = home.findViewById(R.id.my_coin_hint);
        assertEquals(home.getString(R.string.login_or_register), prompt.getText().toString());
        assertEquals(home.getString(R.string.login_to_more_service), coin.getText().toString());
        // Index 0 is the left compound drawable: while signed out, the coin hint has none.
        assertNull(coin.getCompoundDrawables()[0]);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.my_badge).getVisibility());

        home.findViewById(R.id.my_login_layout).performClick();
        // signIn is handed the login Intent the click started, so the sign-in goes through the
        // screen the app asked for.
        signIn(nextStarted(home));
        // The same prompt view now shows the member's nickname, so the tab updates in place
        // without being reopened.
        assertEquals("读者小张", prompt.getText().toString());
        assertNotNull(coin.getCompoundDrawables()[0]);
    }

    @Test
    public void signedOutEntriesAskForSignIn() {
        HomeCJRBAppActivity home = openMeTab();
        home.findViewById(R.id.my_new_comment).performClick();
        Intent login = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only the first entry's loginType extra is checked; the other entries are checked by
        // target class alone.
        assertEquals(LoginType.MYCOMMENT, login.getSerializableExtra("loginType"));
        assertEquals(LoginActivity.class.getName(), opened(home, R.id.my_history));
        assertEquals(LoginActivity.class.getName(), opened(home, R.id.my_live));
        assertEquals(LoginActivity.class.getName(), opened(home, R.id.my_xianda));
        assertEquals(LoginActivity.class.getName(), opened(home, R.id.my_website_mail));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        HomeCJRBAppActivity home = signedInMeTab();
        assertEquals(MySettingsActivity.class.getName(), opened(home, R.id.settings));
        assertEquals(InviteActivity.class.getName(), opened(home, R.id.my_invite_layout));
        assertEquals(FiveCollectsNewsActivity.class.getName(), opened(home, R.id.my_new_collect));
        assertEquals(MyCouQuLiveActivity.class.getName(), opened(home, R.id.my_live));
        assertEquals(MyCommentListActivity.class.getName(), opened(home, R.id.my_new_comment));
        assertEquals(MyFooterprintActivity.class.getName(), opened(home, R.id.my_history));
        assertEquals(FiveWebsiteMailActivity.class.getName(), opened(home, R.id.my_website_mail));
        assertEquals(MyXianDaActivity.class.getName(), opened(home, R.id.my_xianda));
    }

    @Test
    public void pointsMallRowOpensTheMallWithTheMembersPointsAndNoDrawRowShows() {
        HomeCJRBAppActivity home = signedInMeTab();
        assertEquals(View.GONE, home.findViewById(R.id.my_prize_draw_layout).getVisibility());
        home.findViewById(R.id.my_integralmall_layout).performClick();
        Intent open = nextStarted(home);
        assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());
        // The mall is a fragment hosted by MenuActivity, so that screen is built from the captured
        // Intent to see which fragment it put in its container.
        MenuActivity mall = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
        assertTrue(mall.getSupportFragmentManager().findFragmentById(R.id.container) instanceof IntegarlMallFragment);
        assertTrue(visibleTexts(mall.findViewById(R.id.title_view)).contains(home.getString(R.string.integral_mall)));
        // The point count comes from a server answer, so the text is read only after answers have
        // been delivered.
        waitForAnswers();
        assertEquals("10 积分", ((TextView) mall.findViewById(R.id.sign_tv_num)).getText().toString());
    }

    @Test
    public void logoutFromSettingsReturnsTheTabToSignedOut() {
        HomeCJRBAppActivity home = signedInMeTab();
        home.findViewById(R.id.settings).performClick();
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class, nextStarted(home)).setup().get();
        View logout = settings.findViewById(R.id.my_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logging out asks for confirmation first; clickPositive accepts it.
        clickPositive();
        // Logout finishes asynchronously, and the hidden logout row marks it done. After that, the
        // password row, the account state and the home tab's prompt must all be back to signed
        // out.
        waitFor(() -> logout.getVisibility() == View.GONE);
        assertEquals(View.GONE, settings.findViewById(R.id.change_password).getVisibility());
        assertEquals(false, AccountUtils.isLogin(home));
        assertEquals(home.getString(R.string.login_or_register),
                ((TextView) home.findViewById(R.id.my_login_prompt)).getText().toString());
    }

    /** The member's screen behind a "me" entry, signed in. */
    static HomeCJRBAppActivity signedInMeTab() {
        // The home stays the same instance throughout: it opens signed out and is signed in
        // through the login Intent its own login row started.
        HomeCJRBAppActivity home = openMeTab();
        home.findViewById(R.id.my_login_layout).performClick();
        signIn(nextStarted(home));
        return home;
    }

    static <T extends Activity> T openSignedIn(int entry, Class<T> screen) {
        // The caller must pass as screen the class the entry really starts, because the started
        // Intent is built into that type.
        HomeCJRBAppActivity home = signedInMeTab();
        home.findViewById(entry).performClick();
        return Robolectric.buildActivity(screen, nextStarted(home)).setup().get();
    }

    /**
     * Adds count days to the member's footprints, each a section holding one read news item. Every
     * day therefore takes two rows in the list: 25 days give 50 rows, and one day gives 2.
     */
    private static void putFootprints(int count) {
        for (int i = 0; i < count; i++) {
            Map<String, Object> news = new HashMap<>();
            news.put("contentid", "fp" + i);
            news.put("title", "读过的新闻" + i);
            Map<String, Object> day = new HashMap<>();
            day.put("memberid", "9001");
            day.put("section", "第" + i + "天");
            day.put("data", Collections.singletonList(news));
            // Each put adds one more record under the key, and the maps are fresh on every pass,
            // so records share no state.
            server.put("footprints", day);
        }
    }

    @Test
    public void footprintsListLoadMoreAndRefresh() {
        putFootprints(25);
        Activity screen = openSignedIn(R.id.my_history, MyFooterprintActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh_layout);
        // 40 rows is the first page: 20 of the 25 days, at two rows each.
        waitFor(() -> list.getAdapter().getItemCount() == 40);
        assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
        refresh.autoLoadMore();
        // Load more brings in the remaining 5 days, making 25 × 2 = 50 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        // With every day loaded, the layout refuses a further load, so autoLoadMore returns false.
        assertFalse(refresh.autoLoadMore());
        refresh.autoRefresh();
        // A refresh reloads from the first page, which drops the list back to 20 days.
        waitFor(() -> list.getAdapter().getItemCount() == 40);
    }

    @Test
    public void footprintsFailedViewRetries() throws Exception {
        HomeCJRBAppActivity home = signedInMeTab();
        // The port is kept so the server can come back on the same address the app was given.
        int port = URI.create(server.url()).getPort();
        // With the server down, the first load fails and the loading view turns into its failure
        // state.
        server.stop();
        Activity screen;
        View loading;
        try {
            home.findViewById(R.id.my_history).performClick();
            screen = Robolectric.buildActivity(MyFooterprintActivity.class, nextStarted(home)).setup().get();
            loading = screen.findViewById(R.id.loading_view);
            waitFor(() -> visibleTexts(loading).toString().contains(screen.getString(R.string.dataisfail)));
        } finally {
            // The restart sits in finally, so a failed wait still leaves a running server for the
            // tests that follow.
            server.start(port);
        }
        // The record is put after the restart and before the retry, so the retry has exactly one
        // day to show.
        putFootprints(1);
        // The failed loading view itself is the retry control.
        loading.performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // One day gives two rows, a section and its news item.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void siteMailListsTheMailAndKeepsTheRefreshTime() {
        Map<String, Object> mail = new HashMap<>();
        mail.put("title", "系统通知");
        mail.put("content", "欢迎使用。");
        server.put("website_mail", mail);
        Activity screen = openSignedIn(R.id.my_website_mail, FiveWebsiteMailActivity.class);
        View list = screen.findViewById(R.id.pull_to_recyclerview);
        waitForText(list, "系统通知");
        // 0 is the default when the key is unset, so a positive value shows the screen stored its
        // refresh time.
        long saved = XmlUtils.getInstance(screen).getKeyLongValue("important_news_refresh_time_key", 0);
        assertTrue(saved > 0);
        // A second instance, built without an Intent, must still list the same mail.
        Activity again = Robolectric.buildActivity(FiveWebsiteMailActivity.class).setup().get();
        waitForText(again.findViewById(R.id.pull_to_recyclerview), "系统通知");
    }
}
