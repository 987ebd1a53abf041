/*
 * Robolectric tests cover the home screen and the ways into it: search and the quick menu behind
 * sign-in, binding a mobile number, the privacy agreement dialog, the site picker, the five tabs,
 * the rate prompt and push messages. Each test shapes the inherited test server's answers with
 * clear and put, starts the home, and then drives it by clicks. Work that finishes later is
 * awaited by polling with waitFor. Sign-in prompts are confirmed with clickPositive, and the login
 * intent is completed with signIn before the guarded screen is checked.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.changjiangribao.MyCJRBHomeFragment;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.changjiangribao.paoquan.activity.PostActivity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.changjiangribao.message.fragment.MessageTabFragment;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.cloud.widget.AgreementDialog;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.JpushSplashActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.changjiangribao.paoquan.activity.ComplaintsActivity;
import com.drabetro.cloud.changjiangribao.search.CJRBSearchNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.HashMap;
import java.util.Map;

import cn.cjn.dmhp.R;

public class HomeScreenTest extends AppTestBase {

    @Test
    public void searchAndQuickMenuAskSignInThenOpenTheScreen() {
        HomeCJRBAppActivity home = startHome();
        // Search opens straight away; only the quick-menu entries below ask a signed-out user to
        // sign in.
        home.findViewById(R.id.home_search).performClick();
        assertEquals(CJRBSearchNewsActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // The complaint entry sits in the menu that the bottom centre button opens, so that button
        // is clicked first.
        home.findViewById(R.id.bottom_center_btn).performClick();
        home.findViewById(R.id.complaint_layout).performClick();
        // clickPositive accepts the sign-in prompt, the login screen's intent is the next one
        // started, and completing it leads on to the complaints screen that was asked for.
        clickPositive();
        signIn(nextStarted(home));
        assertEquals(ComplaintsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void memberWithoutMobileIsAskedToBindItFirst() {
        // The member has no mobile number among its fields, so signing in as it reaches the
        // binding step.
        Map<String, Object> member = new HashMap<>();
        member.put("memberid", "9002");
        member.put("username", "nomobile");
        member.put("password", "pw");
        server.put("members", member);
        HomeCJRBAppActivity home = startHome();
        home.findViewById(R.id.posts_layout).performClick();
        clickPositive();
        signIn(nextStarted(home), "nomobile", "pw");
        Intent bind = nextStarted(home);
        assertEquals(BoundMobileActivity.class.getName(), bind.getComponent().getClassName());
        // The signed-in account is handed to the binding screen as the accountEntity extra.
        assertNotNull(bind.getSerializableExtra("accountEntity"));
        // Returning RESULT_OK from the binding screen is what lets the home go on to the posting
        // screen that was clicked first.
        shadowOf(home).receiveResult(bind, Activity.RESULT_OK, new Intent());
        assertEquals(PostActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void privacyAgreementCountsDownThenAgreeingSendsItsVersion() {
        // The default agreement answer is cleared so that version 2 is the only one the server
        // gives.
        server.clear("agreement");
        Map<String, Object> agreement = new HashMap<>();
        agreement.put("agreement", "<p>新协议</p>");
        agreement.put("privacy", "<p>新隐私政策</p>");
        agreement.put("agreement_version", 2);
        server.put("agreement", agreement);
        HomeCJRBAppActivity home = startHome();
        // The dialog appears only once the start data has arrived, so the test waits for it rather
        // than reading it at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        // The agreement texts and version are also kept in the app's start data, for later
        // screens.
        SplashStartEntity.About about = AppData.getInstance().getSplashStartEntity(home).getAbout();
        assertEquals("<p>新协议</p>", about.getAgreement());
        assertEquals("<p>新隐私政策</p>", about.getPrivacy_policy());
        assertEquals(2, about.getAgreement_version());
        // The agree button stays unclickable at first; idling the main looper for 11 seconds runs
        // its pending timers and makes it clickable.
        assertFalse(dialog.getAgreeButton().isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(dialog.getAgreeButton().isClickable());
        dialog.getAgreeButton().performClick();
        waitFor(() -> !dialog.isShowing());
        // The agreed version goes back to the server as the string "2", recorded as the first
        // privacy_agreed entry.
        assertEquals("2", server.list("privacy_agreed").get(0).get("agreement_version"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void disagreeingLeavesTheAppAndAnAgreedMemberSeesNoDialog() {
        HomeCJRBAppActivity home = startHome();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        ((AgreementDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_cancel).performClick();
        // Pressing cancel on the agreement dialog finishes the home, which leaves the app.
        assertTrue(home.isFinishing());

        // The stored agreement is reused with its version raised to 2, and an agreed record for
        // version "2" is added, so the server reports this member as having agreed already.
        Map<String, Object> agreement = server.list("agreement").get(0);
        agreement.put("agreement_version", 2);
        server.clear("agreement");
        server.put("agreement", agreement);
        Map<String, Object> agreed = new HashMap<>();
        agreed.put("agreement_version", "2");
        server.put("privacy_agreed", agreed);
        // Resetting the dialog shadows drops the first run's dialog, so the check below sees only
        // dialogs from the second start.
        ShadowDialog.reset();
        HomeCJRBAppActivity again = startHome();
        // Waiting until version 2 has reached the start data makes sure the answer was handled
        // before the test checks that no dialog appeared.
        waitFor(() -> AppData.getInstance().getSplashStartEntity(again).getAbout().getAgreement_version() == 2);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
    }

    @Test
    public void cancellationNoticeIsKeptForTheSettingsScreen() {
        server.clear("cancel_notice");
        Map<String, Object> notice = new HashMap<>();
        notice.put("destroy_notice", "注销须知：新版");
        server.put("cancel_notice", notice);
        HomeCJRBAppActivity home = startHome();
        // The notice is only stored in the start data, so the test polls for it there instead of
        // looking on screen.
        waitFor(() -> "注销须知：新版".equals(AppData.getInstance().getSplashStartEntity(home).getAbout().getDestroy_notice()));
    }

    @Test
    public void choosingAnotherSiteStoresItAndRestartsThroughSplash() {
        HomeCJRBAppActivity home = startHome();
        // The site panel becomes visible after its list has loaded, and the test server answers
        // with three sites.
        home.findViewById(R.id.home_city).performClick();
        View sites = home.findViewById(R.id.site_layout);
        waitFor(() -> sites.getVisibility() == View.VISIBLE);
        GridView grid = home.findViewById(R.id.site_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // Picking position 1, the second site, stores its id, starts the splash again and finishes
        // the home, so the app restarts for that site.
        grid.performItemClick(null, 1, 1);
        assertEquals(SplashActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("10024", AreaSiteHelper.getSiteId(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void tabBarOpensEachOfItsFiveTabs() {
        HomeCJRBAppActivity home = startHome();
        TabItemGroup tabs = home.findViewById(R.id.hometab_itemgroup);
        assertEquals(5, tabs.getChildCount());
        // The first two tabs both show news containers, and tabs 2, 3 and 4 show the link, message
        // and personal fragments.
        Class<?>[] expected = {FiveNewsContainers.class, FiveNewsContainers.class, LinkFragment.class,
                MessageTabFragment.class, MyCJRBHomeFragment.class};
        for (int i = 0; i < 5; i++) {
            tabs.getChildAt(i).performClick();
            // An always-true condition makes waitFor return at its first check; it is used here
            // only to let the fragment switch after the click settle.
            waitFor(() -> true);
            // The shown fragment is the last one in the manager's list that is not hidden; if none
            // were visible, shown would stay null and getClass would throw.
            Fragment shown = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    shown = f;
                }
            }
            assertEquals(expected[i], shown.getClass());
        }
        // The fifth tab's label is read from the tab view itself, which is a TextView.
        assertEquals("我的", ((TextView) tabs.getChildAt(4)).getText().toString());
    }

    @Test
    public void ratePromptShowsAWeekAfterTheLastAskUnlessRated() {
        Context context = RuntimeEnvironment.getApplication();
        // The last ask is set 8 days back, that is 8 × 86,400,000 ms and so more than a week, with
        // a stored version code of 0, and the prompt then shows.
        SharePreferenceHelper.saveLastRateTimeAndVersionCode(context, System.currentTimeMillis() - 8 * 86400000L, 0);
        startHome();
        assertTrue(visibleTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains(context.getString(R.string.rate_app_message)));

        // Resetting the alert dialog shadow lets the null check below see only dialogs from the
        // second start.
        ShadowAlertDialog.reset();
        // With the same time but a stored version code of 100, no prompt is shown.
        SharePreferenceHelper.saveLastRateTimeAndVersionCode(context, System.currentTimeMillis() - 8 * 86400000L, 100);
        startHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Delivers a payload the way a push tap does, as the data uri of the routing activity, and
     * returns the intent the router started, or null if it started none. The one-second idle lets
     * the router's delayed finish run, and the router must finish in every case.
     */
    private static Intent push(String payload) {
        JpushSplashActivity router = Robolectric.buildActivity(JpushSplashActivity.class,
                new Intent().setData(Uri.parse(payload))).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(router.isFinishing());
        return next;
    }

    @Test
    public void pushOpensTheItemWhileTheHomeRunsElseTheSplash() throws Exception {
        // The extras are nested as a JSON string inside the message, under n_extras, beside the
        // notification text in n_content.
        JSONObject extras = new JSONObject();
        extras.put("contentid", "101");
        extras.put("appid", 1);
        extras.put("url", server.url() + "content/101.html");
        JSONObject message = new JSONObject();
        message.put("n_content", "大桥恢复通行");
        message.put("n_extras", extras.toJSONString());
        String payload = message.toJSONString();
        // The home is built from the intent that the splash started, so it runs as it would after
        // a normal launch.
        ActivityController<HomeCJRBAppActivity> home = Robolectric.buildActivity(HomeCJRBAppActivity.class,
                nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        Intent detail = push(payload);
        // While the home is alive, the push opens its item directly, at the url from the extras.
        assertEquals(LinkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.url() + "content/101.html", detail.getStringExtra("url"));
        assertEquals("", XmlUtils.getInstance(home.get()).getKeyStringValue("pushnotification", "")); // opened

        // Once the home is destroyed, the same push goes through the splash instead, and the
        // notification is stored for it as JSON whose content is the n_content text.
        home.pause().stop().destroy();
        assertEquals(SplashActivity.class.getName(), push(payload).getComponent().getClassName());
        String stored = XmlUtils.getInstance(home.get()).getKeyStringValue("pushnotification", ""); // for the splash
        assertEquals("大桥恢复通行", JSON.parseObject(stored, PushNotificationEntity.class).getContent());
        // A payload that is not JSON starts nothing, yet the router still finishes.
        assertNull(push("not a payload"));
    }
}
