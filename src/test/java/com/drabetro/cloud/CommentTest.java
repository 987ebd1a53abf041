/*
 * Exercises comment lists, writing and comment menus through the floor list screen, with the
 * server's comments, comment_reports and splash data seeded per test. The CMS tests cover sending,
 * replying, deleting one's own comment, reporting another's comment only once, and the local
 * report and like caches. The Changyan test switches the app's comment backend by replacing the
 * splash row and running the splash again. Helpers open the list for a content id, read its rows
 * as the adapter items' text, open a row's menu and run the reply screen to completion.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.comment.CommentHelper;
import com.drabetro.cloud.entities.CommentEntity;
import com.drabetro.cloud.views.LoadingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.cjn.dmhp.R;

/** Comments through CommentHelper, on the CMS and on the Changyan path. */
public class CommentTest extends AppTestBase {
    /**
     * Comment 501 on content "101" is by member 8001, not the signed-in 9001, so its menu offers
     * report rather than delete.
     */
    private static final Map<String, Object> LI_MING = Map.of("comment_id", 501, "contentid", "101", "memberid", "8001",
            "content", "桥修得好", "passport", Map.of("user_id", 8001, "nickname", "李明"));

    @Test
    public void cmsCommentsLoadSendReplyAndMine() {
        server.put("comments", LI_MING);
        server.put("sensitive_words", Map.of("word", "骗子"));
        CommentFloorListFourActivity floor = floor("101");
        // Each row reads as its comment's text, the String.valueOf of the adapter item.
        assertEquals(List.of("桥修得好"), rows(floor));
        BrokeTest.signIn(floor);

        // title_right opens the reply screen, which write then runs.
        floor.findViewById(R.id.title_right).performClick();
        write(floor, "检修辛苦了", R.string.has_published);
        // The newest comment is listed first.
        assertEquals(List.of("检修辛苦了", "桥修得好"), rows(floor));
        assertEquals("9001", server.list("comments").get(0).get("memberid"));

        // a reply through the comment's menu; its sensitive word is told, the reply kept
        menu(floor, "桥修得好").findViewById(R.id.tv_reply).performClick();
        write(floor, "说他是骗子", R.string.commit_reply_success_but_sensitive_words);
        // The reply is stored with replyid 501, the comment it answers.
        assertEquals("501", server.list("comments").get(0).get("replyid"));

        MyCommentListActivity mine = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
        waitFor(() -> !((LoadingView) mine.findViewById(R.id.loading_view)).isLoading());
        // Both of the signed-in member's comments, newest first; the other member's comment is not
        // listed.
        assertEquals(List.of("说他是骗子", "检修辛苦了"), items(mine.findViewById(R.id.listview)));
    }

