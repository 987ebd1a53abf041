/*
 * Drives the home screen's message tab under Robolectric: its notice, message and journalist
 * pages, the rows each page lists, the screens those rows start, and the sign-in, IM and
 * call-permission steps along the way. openMessageTab selects the tab, tabFragment finds its
 * fragment, and showPage switches the pager and answers the page's view; these static helpers can
 * also be used by other tests in the package. Views are found by their visible text, so many
 * assertions compare a page's visible texts, in screen order, as one string. Server records are
 * put before the tab opens, because each page loads when it is first shown.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.FiveImportNewsActivity;
import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.changjiangribao.message.activity.JournalistActivity;
import com.drabetro.cloud.changjiangribao.message.activity.MessageAtActivity;
import com.drabetro.cloud.changjiangribao.message.activity.MessageCommentActivity;
import com.drabetro.cloud.changjiangribao.message.activity.MessageZanActivity;
import com.drabetro.cloud.changjiangribao.message.fragment.MessageTabFragment;
import com.drabetro.cloud.changjiangribao.paoquan.activity.MyComplaintsActivity;
import com.drabetro.cloud.changjiangribao.search.CJRBSearchNewsActivity;
import com.drabetro.cloud.db.NewsReadUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import cn.cjn.dmhp.R;
import signin.LoginActivity;

/** The message centre, from the home's message tab. */
public class MessageTest extends AppTestBase {

