/*
 * Tests the neighbourhood feature under Robolectric: the community home in the news tab's
 * neighbour channel, a post's likes, comments and long text, joining and leaving communities,
 * notices, posting with a place, and team chat. Every screen built through open is recorded in
 * started, so closeScreens can take it down after each test. The neighbour home is reached the way
 * the app gets there: splash Intent, then home, then the channel page. join and neighbour add
 * records to the shared server, which already holds post 7001, its community and its notices, and
 * several tests read server.list afterwards to see what the app sent. Rows are found by their
 * text, then by climbing parents to the list row or to the row holding a given control.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.AddAddressActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CjrbCommentActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CommunityNoticeActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CommunityNoticeDetailActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.NeighborHomeFragment;
import com.drabetro.cloud.changjiangribao.neighbor.activity.NeighborPostActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.RegistrationActivity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.cjn.dmhp.R;

/** The neighbourhood: community home, a post's likes and comments, joining, notices, posting, team chat. */
public class NeighborTest extends AppTestBase {
    /**
     * Kept per test instance, so each test starts with an empty list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens left open keep their EventBus subscriptions (a static bus) into the next test.
        for (ActivityController<?> c : started) {
            // Each screen is paused, stopped and destroyed, in lifecycle order.
            c.pause().stop().destroy();
        }
        // The location singleton re-reads the (reset) platform: no fix is left for other tests.
        LocationUtils.getInstance().location(RuntimeEnvironment.getApplication());
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup takes the screen through create, start and resume; intent may be null.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Makes member 9001 a member of the team; the ids are strings.
     */
    private static void join(String teamId) {
        Map<String, Object> m = new HashMap<>();
        m.put("memberid", "9001");
        m.put("teamid", teamId);
        server.put("team_members", m);
    }

    /** A second member, 邻居老王 (9002), who commented on the seeded post 7001. */
    private static Map<String, Object> neighbour() {
        // The member record is returned so that a post can embed it as its author; the comment is
        // addressed to member 9001.
        Map<String, Object> m = new HashMap<>();
        m.put("memberid", "9002");
        m.put("nickname", "邻居老王");
        server.put("members", m);
        Map<String, Object> c = new HashMap<>();
        c.put("id", "7201");
        c.put("replyid", "");
        c.put("contentid", "7001");
        c.put("memberid", "9002");
        c.put("toid", "9001");
        c.put("content", "收到，谢谢提醒。");
        server.put("replies", c);
        return m;
    }

    /** The home as the app starts it, on the news tab's "neighbor" channel page. */
    private NeighborHomeFragment neighborHome() {
        return neighborPage(openHome());
    }

    private FragmentActivity openHome() {
        // The home is built from the Intent the splash started, the way the app itself opens it.
        Intent next = nextStarted(open(SplashActivity.class, null));
        FragmentActivity home = open(HomeCJRBAppActivity.class, next);
        // The news pager appears after setup, and neighborPage needs it.
        waitFor(() -> home.findViewById(R.id.news_view_pager) != null);
        return home;
    }

    private static NeighborHomeFragment neighborPage(FragmentActivity home) {
        ((ViewPager) home.findViewById(R.id.news_view_pager)).setCurrentItem(3);
        NeighborHomeFragment[] page = new NeighborHomeFragment[1];
        // find searches the manager for the fragment; the array carries it out of the lambda, and
        // the wait repeats until the page has been created.
        waitFor(() -> (page[0] = find(home.getSupportFragmentManager(), NeighborHomeFragment.class)) != null);
        return page[0];
    }