    @Test
    public void cmsDeleteMineReportOthersOnceAndCaches() {
        server.put("comments", LI_MING);
        // Comment 502 belongs to 9001, the member that signIn uses, so it counts as the reader's
        // own.
        server.put("comments", Map.of("comment_id", 502, "contentid", "101", "memberid", "9001",
                "content", "我的旧评论", "passport", Map.of("user_id", 9001, "nickname", "读者小张")));
        CommentFloorListFourActivity floor = floor("101");
        BrokeTest.signIn(floor);

        View menu = menu(floor, "我的旧评论"); // mine: delete, no report
        assertEquals(View.GONE, menu.findViewById(R.id.tv_report).getVisibility());
        menu.findViewById(R.id.tv_delete).performClick();
        // The rows reload after the delete, and the server keeps only comment 501.
        waitFor(() -> rows(floor).equals(List.of("桥修得好")));
        assertEquals(1, server.list("comments").size());

        menu = menu(floor, "桥修得好"); // another's: report, no delete
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        menu.findViewById(R.id.tv_report).performClick();
        waitFor(() -> floor.getString(R.string.thank_you_for_your_report).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("501", server.list("comment_reports").get(0).get("comment_id"));
        // The key of this content's report cache; the true variant below names its likes cache.
        String reportKey = CommentHelper.buildCacheKey(1, 0, "101", false);
        // Waits until the report has been written to local storage.
        waitFor(() -> AppUtil.loadDataFromLocate(floor, reportKey) != null);

        // reopened, the list remembers the report and does not send it again
        CommentFloorListFourActivity again = floor("101");
        menu(again, "桥修得好").findViewById(R.id.tv_report).performClick();
        assertEquals(again.getString(R.string.reported_comment), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.list("comment_reports").size());

        // likes are kept per content the same way
        CommentEntity liked = new CommentEntity();
        liked.comment_id = 501;
        // markLiked builds the like map that saveLikesCache stores for content "101".
        CommentHelper.saveLikesCache(floor, 1, 0, "101", CommentHelper.markLiked(liked, null));
        waitFor(() -> AppUtil.loadDataFromLocate(floor, CommentHelper.buildCacheKey(1, 0, "101", true)) != null);
        List<Object> read = new ArrayList<>();
        // Each read answers with a message to the handler on the main looper; waitFor's idling
        // delivers it.
        CommentHelper.readLikesCache(floor, 1, 0, "101", handler(read));
        // Content "102" has no saved likes, and the test expects no message for it.
        CommentHelper.readLikesCache(floor, 1, 0, "102", handler(read));
        waitFor(() -> !read.isEmpty());
        // The map read for "101" marks comment 501 as liked.
        assertTrue(CommentHelper.isLiked(liked, (HashMap<Long, Boolean>) read.get(0)));
        assertEquals(1, read.size());
    }

    @Test
    public void changyanTopicLoadSendReplyAndMine() {
        // Copies the seeded splash row, sets comment_type to changyan and puts the copy back as
        // the only row.
        Map<String, Object> splash = server.list("splash").get(0); // the server names Changyan
        splash.put("comment_type", "changyan");
        server.clear("splash");
        server.put("splash", splash);
        // Runs the splash once so the app takes the new comment type from its answer; the screen
        // it starts is discarded.
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // nanoTime gives a content id no earlier run has used, so the topic starts empty.
        CommentFloorListFourActivity floor = floor("cy-" + System.nanoTime());
        BrokeTest.signIn(floor);
        assertEquals(List.of(), rows(floor));

        floor.findViewById(R.id.title_right).performClick();
        write(floor, "第一条", R.string.has_published);
        floor.findViewById(R.id.title_right).performClick();
        write(floor, "第二条", R.string.has_published);
        assertEquals(List.of("第二条", "第一条"), rows(floor)); // the topic's first page holds both

        // a tap on a comment opens its reply page straight away
        ListView list = floor.findViewById(R.id.listview);
        // Position 1 holds the older comment, since the newest is listed first.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        write(floor, "回复第一条", R.string.has_published);
        assertEquals(List.of("回复第一条", "第二条", "第一条"), rows(floor));

        MyCommentListActivity mine = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
        // Waits for all three rows instead of the loading view.
        waitFor(() -> items(mine.findViewById(R.id.listview)).size() == 3);
        assertEquals(List.of("回复第一条", "第二条", "第一条"), items(mine.findViewById(R.id.listview)));
    }

    private static CommentFloorListFourActivity floor(String contentId) {
        // The content id and app_id 1 are the extras the list screen reads.
        Intent intent = new Intent().putExtra("content_id", contentId).putExtra("app_id", 1);
        CommentFloorListFourActivity floor = Robolectric.buildActivity(CommentFloorListFourActivity.class, intent)
                .setup().get();
        // Waits for the first load before the screen is returned.
        rows(floor);
        return floor;
    }

    /** The list's rows once it has loaded. */
    private static List<String> rows(CommentFloorListFourActivity floor) {
        waitFor(() -> !((LoadingView) floor.findViewById(R.id.loading_view)).isLoading());
        return items(floor.findViewById(R.id.listview));
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Taps the comment with this text; answers the menu it opens. */
    private static View menu(CommentFloorListFourActivity floor, String text) {
        ListView list = floor.findViewById(R.id.listview);
        // The row is found by its text, and its view is built fresh from the adapter to be passed
        // as the clicked view.
        int position = items(list).indexOf(text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The menu is the latest dialog shown, and its decor view holds the menu's buttons.
        Dialog menu = ShadowDialog.getLatestDialog();
        return menu.getWindow().getDecorView();
    }

    /** Writes in the reply screen the list opened, sends, and hands the result back to the list. */
    private static void write(CommentFloorListFourActivity floor, String text, int toast) {
        // The reply screen is the last one the list started.
        Intent open = nextStarted(floor);
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, open).setup().get();
        ((EditText) reply.findViewById(R.id.et_text)).setText(text);
        reply.findViewById(R.id.tv_send).performClick();
        // The screen finishes itself once the send is answered.
        waitFor(reply::isFinishing);
        // The toast tells plain success or success with sensitive words.
        assertEquals(reply.getString(toast), ShadowToast.getTextOfLatestToast());
        // The list gets its reply screen's RESULT_OK here by hand, which leads it to reload.
        shadowOf(floor).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> items(floor.findViewById(R.id.listview)).contains(text));
        // Once the new text is shown, waits for any load that is still running.
        rows(floor);
    }

    private static Handler handler(List<Object> into) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message's obj, the cached map, is collected in arrival order.
                into.add(msg.obj);
            }
        };
    }
}
