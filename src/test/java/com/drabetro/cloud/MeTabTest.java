package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.activities.FiveWebsiteMailActivity;
import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.MyFooterprintActivity;
import com.drabetro.cloud.activities.MySettingsActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.couqu.MyCouQuLiveActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.MyXianDaActivity;
import com.drabetro.cloud.invite.InviteActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TabItemGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.cjn.dmhp.R;
import signin.LoginActivity;

public class MeTabTest extends AppTestBase {

    /** The home screen with its "me" tab chosen. */
    static HomeCJRBAppActivity openMeTab() {
        HomeCJRBAppActivity home = HomeScreenTest.startHome();
        ((TabItemGroup) home.findViewById(R.id.hometab_itemgroup)).getChildAt(4).performClick();
        waitFor(() -> home.findViewById(R.id.my_login_layout) != null);
        return home;
    }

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
        assertNull(coin.getCompoundDrawables()[0]);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.my_badge).getVisibility());

        home.findViewById(R.id.my_login_layout).performClick();
        HomeScreenTest.signIn(home, "reader", "reader123");
        assertEquals("读者小张", prompt.getText().toString());
        assertNotNull(coin.getCompoundDrawables()[0]);
    }

    @Test
    public void signedOutEntriesAskForSignIn() {
        HomeCJRBAppActivity home = openMeTab();
        home.findViewById(R.id.my_new_comment).performClick();
        Intent login = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginType.MYCOMMENT, login.getSerializableExtra("loginType"));
        assertEquals(LoginActivity.class.getName(), opened(home, R.id.my_history));
        assertEquals(LoginActivity.class.getName(), opened(home, R.id.my_live));
        assertEquals(LoginActivity.class.getName(), opened(home, R.id.my_xianda));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        HomeCJRBAppActivity home = openMeTab();
        home.findViewById(R.id.my_login_layout).performClick();
        HomeScreenTest.signIn(home, "reader", "reader123");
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
    public void logoutFromSettingsReturnsTheTabToSignedOut() {
        HomeCJRBAppActivity home = openMeTab();
        home.findViewById(R.id.my_login_layout).performClick();
        HomeScreenTest.signIn(home, "reader", "reader123");
        home.findViewById(R.id.settings).performClick();
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class, nextStarted(home)).setup().get();
        View logout = settings.findViewById(R.id.my_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> logout.getVisibility() == View.GONE);
        assertEquals(View.GONE, settings.findViewById(R.id.change_password).getVisibility());
        assertEquals(false, AccountUtils.isLogin(home));
        assertEquals(home.getString(R.string.login_or_register),
                ((TextView) home.findViewById(R.id.my_login_prompt)).getText().toString());
    }
}
