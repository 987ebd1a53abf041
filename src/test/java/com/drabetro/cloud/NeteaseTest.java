/*
 * Robolectric tests of the NetEase IM link: the application must set up the IM state on create and
 * log in again with a saved account. signInToIm drives the message tab's two-step prompt, first
 * member sign-in and then IM login, so the other tests start from a logged-in IM account. IM
 * status is read through NIMClient and the kept credentials through NeteaseAccountStore.
 * NimUIKit.ACCOUNTS changes which token the IM side accepts, and team events are fed into the UI
 * kit's update callback and checked as records on the test server.
 */
package com.drabetro.cloud;

import static com.drabetro.cloud.MessageTest.openMessageTab;
import static com.drabetro.cloud.MessageTest.showPage;
import static com.drabetro.cloud.MessageTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.changjiangribao.netease.NeteaseAccountStore;
import com.drabetro.cloud.changjiangribao.netease.NimStateManager;
import com.drabetro.cloud.changjiangribao.netease.NotificationPrefs;
import com.drabetro.cloud.changjiangribao.netease.callback.LoginCallback;
import com.drabetro.cloud.changjiangribao.netease.chat.NimSessionManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** NetEase IM: its start with the app, and sign-in, sessions and team events through NimSessionManager. */
public class NeteaseTest extends AppTestBase {

    @Test
    public void imStartsWithTheAppAndLogsInAgainWithTheSavedAccount() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CmsCloudApplication);
        assertTrue(NimStateManager.getInstance().isActive());
        // Checks that the application configured the kit and did not leave its defaults: a cache
        // dir ending in /app, and an update callback, which the team-event test later drives.
        assertTrue(NimUIKit.getOptions().appCacheDir.endsWith("/app"));
        assertNotNull(NimUIKit.getUpdateCallback());

        // Only the IM service is logged out, and the saved account is kept. Running onCreate again
        // then shows that startup itself logs in with what was saved.
        signInToIm();
        NIMClient.getService(AuthService.class).logout();
        app.onCreate();
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals("reader9001", NIMClient.getService(AuthService.class).getAccount());
    }

    @Test
    public void imLoginSavesTheAccountAndShowsTheContactsAndLogoutGoesBack() {
        // A successful IM login keeps both the account and the token, and also sets up a
        // notification status config.
        View page = signInToIm();
        assertEquals("reader9001", NeteaseAccountStore.getAccount());
        assertEquals("im-token-9001", NeteaseAccountStore.getToken());
        assertNotNull(NotificationPrefs.getStatusConfig());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        NimSessionManager.getInstance().logout();
        // After logout the same page view goes back to the empty-messages text, so the contact
        // list is dropped in place.
        waitShows(page, "暂无消息");
        // Logout leaves the stored token as an empty string, unlike the null left by a failed
        // login in the next test.
        assertEquals("", NeteaseAccountStore.getToken());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void sessionsOpenOnlyForASignedInMemberWhoseImTokenHolds() {
        HomeCJRBAppActivity home = openMessageTab();
        NimSessionManager im = NimSessionManager.getInstance();
        // No member is signed in yet, so asking for a team session starts another screen. signIn
        // completes that screen as a member, which is not yet an IM login.
        im.startTeamSession(home, "31");
        signIn(MessageTest.nextStarted(home));

        // the IM service no longer takes the token the server issued: the login fails, nothing is kept
        NimUIKit.ACCOUNTS.put("reader9001", "revoked");
        // The one-element array lets the anonymous callback hand out the failure code. 0 means no
        // answer yet, so the wait below relies on failure codes being non-zero.
        int[] failed = new int[1];
        im.ensureLoggedIn(home, new LoginCallback() {
            public void onSuccess() {
            }

            public void onFailed(int code) {
                failed[0] = code;
            }

            public void onException(Throwable exception) {
            }
        });
        waitFor(() -> failed[0] != 0);
        assertEquals(NimUIKit.CODE_PWD_ERROR, failed[0]);
        // The failed login keeps nothing: the token stays null rather than holding the revoked
        // value.
        assertNull(NeteaseAccountStore.getToken());

        // With the issued token accepted again, the same team request goes through to the UI kit,
        // recorded as lastSession with id 31 and type team.
        NimUIKit.ACCOUNTS.put("reader9001", "im-token-9001");
        im.startTeamSession(home, "31");
        waitFor(() -> NimUIKit.lastSession() != null && "31".equals(NimUIKit.lastSession().id));
        assertEquals("team", NimUIKit.lastSession().type);
    }

    @Test
    public void teamEventsFromUiKitReachTheServer() {
        signInToIm();
        // These are the UI kit's calls back into the app. The announcement should end as a
        // team_notices record and the room entry as a room_entries record.
        NimUIKit.getUpdateCallback().addAnnouncement("31", "今晚停水", "reader9001", "江城花园");
        NimUIKit.getUpdateCallback().tjRoomIn("31");
        // Both lists are awaited together because the two posts are sent separately and may arrive
        // in either order.
        waitFor(() -> !server.list("room_entries").isEmpty() && !server.list("team_notices").isEmpty());
        Map<String, Object> notice = server.list("team_notices").get(0);
        assertEquals("今晚停水", notice.get("content"));
        assertEquals("31", notice.get("groupid"));
        List<Map<String, Object>> entries = server.list("room_entries");
        // memberid 9001 comes from the signed-in member, not from the IM account name reader9001
        // passed with the announcement.
        assertEquals("9001", entries.get(0).get("memberid"));
        assertEquals("31", entries.get(0).get("tid"));
    }

    /** Signs in from the message home's prompt, then logs in to the IM there; answers that page. */
    private static View signInToIm() {
        HomeCJRBAppActivity home = openMessageTab();
        View page = showPage(home, 1);
        // The same 登录 button is clicked twice. The first click opens member sign-in, and once
        // signed in, the prompt's button logs in to the IM.
        MessageTest.withText(page, "登录").performClick();
        signIn(MessageTest.nextStarted(home));
        MessageTest.withText(page, "登录").performClick();
        // The IM login finishes asynchronously, so the page is returned only after the sign-in
        // prompt text is gone.
        waitFor(() -> !visibleTexts(page).contains("登录后查看消息"));
        return page;
    }
}