    @Test
    public void tabsShowNoticeMessageJournalistsAndSearchOpensSearch() {
        HomeCJRBAppActivity home = openMessageTab();
        // tabFragment is looked up each time rather than kept, since the helpers hold no state.
        View tab = tabFragment(home).getView();
        List<String> texts = visibleTexts(tab.findViewById(R.id.message_tab_indicator));
        // The indicator's three titles, read in page order.
        assertEquals("[通知, 消息, @记者]", texts.toString());
        tab.findViewById(R.id.search).performClick();
        assertEquals(CJRBSearchNewsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void noticesShowTheirRowsAndOpenTheirScreens() {
        // item builds one record from key-value pairs; the nested last record gives the system row
        // its latest title.
        server.put("notice_messages", item("type", "system", "name", "系统通知", "last", item("title", "防汛通知")));
        server.put("notice_messages", item("type", "leavemsg", "name", "我的留言"));
        HomeCJRBAppActivity home = openMessageTab();
        View page = showPage(home, 0);
        waitShows(page, "我的留言");
        assertEquals("[系统通知, 防汛通知, 7, 我的留言]", visibleTexts(page).toString());

        // The system row opens its screen even while signed out.
        clickRow(page, "系统通知");
        assertEquals(FiveImportNewsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // The leave-message row first starts the login screen; only after signIn does the same
        // click open the complaints screen.
        clickRow(page, "我的留言");
        signIn(nextStarted(home));
        clickRow(page, "我的留言");
        assertEquals(MyComplaintsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void anAnswerThatArrivesAfterItsPageViewIsGoneDoesNotCrash() {
        HomeCJRBAppActivity home = openMessageTab();
        View notices = showPage(home, 0);
        waitForAnswers();
        // The refresh's answer has to land only after the notices page's view is detached. Holding
        // the server's monitor across both the refresh and the page switch is how the test keeps
        // that order.
        synchronized (server) {
            ((SmartRefreshLayout) notices.findViewById(R.id.smart_refresh_layout)).autoRefresh();
            // An always-true condition, used only so the refresh is under way before the pager
            // moves.
            waitFor(() -> true);
            // the @记者 page, with no scroll to wait for: the pager drops the notices page's view
            ((ViewPager) tabFragment(home).getView().findViewById(R.id.view_pager)).setCurrentItem(2, false);
            // Without a scroll, the pager drops the notices view at once; the wait confirms this
            // before the lock is released.
            waitFor(() -> notices.getParent() == null);
        }
        // Lets the held answer reach the detached page; the test passes as long as that throws
        // nothing.
        waitForAnswers();
    }

    @Test
    public void aNoticeCountClearsOnceItsScreenIsOpenedAndANewerItemBringsItBack() {
        server.put("notice_messages", item("type", "system", "name", "系统通知"));
        server.put("notice_messages", item("type", "leavemsg", "name", "我的留言"));
        // A post by member 9001, so that once signed in, the leave-message row has a count of its
        // own.
        server.put("posts", item("memberid", "9001", "appid", 801, "title", "路灯坏了"));
        // signIn(null) signs the member in before the home opens, with no login screen to hand
        // over.
        signIn(null);
        HomeCJRBAppActivity home = openMessageTab();
        View page = showPage(home, 0);
        waitShows(page, "我的留言");
        assertEquals("[系统通知, 7, 我的留言, 1]", visibleTexts(page).toString());
        clickRow(page, "系统通知");
        // Each target screen is built and set up, not only started, before the counts are
        // reloaded.
        Robolectric.buildActivity(FiveImportNewsActivity.class, nextStarted(home)).setup();
        clickRow(page, "我的留言");
        Robolectric.buildActivity(MyComplaintsActivity.class, nextStarted(home)).setup();
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
        refresh.autoRefresh();
        // After the refresh, neither row shows a count.
        waitFor(() -> "[系统通知, 我的留言]".equals(visibleTexts(page).toString()));
        // A news record newer than the visit to the system screen brings a count back to that row
        // only.
        server.put("news", item("contentid", "104", "title", "轮渡恢复", "created_at", "2099-01-01 00:00:00"));
        refresh.autoRefresh();
        waitFor(() -> "[系统通知, 1, 我的留言]".equals(visibleTexts(page).toString()));
    }

    @Test
    public void messageHomeAsksForSignInThenShowsNoMessageThenTheImContacts() {
        HomeCJRBAppActivity home = openMessageTab();
        View page = showPage(home, 1);
        assertEquals("[@我的, 评论, 赞, 登录后查看消息, 登录]", visibleTexts(page).toString());
        // entries and types are parallel arrays: entries[i] must start login with types[i].
        int[] entries = {R.id.at_layout, R.id.comment_layout, R.id.zan_layout};
        LoginType[] types = {LoginType.MESSAGE_AT_MINE, LoginType.MESSAGE_COMMENT, LoginType.MESSAGE_ZAN};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            Intent login = nextStarted(home);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(types[i], login.getSerializableExtra("loginType"));
        }
        // The first login control starts the app's own login screen.
        withText(page, "登录").performClick();
        signIn(nextStarted(home));
        // signed in, the IM not yet: the prompt stays until the user asks to log in to it
        withText(page, "登录").performClick();
        waitFor(() -> !visibleTexts(page).contains("登录后查看消息"));
        // Saves a P2P text message from the journalist's IM account into the IM's local store,
        // without a notification.
        IMMessage hello = MessageBuilder.createTextMessage("journalist8001", SessionTypeEnum.P2P, "你好");
        hello.setFromAccount("journalist8001");
        NIMClient.getService(MsgService.class).saveMessageToLocal(hello, false);
        // Advances the main looper's clock by 300 ms, so work posted with a delay runs before the
        // page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The contact row reads the account, the unread count in brackets, then the last message.
        waitShows(page, "journalist8001 (1): 你好");
        page.findViewById(R.id.comment_layout).performClick();
        assertEquals(MessageCommentActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void commentsShowTheCachedFirstPageThenTheServersPagesAndOpenTheirSubject() {
        // 25 comments on the same subject, each addressed to member 9001 with its own text.
        for (int i = 1; i <= 25; i++) {
            server.put("comment_messages", item("memberid", "9001", "text", "评论" + i,
                    "from", item("nickname", "读者" + i), "subject", item("contentid", "101", "appid", 1,
                            "title", "长江大桥完成年度检修", "url", server.url() + "content/101.html")));
        }
        // openFromMessageHome signs in on the way, so this Intent opens the comment screen itself.
        Intent open = openFromMessageHome(R.id.comment_layout);
        MessageCommentActivity first = Robolectric.buildActivity(MessageCommentActivity.class, open).setup().get();
        RecyclerView list = first.findViewById(R.id.recycler_view);
        // The first page holds 20 of the 25 comments.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The activity's load-more handler is called directly, with null for its layout argument.
        first.onLoadMore(null);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        clickRow(list, "评论1");
        // A comment row opens its subject's page and passes the subject's url as the url extra.
        assertEquals(server.url() + "content/101.html", nextStarted(first).getStringExtra("url"));

        // the server has nothing now: the cached first page is what the list shows
        server.clear("comment_messages");
        // The same Intent is reused for a fresh instance, which must fill its first page while the
        // server has nothing.
        MessageCommentActivity again = Robolectric.buildActivity(MessageCommentActivity.class, open).setup().get();
        RecyclerView cached = again.findViewById(R.id.recycler_view);
        // Only the first 20 come back, not all 25 loaded earlier.
        waitFor(() -> cached.getAdapter().getItemCount() == 20);
        assertTrue(visibleTexts(cached).contains("评论1"));
    }

    @Test
    public void mentionsAndLikesShowTheirOwnLists() {
        // One mention and two likes for the member; the first like also carries the comment that
        // was liked.
        server.put("at_messages", item("memberid", "9001", "tips", "在评论中提到了你", "from", item("nickname", "王芳")));
        server.put("zans", item("tomemberid", "9001", "tips", "赞了你的评论", "from", item("nickname", "李明"),
                "comment", item("nickname", "读者小张", "content", "说得好")));
        server.put("zans", item("tomemberid", "9001", "tips", "赞了你的问答", "from", item("nickname", "王芳")));
        Intent at = openFromMessageHome(R.id.at_layout);
        MessageAtActivity atScreen = Robolectric.buildActivity(MessageAtActivity.class, at).setup().get();
        waitShows(atScreen.findViewById(R.id.recycler_view), "在评论中提到了你");
        // The like screen reuses the mention screen's Intent, copied with its class changed, since
        // both are reached from the same signed-in message home.
        Intent zan = new Intent(at).setClass(atScreen, MessageZanActivity.class);
        MessageZanActivity zanScreen = Robolectric.buildActivity(MessageZanActivity.class, zan).setup().get();
        View zanList = zanScreen.findViewById(R.id.recycler_view);
        waitShows(zanList, "赞了你的问答");
        // The liked comment shows as nickname, colon, content.
        assertTrue(visibleTexts(zanList).containsAll(List.of("李明", "赞了你的评论", "读者小张:说得好", "王芳")));
    }

    @Test
    public void journalistsListByChannelAndOpenTheirArticles() {
        HomeCJRBAppActivity home = openMessageTab();
        View page = showPage(home, 2);
        waitShows(page, "王芳");
        // The page lists a channel name first, then that channel's journalists.
        assertEquals("[要闻, 李明, 王芳]", visibleTexts(page).toString());
        clickRow(page, "李明");
        Intent open = nextStarted(home);
        // The journalist travels in the Journalist extra as a serialized AccountEntity.
        assertEquals("李明", ((AccountEntity) open.getSerializableExtra("Journalist")).getTruename());

        JournalistActivity journalist = Robolectric.buildActivity(JournalistActivity.class, open).setup().get();
        View grid = journalist.findViewById(R.id.recycler_view);
        waitShows(grid, "地铁五号线试运行");
        // Three items, and the other article in the server's news must not be among them, so the
        // grid does not simply list every news record.
        assertEquals(3, ((RecyclerView) grid).getAdapter().getItemCount());
        assertTrue(!visibleTexts(grid).contains("城市公园新增三条步道"));
        clickRow(grid, "地铁五号线试运行");
        assertEquals(server.url() + "content/103.html", nextStarted(journalist).getStringExtra("url"));
        // Marking content 103 as read may happen after the click, hence the wait.
        waitFor(() -> NewsReadUtils.isNewsReaded(journalist, "103"));
    }

    @Test
    public void aJournalistWithoutArticlesShowsTheEmptyPageAndEndsTheRefresh() {
        HomeCJRBAppActivity home = openMessageTab();
        View page = showPage(home, 2);
        waitShows(page, "王芳");
        // Clearing news before the journalist screen opens leaves that screen nothing to load.
        server.clear("news");
        clickRow(page, "王芳");
        JournalistActivity journalist = Robolectric.buildActivity(JournalistActivity.class, nextStarted(home)).setup().get();
        waitShows(journalist.getWindow().getDecorView(), "暂无内容");
        SmartRefreshLayout refresh = journalist.findViewById(R.id.smart_refresh_layout);
        // The refresh is accepted, and the state must return to None, so an empty answer still
        // ends the refresh.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void journalistChatOpensAP2PSessionAndPhoneDialsOnceAllowed() {
        HomeCJRBAppActivity home = openMessageTab();
        View page = showPage(home, 2);
        waitShows(page, "王芳");
        View liMing = row(page, "李明");
        View wangFang = row(page, "王芳");
        // The second journalist's row has no chat control.
        assertEquals(View.GONE, wangFang.findViewById(R.id.chat).getVisibility());

        // Chat first asks for sign-in; the second click opens the IM session.
        liMing.findViewById(R.id.chat).performClick();
        signIn(nextStarted(home));
        liMing.findViewById(R.id.chat).performClick();
        // The session opens asynchronously, and its id is the journalist's IM account.
        waitFor(() -> NimUIKit.lastSession() != null && "journalist8001".equals(NimUIKit.lastSession().id));
        assertEquals("p2p", NimUIKit.lastSession().type);

        // Without the call permission, the click requests it. Robolectric records the request and
        // also logs it as a started activity with the request-permissions action.
        liMing.findViewById(R.id.phone).performClick();
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Taking that logged activity off the queue here is what lets the later
        // getNextStartedActivity return the call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        shadow.grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer the request by itself, so the permission is granted and the
        // result is handed to the activity by hand.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02785000001", call.getDataString());
    }

    // ---- the app's own paths to the screens

    /** The home screen as SplashActivity opens it, with its message tab selected. */
    static HomeCJRBAppActivity openMessageTab() {
        HomeCJRBAppActivity home = startHome();
        // The tab is found by its visible title, not by its position.
        withText(home.findViewById(R.id.hometab_itemgroup), "消息").performClick();
        // Both the fragment and its view must exist before showPage can read the indicator and the
        // pager.
        waitFor(() -> tabFragment(home) != null && tabFragment(home).getView() != null);
        return home;
    }

    static MessageTabFragment tabFragment(FragmentActivity home) {
        // Scans every fragment the home's manager holds; the result is null when the tab fragment
        // has not been added yet.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageTabFragment) {
                return (MessageTabFragment) f;
            }
        }
        return null;
    }

    /** Selects a page of the message tab through its tab title; answers the page's view. */
    static View showPage(HomeCJRBAppActivity home, int index) {
        View tab = tabFragment(home).getView();
        // The indicator's first child holds one view per tab title, in page order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.message_tab_indicator)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        ViewPager pager = tab.findViewById(R.id.view_pager);
        waitFor(() -> pager.getCurrentItem() == index);
        Fragment[] page = new Fragment[1];
        // instantiateItem answers the fragment the adapter already holds for that position. The
        // one-element array carries it out of the lambda, and the wait repeats until that fragment
        // has a view.
        waitFor(() -> (page[0] = (Fragment) pager.getAdapter().instantiateItem(pager, index)).getView() != null);
        return page[0].getView();
    }

    /** Signed in from the message home, then that home's entry opens its screen: the Intent it started. */
    static Intent openFromMessageHome(int entry) {
        HomeCJRBAppActivity home = openMessageTab();
        View page = showPage(home, 1);
        // Signed out, the first click only starts the login screen, which signIn then completes.
        // The second click starts the entry's own screen, and its Intent is answered without being
        // built.
        page.findViewById(entry).performClick();
        signIn(nextStarted(home));
        page.findViewById(entry).performClick();
        return nextStarted(home);
    }

    /** The first visible text view under root showing text. */
    static TextView withText(View root, String text) {
        // An invisible or gone view is skipped along with its whole subtree, so text that is not
        // on screen never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must equal text; the search is depth-first in child order, and the first
        // match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows text. */
    static View row(View root, String text) {
        View view = withText(root, text);
        // Fails with the text as its message when nothing on screen shows it.
        assertNotNull(text, view);
        // Climbs from the text view to the ancestor that is a direct child of a RecyclerView, so
        // the text must sit inside a list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits until root shows text (on time-out, says what it shows). */
    static void waitShows(View root, String text) {
        try {
            waitFor(() -> visibleTexts(root).contains(text));
        } catch (AssertionError e) {
            // The new error lists the texts actually shown, which the plain time-out did not.
            throw new AssertionError("no " + text + " in " + visibleTexts(root));
        }
    }

    static void clickRow(View root, String text) {
        row(root, text).performClick();
        waitFor(() -> true);
    }
}
