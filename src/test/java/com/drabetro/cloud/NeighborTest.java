package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.neighbor.activity.AddAddressActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CjrbCommentActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CommunityNoticeActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CommunityNoticeDetailActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.NeighborHomeFragment;
import com.drabetro.cloud.changjiangribao.neighbor.activity.NeighborPostActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.RegistrationActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.cjn.dmhp.R;
import signin.LoginActivity;

/** The neighbourhood: community home, a post's likes and comments, joining, notices, posting, team chat. */
public class NeighborTest extends AppTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens left open keep their EventBus subscriptions (a static bus) into the next test.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private void signIn() {
        Activity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.form_first)).setText("reader");
        ((EditText) login.findViewById(R.id.form_second)).setText("reader123");
        login.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> AccountUtils.isLogin(login));
    }

    private static void join(String teamId) {
        Map<String, Object> m = new HashMap<>();
        m.put("memberid", "9001");
        m.put("teamid", teamId);
        server.put("team_members", m);
    }

    /** The home as the app starts it, on the news tab's "neighbor" channel page. */
    private NeighborHomeFragment neighborHome() {
        Intent next = nextStarted(open(SplashActivity.class, null));
        FragmentActivity home = open(HomeCJRBAppActivity.class, next);
        waitFor(() -> home.findViewById(R.id.news_view_pager) != null);
        ((ViewPager) home.findViewById(R.id.news_view_pager)).setCurrentItem(3);
        NeighborHomeFragment[] page = new NeighborHomeFragment[1];
        waitFor(() -> (page[0] = find(home)) != null && page[0].getView() != null);
        return page[0];
    }

    private static NeighborHomeFragment find(FragmentActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof NeighborHomeFragment) {
                    return (NeighborHomeFragment) f;
                }
            }
        }
        return null;
    }

    /** The first view under root whose text is text. */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForText(View root, String text) {
        waitFor(() -> visibleTexts(root).contains(text));
    }

    // ---- 1 community home

    @Test
    public void homeShowsCommunityNoticeAndFeed() {
        signIn();
        join("31");
        NeighborHomeFragment home = neighborHome();
        View root = home.getView();
        waitForText(root, "小区今晚停水两小时。");
        assertEquals(View.GONE, root.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.guide_layout).getVisibility());
        assertTrue(visibleTexts(root).contains("江城花园"));
        assertTrue(visibleTexts(root).contains("停车位调整"));
        root.findViewById(R.id.something_say_layout).performClick();
        Intent say = nextStarted(home.getActivity());
        assertEquals(NeighborPostActivity.class.getName(), say.getComponent().getClassName());
        assertEquals(31, say.getIntExtra("communityId", 0));
    }
}