    /** Clicks the list row (the list's child) that holds the text. */
    private static void clickRow(View root, String text) {
        // Waits for the text first, then climbs from its view to the list's direct child, which is
        // what the list treats as a row.
        waitForText(root, text);
        View row = withText(root, text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The nearest view around the text that holds the view of the id: the post's row. */
    private static View postRow(View root, String text, int id) {
        View row = withText(root, text);
        // Climbs until an ancestor contains a view with the id. The first such ancestor is the
        // smallest one holding both the text and the control, which is the post's own row.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    // ---- 1 community home

    @Test
    public void homeShowsCommunityNoticeAndFeedPageByPage() {
        // The 20 posts put here, plus the one the server already holds for community 31, make 21.
        signIn(null);
        join("31");
        for (int i = 1; i <= 20; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("id", String.valueOf(7500 + i));
            post.put("teamid", "31");
            post.put("content", "帖子" + i);
            server.put("neighbor_posts", post);
        }
        NeighborHomeFragment home = neighborHome();
        View root = home.getView();
        RecyclerViewWithHeaderFooter feed = root.findViewById(R.id.recycler_view);
        // The first page holds 20 posts.
        waitFor(() -> ((RefreshContract<?>) feed.getAdapter()).getDataCount() == 20);
        ((SmartRefreshLayout) root.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        // Load more brings in the 21st.
        waitFor(() -> ((RefreshContract<?>) feed.getAdapter()).getDataCount() == 21);
        ((SmartRefreshLayout) root.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // A refresh reloads only the first page.
        waitFor(() -> ((RefreshContract<?>) feed.getAdapter()).getDataCount() == 20);
        waitForText(root, "小区今晚停水两小时。");
        assertEquals(View.GONE, root.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.guide_layout).getVisibility());
        // The community's name and its latest notice's title are shown above the feed.
        assertTrue(visibleTexts(root).contains("江城花园"));
        assertTrue(visibleTexts(root).contains("停车位调整"));
        root.findViewById(R.id.something_say_layout).performClick();
        Intent say = nextStarted(home.getActivity());
        assertEquals(NeighborPostActivity.class.getName(), say.getComponent().getClassName());
        // The compose screen gets the community as an int extra.
        assertEquals(31, say.getIntExtra("communityId", 0));
    }

    @Test
    public void homeStates_emptyShowsGuide_failureShowsRetry() throws Exception {
        signIn(null);
        // With no membership, the home shows the join guide instead of a feed.
        NeighborHomeFragment empty = neighborHome();
        View root = empty.getView();
        waitFor(() -> root.findViewById(R.id.guide_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.loading_view).getVisibility());

        join("31");
        // A second home is opened for the failure case; the first stays open until closeScreens.
        FragmentActivity home = openHome();
        // Takes the digits between the last colon and the closing slash: a url ending in ":1234/"
        // gives 1234.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/", "$1"));
        server.stop();
        View failed;
        try {
            failed = neighborPage(home).getView();
            // The failure text and the retry hint appear in one view, joined by a newline.
            waitFor(() -> visibleTexts(failed).contains(home.getString(R.string.dataisfail) + "\n"
                    + home.getString(R.string.loading_view_retry)));
        } finally {
            // In finally, so a failed wait still restarts the server for later tests.
            server.start(port);
        }
        // The membership is put again after the restart and before the retry asks for it.
        join("31");
        // The failed loading view is itself the retry control.
        failed.findViewById(R.id.loading_view).performClick();
        waitForText(failed, "小区今晚停水两小时。");
        assertEquals(View.GONE, failed.findViewById(R.id.loading_view).getVisibility());
    }

    // ---- 2 a post in the feed

    @Test
    public void postLikesAndExpandsLongText() {
        signIn(null);
        join("31");
        Map<String, Object> post = new HashMap<>();
        post.put("id", "7002");
        post.put("teamid", "31");
        post.put("memberid", "9002");
        // Eight lines, more than the six a collapsed post shows, so the row offers a read-full
        // control.
        post.put("content", "一\n二\n三\n四\n五\n六\n七\n八");
        // The neighbour's member record goes in as the post's author.
        post.put("member", neighbour());
        server.put("neighbor_posts", post);
        View root = neighborHome().getView();
        waitForText(root, "小区今晚停水两小时。");
        View row = postRow(root, "小区今晚停水两小时。", R.id.zan_layout);
        TextView zan = row.findViewById(R.id.text_zan);
        assertEquals("赞", zan.getText().toString());
        row.findViewById(R.id.zan_layout).performClick();
        // Liking replaces the label with the count.
        waitFor(() -> "1".equals(zan.getText().toString()));
        row.findViewById(R.id.zan_layout).performClick(); // no second like, no unlike
        waitFor(() -> true);
        assertEquals("1", zan.getText().toString());
        // Exactly one support is stored, whatever the second click did.
        assertEquals(1, ((List<?>) server.list("neighbor_posts").get(0).get("supports")).size());

        // Finds the long post's row through its read-full control's text.
        View longRow = postRow(root, "全文", R.id.content);
        TextView content = longRow.findViewById(R.id.content);
        TextView readFull = longRow.findViewById(R.id.read_full);
        // Collapsed is 6 lines and expanded is MAX_VALUE; the control toggles both ways and swaps
        // its label.
        assertEquals(6, content.getMaxLines());
        readFull.performClick();
        assertEquals("收起", readFull.getText().toString());
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        readFull.performClick();
        assertEquals(6, content.getMaxLines());
    }

    @Test
    public void likeAnsweredAfterTheRowShowsAnotherPostStaysWithTheTappedPost() {
        signIn(null);
        join("31");
        // 19 more posts, plus the one the server holds, fill the first page, so the list is long
        // enough to scroll the liked row away.
        for (int i = 1; i <= 19; i++) {
            server.put("neighbor_posts", item("id", String.valueOf(7500 + i), "teamid", "31", "content", "帖子" + i));
        }
        View root = neighborHome().getView();
        RecyclerViewWithHeaderFooter feed = root.findViewById(R.id.recycler_view);
        waitForText(root, "小区今晚停水两小时。");
        View row = postRow(root, "小区今晚停水两小时。", R.id.zan_layout);
        TextView shown = row.findViewById(R.id.content);
        TextView zan = row.findViewById(R.id.text_zan);
        row.findViewById(R.id.zan_layout).performClick();
        // The user flings the list on before the like is answered: the row is reused for another post.
        for (int i = 0; i < 200 && "小区今晚停水两小时。".equals(shown.getText().toString()); i++) {
            feed.scrollBy(0, 100);
        }
        String other = shown.getText().toString();
        assertFalse("小区今晚停水两小时。".equals(other));
        View tapped = row;
        // The wait ends once the tapped view's like control is enabled again, after the like has
        // been answered.
        waitFor(() -> tapped.findViewById(R.id.zan_layout).isEnabled());
        assertEquals(1, ((List<?>) server.list("neighbor_posts").get(0).get("supports")).size());
        // The answer must not repaint the reused view, which still shows the other post's text and
        // an unliked label.
        assertEquals(other, shown.getText().toString());
        assertEquals("赞", zan.getText().toString());

        // Back at the top, the liked post is bound again and must show the liked colour.
        feed.scrollBy(0, -100000);
        waitForText(root, "小区今晚停水两小时。");
        View back = postRow(root, "小区今晚停水两小时。", R.id.zan_layout);
        assertEquals(root.getResources().getColor(R.color.color_ee1a1a),
                ((TextView) back.findViewById(R.id.text_zan)).getCurrentTextColor());
        back.findViewById(R.id.zan_layout).performClick(); // already liked: no second like
        // waitForAnswers gives any second like request time to reach the server.
        waitForAnswers();
        assertEquals(1, ((List<?>) server.list("neighbor_posts").get(0).get("supports")).size());
    }

    @Test
    public void commentAndReplyAreSentAndShownInTheFeed() {
        signIn(null);
        join("31");
        neighbour();
        NeighborHomeFragment home = neighborHome();
        View root = home.getView();
        waitForText(root, "小区今晚停水两小时。");
        // The row holding the comment control is the post's row, and the comments are shown inside
        // it.
        View row = postRow(root, "小区今晚停水两小时。", R.id.comment_layout);
        View post = row;
        post.findViewById(R.id.comment_layout).performClick();
        Intent comment = nextStarted(home.getActivity());
        assertEquals(CjrbCommentActivity.class.getName(), comment.getComponent().getClassName());
        // send types the text into a comment screen built from the Intent and waits for that
        // screen to close itself.
        send(comment, "我也收到了");
        // The new comment shows in the feed as nickname, full-width colon, text.
        waitFor(() -> visibleTexts(post).contains("读者小张：我也收到了"));
        assertEquals("7001", server.list("replies").get(0).get("contentid"));

        // Clicking the neighbour's comment starts a reply aimed at that comment and its author.
        withText(post, "邻居老王：收到，谢谢提醒。").performClick();
        Intent reply = nextStarted(home.getActivity());
        assertEquals("7201", reply.getStringExtra("replyIdStr"));
        assertEquals("9002", reply.getStringExtra("toid"));
        send(reply, "好的");
        // A reply shows as the replier, the reply word, the replied-to name, then the text.
        waitFor(() -> visibleTexts(post).contains("读者小张 回复 邻居老王：好的"));
        assertEquals("9002", server.list("replies").get(0).get("toid"));
        // one's own comment opens nothing
        withText(post, "读者小张：我也收到了").performClick();
        assertEquals(null, shadowOf(home.getActivity()).getNextStartedActivity());
    }

    @Test
    public void commentRefusesEmptyAndOverLong() {
        signIn(null);
        // The extras the comment screen reads: content, app and addressee.
        Intent intent = new Intent().putExtra("content_id", "7001").putExtra("app_id", 804).putExtra("toid", "9001");
        Activity screen = open(CjrbCommentActivity.class, intent);
        // The reply count before sending, so the last check shows nothing was sent.
        int before = server.list("replies").size();
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals(screen.getString(R.string.comment_null_error), lastToast());
        ((EditText) screen.findViewById(R.id.et_text)).setText(new String(new char[201]).replace('\0', '字'));
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals(screen.getString(R.string.comment_length_error), lastToast());
        // A refused comment keeps the screen open.
        assertFalse(screen.isFinishing());
        assertEquals(before, server.list("replies").size());
    }

    private void send(Intent intent, String words) {
        Activity screen = open(CjrbCommentActivity.class, intent);
        ((EditText) screen.findViewById(R.id.et_text)).setText(words);
        screen.findViewById(R.id.tv_send).performClick();
        // A successful send finishes the screen, so finishing marks the end of the send.
        waitFor(screen::isFinishing);
    }

    // ---- 3 join a community in three steps

    @Test
    public void joinInThreeStepsReloadsTheHome() {
        signIn(null);
        NeighborHomeFragment home = neighborHome();
        View root = home.getView();
        // Only the join guide is shown while the member has no community.
        waitFor(() -> root.findViewById(R.id.guide_layout).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.guide_layout).performClick();
        Activity registration = open(RegistrationActivity.class, nextStarted(home.getActivity()));
        registration.findViewById(R.id.add_layout).performClick();
        Intent add = nextStarted(registration);
        Activity address = open(AddAddressActivity.class, add);
        View list = address.findViewById(R.id.recycler_view);
        // The picker goes down from district to street to community, each row click loading the
        // next level into the same list.
        clickRow(list, "江岸区");
        clickRow(list, "花园街道");
        clickRow(list, "江城花园");
        View submit = address.findViewById(R.id.title_right);
        // Submit shows once a community has been picked.
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        waitFor(address::isFinishing);
        assertEquals("31", String.valueOf(server.list("team_members").get(0).get("teamid")));
        // The same fragment reloads after joining, without being reopened, and hides its guide.
        waitForText(root, "小区今晚停水两小时。");
        assertTrue(visibleTexts(root).contains("江城花园"));
        assertEquals(View.GONE, root.findViewById(R.id.guide_layout).getVisibility());
    }

    // ---- 4 my communities

    @Test
    public void myCommunitiesSwipeDeleteLeavesTheTeam() {
        signIn(null);
        join("31");
        // Two communities, so one is left after the delete.
        join("32");
        Activity mine = open(RegistrationActivity.class, null);
        View list = mine.findViewById(R.id.swipe_recycler_view);
        waitForText(list, "东湖小区");
        // Climbs to the list's direct child, which for this list is the SwipeMenuLayout.
        View row = withText(list, "江城花园");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout swiped = (com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout) row;
        ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).smoothOpenRightMenu(0);
        waitFor(() -> {
            // Each pass advances the looper's clock by 50 ms and draws the list once into an
            // offscreen bitmap of the list's size.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Robolectric draws no frames: the swipe's scroller moves as a frame is drawn.
            list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            return swiped.isMenuOpen();
        });
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0).performClick();
        clickPositive();
        waitFor(() -> !visibleTexts(list).contains("江城花园"));
        assertTrue(visibleTexts(list).contains("东湖小区"));
        // Only the other community's membership remains on the server.
        assertEquals(1, server.list("team_members").size());
        assertEquals("32", String.valueOf(server.list("team_members").get(0).get("teamid")));
    }

    // ---- 5 notices

    @Test
    public void noticesPageByPageAndDetail() {
        // 21 notices for community 31, on top of the one the server already holds, so 22 in all.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> n = new HashMap<>();
            n.put("id", String.valueOf(7300 + i));
            n.put("teamid", "31");
            n.put("title", "通知" + i);
            server.put("community_notices", n);
        }
        Intent intent = new Intent().putExtra("communityId", 31);
        CommunityNoticeActivity notices = open(CommunityNoticeActivity.class, intent);
        android.support.v7.widget.RecyclerView list = notices.findViewById(R.id.recycler_view);
        // A page holds 20 notices.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) notices.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        clickRow(list, "停车位调整");
        Intent detail = nextStarted(notices);
        // The notice's id goes to the detail screen as an int extra.
        assertEquals(7101, detail.getIntExtra("id", -1));
        Activity shown = open(CommunityNoticeDetailActivity.class, detail);
        View root = shown.getWindow().getDecorView();
        waitForText(root, "下周起地面车位重新划线。");
        assertTrue(visibleTexts(root).contains("停车位调整"));
        // Publisher and time share one line, separated by four spaces.
        assertTrue(visibleTexts(root).contains("物业    2023-11-15 06:13:20"));
    }

    @Test
    public void noticesEmptyAndMissingDetailShowTheirStates() {
        // Community 32 has no notices, so the list shows its empty text.
        Activity none = open(CommunityNoticeActivity.class, new Intent().putExtra("communityId", 32));
        View root = none.getWindow().getDecorView();
        waitForText(root, none.getString(R.string.loading_view_empty));
        // A notice id the server does not have shows the failure and retry texts.
        Activity missing = open(CommunityNoticeDetailActivity.class, new Intent().putExtra("id", 9999));
        waitForText(missing.getWindow().getDecorView(), missing.getString(R.string.dataisfail) + "\n"
                + missing.getString(R.string.loading_view_retry));
    }

    // ---- 6 posting

    @Test
    public void postingRefusesEmptyAndSendsTextWithLocation() {
        signIn(null);
        // A GPS location is simulated on the platform's LocationManager, so the post screen has a
        // position to pass on when it opens the map.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.58);
        fix.setLongitude(114.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        NeighborPostActivity post = open(NeighborPostActivity.class, new Intent().putExtra("communityId", 31));
        post.findViewById(R.id.location_layout).performClick();
        Intent pick = nextStarted(post);
        // The map screen gets the latitude as a string extra.
        assertEquals("30.58", pick.getStringExtra("lat"));
        Activity map = open(NewsBrokeMapActivity.class, pick);
        map.findViewById(R.id.locate_button).performClick();
        ((EditText) map.findViewById(R.id.address_edit)).setText("江岸区花园街道");
        map.findViewById(R.id.title_right).performClick();
        // Robolectric does not route results between separately built screens, so the map's result
        // Intent is handed to the post screen by hand.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("江岸区花园街道", ((TextView) post.findViewById(R.id.location_text)).getText().toString());

        TextView send = post.findViewById(R.id.title_right);
        // Send stays disabled while the content is empty.
        assertFalse(send.isEnabled());
        // performClick runs the listener even on a disabled view, so this reaches the screen's own
        // empty check and its toast.
        send.performClick();
        assertEquals(post.getString(R.string.please_input_content), lastToast());
        int before = server.list("neighbor_posts").size();
        ((EditText) post.findViewById(R.id.content_edit)).setText("楼下快递点搬家了");
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor(post::isFinishing);
        // Exactly one post is added.
        assertEquals(before + 1, server.list("neighbor_posts").size());
        Map<String, Object> sent = server.list("neighbor_posts").get(0);
        assertEquals("楼下快递点搬家了", sent.get("content"));
        assertEquals("31", String.valueOf(sent.get("teamid")));
        // The longitude comes from the simulated location and is sent as text; the place name
        // comes from the map screen's field.
        assertEquals("114.3", sent.get("longitude"));
        assertEquals("江岸区花园街道", sent.get("location"));
        // created_at is a local date-time in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(String.valueOf(sent.get("created_at")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void cancellingTheMapKeepsThePlaceShownAndSendsIt() {
        signIn(null);
        NeighborPostActivity post = open(NeighborPostActivity.class, new Intent().putExtra("communityId", 31));
        post.findViewById(R.id.location_layout).performClick();
        Intent pick = nextStarted(post);
        Activity map = open(NewsBrokeMapActivity.class, pick);
        ((EditText) map.findViewById(R.id.lat_edit)).setText("30.6");
        ((EditText) map.findViewById(R.id.lng_edit)).setText("114.28");
        ((EditText) map.findViewById(R.id.address_edit)).setText("江岸区花园街道");
        map.findViewById(R.id.title_right).performClick();
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The user opens the map again and backs out of it.
        post.findViewById(R.id.location_layout).performClick();
        Intent again = nextStarted(post);
        // A cancelled second pick, with no data, must leave the place chosen earlier.
        shadowOf(post).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertEquals("江岸区花园街道", ((TextView) post.findViewById(R.id.location_text)).getText().toString());

        ((EditText) post.findViewById(R.id.content_edit)).setText("楼下快递点搬家了");
        post.findViewById(R.id.title_right).performClick();
        waitFor(post::isFinishing);
        Map<String, Object> sent = server.list("neighbor_posts").get(0);
        assertEquals("楼下快递点搬家了", sent.get("content"));
        // The sent post carries the typed coordinates and the place.
        assertEquals("114.28", sent.get("longitude"));
        assertEquals("30.6", sent.get("latitude"));
        assertEquals("江岸区花园街道", sent.get("location"));
    }

    // ---- 7 team chat

    @Test
    public void teamChatPopupListsTeamsAndOpensATeamSession() {
        signIn(null);
        join("31");
        join("32");
        View root = neighborHome().getView();
        waitForText(root, "小区今晚停水两小时。");
        // The community group control opens a dialog listing the member's communities.
        root.findViewById(R.id.community_group_layout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        View rows = popup.findViewById(R.id.chat_content);
        assertTrue(visibleTexts(rows).containsAll(java.util.Arrays.asList("江城花园", "东湖小区")));
        ((View) withText(rows, "东湖小区").getParent()).performClick();
        // Picking a row dismisses the popup before the session opens.
        assertFalse(popup.isShowing());
        // The team session opens asynchronously, with the community id as its id.
        waitFor(() -> com.netease.nim.uikit.api.NimUIKit.lastSession() != null
                && "32".equals(com.netease.nim.uikit.api.NimUIKit.lastSession().id));
    }
}
