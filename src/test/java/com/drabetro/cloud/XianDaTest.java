/*
 * Robolectric tests of the question-and-answer and online-interview screens, run against the test
 * server's collections. Each test seeds or edits data with put, starts the real activities and
 * checks both what they show and what the server stored. A flow that crosses screens is driven by
 * hand: the intent a screen started is taken with nextStarted and passed to start, which builds
 * the next activity from it. The seeded data holds one question, "公园几点关门？", with an answer, and
 * signing in makes memberid 9001 the poster of what is sent.
 */
package com.drabetro.cloud;

import static com.drabetro.cloud.NewsListTest.offline;
import static com.drabetro.cloud.NewsListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CjrbCommentActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.ATActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.AskQuestionActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.MyXianDaActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.OnlineAnswerDetailActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.OnlineAskQuestionActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.OnlineDetailActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.WriteAnswerActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.XianDaAnswerDetailActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.XianDaDetailActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.XianDaInviteActivity;
import com.drabetro.cloud.changjiangribao.xianda.fragment.XianDaFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.cjn.dmhp.R;
import cn.sharesdk.framework.ShareSDK;
import signin.LoginActivity;

/** Questions and answers (xianda) and online interviews, through their real screens. */
@Config(qualifiers = "w360dp-h780dp")
public class XianDaTest extends AppTestBase {

    // ---- helpers

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass aims the intent at the given activity, so both a fresh intent and one captured
        // from another screen work. setup() then runs the activity through create, start and
        // resume before it is returned.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds the "newItem" extra that the detail screens read. These tests pass appId 802 for
     * questions and 803 for online interviews.
     */
    private static Intent question(String contentId, int appId) {
        NewItem item = new NewItem();
        item.setContentid(contentId);
        item.setAppid(appId);
        return new Intent().putExtra("newItem", item);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The questions page of the home screen, started as the app starts, once it shows. */
    private static XianDaFragment questionsPage() {
        // the home tab holds the questions channel alone (its neighbour pages are other issues' screens)
        server.clear("menu");
        server.put("menu", Map.of("menuid", 1, "parentid", 0, "name", "首页", "type", "news", "tabID", 0,
                "childs", List.of(Map.of("menuid", 15, "parentid", 1, "listid", 15, "name", "问答", "type", "xianda"))));
        HomeCJRBAppActivity home = startHome();
        XianDaFragment[] page = new XianDaFragment[1];
        // The one-element array lets the lambda keep the fragment it found. waitFor keeps asking
        // until find returns it.
        waitFor(() -> (page[0] = find(home.getSupportFragmentManager(), XianDaFragment.class)) != null);
        return page[0];
    }

    // ---- the jobs

    /** 1: the home's "问答" channel page lists the questions; a question opens its detail; asking
     * signed out opens sign-in and, once signed in, the question editor. */
    @Test
    public void questionListOpensDetailAndAskGoesOnAfterSignIn() {
        XianDaFragment page = questionsPage();
        Activity home = page.getActivity();
        View view = page.getView();
        // row waits for the list to show the seeded question and returns its row view, which is
        // then clicked to open the detail.
        row(view.findViewById(R.id.recycler_view), "公园几点关门？").performClick();
        Intent detail = nextStarted(home);
        assertEquals(XianDaDetailActivity.class.getName(), detail.getComponent().getClassName());

        view.findViewById(R.id.ask_question).performClick();
        Intent login = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login type travels with the sign-in intent, and signIn completes sign-in from that
        // same intent. The home then goes on to the question editor rather than back to the list.
        assertEquals(LoginType.XIANDA_ASK_QUSETION, login.getSerializableExtra("loginType"));
        signIn(login);
        assertEquals(AskQuestionActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /** The list loads page by page as it is scrolled to its end, and a pull reloads it. */
    @Test
    public void questionListPagesAndRefreshes() {
        // The 21 questions are added after the seeded one, making 22 in all. The first page shows
        // 20, and scrolling far past the end loads the last 2.
        for (int i = 1; i <= 21; i++) {
            server.put("xianda", Map.of("contentid", "52" + i, "appid", 802, "title", "问题" + i));
        }
        XianDaFragment page = questionsPage();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 22);

        // The collection is replaced by a single question. A pull-refresh reloads from the first
        // page and replaces the rows, so the count drops from 22 to 1 instead of growing.
        server.clear("xianda");
        server.put("xianda", Map.of("contentid", "5301", "appid", 802, "title", "新问题"));
        ((SmartRefreshLayout) page.getView().findViewById(R.id.smart_refresh_layout)).autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list is scrolled back to the top so row can find the single new row.
        list.scrollToPosition(0);
        row(list, "新问题");
    }

    /** 2: my questions lists the member's own; deleting one asks first, then removes it. */
    @Test
    public void myQuestionsDeleteOne() {
        signIn(null);
        MyXianDaActivity mine = start(MyXianDaActivity.class, new Intent());
        View row = row(mine.findViewById(R.id.recycler_view), "公园几点关门？");
        row.findViewById(R.id.delete_tv).performClick();
        // The delete only reaches the server after the confirmation dialog's positive button is
        // pressed.
        clickPositive();
        // The server held just the seeded question, so an empty collection together with the row
        // gone from the list proves both sides of the delete.
        waitFor(() -> server.list("xianda").isEmpty()
                && !visibleTexts(mine.findViewById(R.id.recycler_view)).contains("公园几点关门？"));
    }

    /** 3: the detail shows the question and its answers; follow switches and is remembered. */
    @Test
    public void questionDetailFollow() {
        XianDaDetailActivity signedOut = start(XianDaDetailActivity.class, question("5001", 802));
        // Waiting for the seeded answer ensures the detail has loaded before follow is tapped.
        row(signedOut.findViewById(R.id.recycler_view), "晚上十点关门。");
        signedOut.findViewById(R.id.follow_question).performClick();
        waitForAnswers();
        // Signed out, the tap stores no follow and the label stays the unfollowed one.
        assertTrue(server.list("follows").isEmpty());
        assertEquals(signedOut.getString(R.string.attention_label), text(signedOut.getWindow().getDecorView(), R.id.follow_question));
        signIn(null);
        XianDaDetailActivity detail = start(XianDaDetailActivity.class, question("5001", 802));
        View root = detail.getWindow().getDecorView();
        row(detail.findViewById(R.id.recycler_view), "晚上十点关门。");
        assertTrue(visibleTexts(root).contains("公园几点关门？"));
        TextView follow = detail.findViewById(R.id.follow_question);
        String before = follow.getText().toString();
        follow.performClick();
        // The follow's reply arrives asynchronously, so the test waits for both the stored record
        // and the changed label.
        waitFor(() -> !server.list("follows").isEmpty() && !follow.getText().toString().equals(before));
        assertEquals(detail.getString(R.string.attentioned_label), follow.getText().toString());
        assertEquals("9001", server.list("follows").get(0).get("memberid"));

        // A fresh detail reads the follow state and the follower count from the server. With one
        // follow stored, it shows the followed label and "1人关注".
        XianDaDetailActivity again = start(XianDaDetailActivity.class, question("5001", 802));
        TextView followed = again.findViewById(R.id.follow_question);
        waitFor(() -> followed.getText().toString().equals(again.getString(R.string.attentioned_label)));
        assertTrue(text(again.getWindow().getDecorView(), R.id.bottom_info).contains("1人关注"));
        // Tapping again unfollows, which must empty the server's follows and restore the
        // unfollowed label.
        followed.performClick();
        waitFor(() -> server.list("follows").isEmpty()
                && followed.getText().toString().equals(again.getString(R.string.attention_label)));
    }

    /** 4: an answer opens from the detail; a like shows in the like count, the comment count in
     * its own view; commenting asks for sign-in, then opens the comment screen. */
    @Test
    public void answerDetailLikeAndComment() {
        // Reply 6002 answers question 5001 and starts at 2 likes. Reply 6003 has contentid 6002,
        // so it counts as a comment on that answer, giving a comment count of 1.
        server.put("replies", Map.of("replyid", "6002", "id", "6002", "contentid", "5001", "content", "周末开到十一点。",
                "zan_count", 2, "user", Map.of("memberid", "8002", "nickname", "王芳")));
        server.put("replies", Map.of("replyid", "6003", "id", "6003", "contentid", "6002", "content", "谢谢！"));
        XianDaDetailActivity detail = start(XianDaDetailActivity.class, question("5001", 802));
        row(detail.findViewById(R.id.recycler_view), "周末开到十一点。").performClick();
        XianDaAnswerDetailActivity answer = start(XianDaAnswerDetailActivity.class, nextStarted(detail));
        View root = answer.getWindow().getDecorView();
        // A count is shown as its label, a space and the number, for example the comment label
        // followed by " 1".
        String comments = answer.getString(R.string.comment) + " 1";
        waitFor(() -> text(root, R.id.comment_count_view).equals(comments));
        assertEquals(answer.getString(R.string.zan) + " 2", text(root, R.id.digg_count));

        // A like raises the count from 2 to 3 both on screen and in the stored reply. The comment
        // view must still read 1, so the like does not overwrite it.
        root.findViewById(R.id.zan_view).performClick();
        String liked = answer.getString(R.string.zan) + " 3";
        waitFor(() -> liked.equals(text(root, R.id.digg_count)));
        assertEquals(comments, text(root, R.id.comment_count_view));
        assertEquals(3, server.list("replies").stream().filter(r -> "6002".equals(r.get("replyid")))
                .findFirst().get().get("zan_count"));

        // The first tap, made signed out, opens sign-in. After signIn, the same tap opens the
        // comment screen for answer 6002.
        root.findViewById(R.id.comment_box).performClick();
        Intent login = nextStarted(answer);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn(login);
        root.findViewById(R.id.comment_box).performClick();
        Intent comment = nextStarted(answer);
        assertEquals(CjrbCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("6002", comment.getStringExtra("content_id"));
    }

    /** 5: asking: "@" opens the contact picker, the picked member goes in whole, and the
     * question is sent with the mention. */
    @Test
    public void askQuestionWithMention() {
        signIn(null);
        AskQuestionActivity ask = start(AskQuestionActivity.class, new Intent());
        type(ask, R.id.title_edit, "地铁几号开通？");
        EditText content = ask.findViewById(R.id.content_edit);
        content.setText("请问");
        // The cursor is put at the end so the mention is inserted after "请问".
        content.setSelection(content.length());
        mention(ask);
        // The picked member goes in as "@" plus the nickname, followed by a trailing space.
        assertEquals("请问@读者小张 ", content.getText().toString());

        ask.findViewById(R.id.title_right).performClick();
        // The count of 2 is the seeded question plus the new one. The new question is expected at
        // the head of the collection.
        waitFor(() -> server.list("xianda").size() == 2 && "提问成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = server.list("xianda").get(0);
        assertEquals("地铁几号开通？", sent.get("title"));
        // The sent content carries the mention as JSON holding memberid 9001. The content itself
        // is the assertion message, so a failure prints it.
        assertTrue(String.valueOf(sent.get("content")), String.valueOf(sent.get("content")).contains("\"memberid\":\"9001\""));
        XianDaDetailActivity detail = start(XianDaDetailActivity.class, question(String.valueOf(sent.get("contentid")), 802));
        TextView shown = detail.findViewById(R.id.question_view).findViewById(R.id.content);
        // The detail shows the mention without the "@" and the trailing space: "请问读者小张".
        waitFor(() -> "请问读者小张".equals(shown.getText().toString()));
        // bottom_info starts with the stored create_time followed by two spaces.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.bottom_info).startsWith(sent.get("create_time") + "  "));
        Spanned spans = (Spanned) shown.getText();
        ClickableSpan mention = spans.getSpans(0, spans.length(), ClickableSpan.class)[0];
        // The clickable span covers the nickname alone. In "请问读者小张", 读 sits at index 2 and 张 at 5,
        // so the span starts at 2 and ends at 6.
        assertEquals(2, spans.getSpanStart(mention));
        assertEquals(6, spans.getSpanEnd(mention));
    }

    /** Mentions the seeded member: "@" opens the contact picker, where he is searched and picked. */
    private static void mention(AskQuestionActivity ask) {
        // The "@" button starts the contact picker for a result. The picker is built by hand from
        // that intent.
        ask.findViewById(R.id.at_personal).performClick();
        Intent pick = nextStarted(ask);
        assertEquals(ATActivity.class.getName(), pick.getComponent().getClassName());
        ATActivity at = start(ATActivity.class, pick);
        // Typing "读者" searches the members, and clicking the matching row picks him and finishes
        // the picker.
        type(at, R.id.search_edit, "读者");
        row(at.findViewById(R.id.recycler_view), "读者小张").performClick();
        assertTrue(at.isFinishing());
        // The picker was built separately, so its result is handed back to the asking screen by
        // hand.
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, shadowOf(at).getResultIntent());
    }

    /** 6: inviting: the search shows members as typed; invite sends one and marks the row. */
    @Test
    public void inviteToAnswer() {
        signIn(null);
        XianDaInviteActivity invite = start(XianDaInviteActivity.class, new Intent().putExtra("contentId", "5001"));
        type(invite, R.id.search_edit, "读者");
        View row = row(invite.findViewById(R.id.recycler_view), "读者小张");
        row.findViewById(R.id.invite).performClick();
        // Once the invite is sent, the row's invite button reads the invited label.
        waitFor(() -> text(row, R.id.invite).equals(invite.getString(R.string.invited)));
        Map<String, Object> sent = server.list("invites").get(0);
        // The stored invite names member 9001 and question 5001.
        assertEquals("9001", sent.get("invitee"));
        assertEquals("5001", sent.get("contentid"));
    }

    /** 7: writing an answer from the question detail adds it to the question. */
    @Test
    public void writeAnswer() {
        signIn(null);
        XianDaDetailActivity detail = start(XianDaDetailActivity.class, question("5001", 802));
        // Waiting for the answer makes sure the detail has loaded before the write-answer entry is
        // tapped.
        row(detail.findViewById(R.id.recycler_view), "晚上十点关门。");
        detail.findViewById(R.id.write_answer_layout).performClick();
        WriteAnswerActivity write = start(WriteAnswerActivity.class, nextStarted(detail));
        type(write, R.id.content_edit, "周末延长到十一点。");
        write.findViewById(R.id.title_right).performClick();
        // The write screen finishes once the answer has been sent.
        waitFor(write::isFinishing);
        Map<String, Object> answer = server.list("replies").get(0);
        assertEquals("周末延长到十一点。", answer.get("content"));
        assertEquals("5001", answer.get("contentid"));
        // Sending the answer adds one to the question's answer_count, which must come to 2.
        assertEquals(2, server.list("xianda").get(0).get("answer_count"));
    }

    /** An online interview open now, with one answered question. */
    private static void putOnline() {
        // Times are in epoch seconds. The interview started an hour ago and ends in an hour, so
        // asking is still open.
        long now = System.currentTimeMillis() / 1000;
        server.put("online", Map.of("contentid", "9101", "title", "对话区长", "share_url", "http://x/9101",
                "start_at", now - 3600, "end_at", now + 3600, "user", Map.of("memberid", "8003", "nickname", "江区长")));
        server.put("online_questions", Map.of("contentid", "9101", "content", "地铁什么时候通？",
                "answer", Map.of("replyid", "9201", "content", "年底通车。")));
    }

    /** 8: an online interview loads its guest and questions, shares, and asks in its window. */
    @Test
    public void onlineInterviewLoadsSharesAndAsks() {
        putOnline();
        OnlineDetailActivity online = start(OnlineDetailActivity.class, question("9101", 803));
        row(online.findViewById(R.id.recycler_view), "年底通车。");
        assertEquals("江区长", text(online.getWindow().getDecorView(), R.id.invite_name));

        online.findViewById(R.id.title_right).performClick();
        // Item 2 is the third option in the share dialog. The newest share record must carry the
        // interview's share_url.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        List<ShareSDK.Record> shares = ShareSDK.getShareRecords();
        assertEquals("http://x/9101", shares.get(shares.size() - 1).params.get("url"));

        signIn(null);
        online.findViewById(R.id.ask_question).performClick();
        OnlineAskQuestionActivity ask = start(OnlineAskQuestionActivity.class, nextStarted(online));
        type(ask, R.id.content_edit, "公交会加班吗？");
        ask.findViewById(R.id.title_right).performClick();
        waitFor(ask::isFinishing);
        Map<String, Object> sent = server.list("online_questions").get(0);
        assertEquals("公交会加班吗？", sent.get("content"));
        // The question is addressed to the interview's guest, whose memberid is 8003.
        assertEquals("8003", sent.get("accountid"));
        assertEquals("9101", sent.get("contentid"));
    }

    /** An online answer: a like from the list goes through, and its detail shows the like and
     * comment counts each in its own view. */
    @Test
    public void onlineAnswerLikeAndDetailCounts() {
        putOnline();
        // Reply 9301 is on answer 9201, which gives that answer a comment count of 1.
        server.put("replies", Map.of("replyid", "9301", "id", "9301", "contentid", "9201", "content", "同问"));
        OnlineDetailActivity online = start(OnlineDetailActivity.class, question("9101", 803));
        View row = row(online.findViewById(R.id.recycler_view), "年底通车。");
        // A like tapped in the list row is counted on the question that owns the answer, raising
        // it from nothing to 1 on screen and on the server.
        row.findViewById(R.id.zan_layout).performClick();
        waitFor(() -> "1".equals(text(row, R.id.zan_count)));
        assertEquals(1, server.list("online_questions").get(0).get("zan_count"));

        row.performClick();
        OnlineAnswerDetailActivity answer = start(OnlineAnswerDetailActivity.class, nextStarted(online));
        View root = answer.getWindow().getDecorView();
        String comments = answer.getString(R.string.comment) + " 1";
        waitFor(() -> text(root, R.id.comment_count_view).equals(comments));
        assertEquals(answer.getString(R.string.zan) + " 1", text(root, R.id.digg_count));
    }

    /** An empty question is refused: no title, or no content but spaces, sends nothing. */
    @Test
    public void emptyQuestionRefused() {
        signIn(null);
        AskQuestionActivity ask = start(AskQuestionActivity.class, new Intent());
        TextView send = ask.findViewById(R.id.title_right);
        type(ask, R.id.content_edit, "   ");
        // With no title and content that is only spaces, the send button is disabled.
        assertFalse(send.isEnabled());
        type(ask, R.id.title_edit, "地铁");
        // With a title but only spaces as content, sending shows the content prompt instead.
        send.performClick();
        assertEquals(ask.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        type(ask, R.id.title_edit, "");
        type(ask, R.id.content_edit, "几号开通？");
        // With content but an empty title, sending shows the title prompt.
        send.performClick();
        assertEquals(ask.getString(R.string.please_input_title), ShadowToast.getTextOfLatestToast());
        // A trivial wait lets pending work run, so any request sent by mistake would have reached
        // the server. Only the seeded question must remain.
        waitFor(() -> true);
        assertEquals(1, server.list("xianda").size());
    }

    /** Asking in an online interview that has ended is refused with its message. */
    @Test
    public void onlineAskAfterEndRefused() {
        long now = System.currentTimeMillis() / 1000;
        // This interview ended an hour ago, so asking in it is refused.
        server.put("online", Map.of("contentid", "9102", "start_at", now - 7200, "end_at", now - 3600,
                "user", Map.of("memberid", "8003", "nickname", "江区长")));
        server.put("online_questions", Map.of("contentid", "9102", "content", "还能提问吗？"));
        signIn(null);
        OnlineDetailActivity online = start(OnlineDetailActivity.class, question("9102", 803));
        // Waiting for the guest's name makes sure the interview, with its end time, has loaded
        // before ask is tapped.
        waitFor(() -> "江区长".equals(text(online.getWindow().getDecorView(), R.id.invite_name)));
        online.findViewById(R.id.ask_question).performClick();
        assertEquals(online.getString(R.string.online_ask_question_end), ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast: no screen is started.
        assertEquals(null, shadowOf(online).getNextStartedActivity());
    }

    /** A mention is one piece: removing a character of it removes it whole, and the question goes
     * without it; typing at the end of the text runs it stood between goes on and is sent. */
    @Test
    public void mentionDeletedWhole() {
        AskQuestionActivity ask = askWithMentionAndText();
        EditText content = ask.findViewById(R.id.content_edit);
        // The content is "请问@读者小张 几号", so index 5 is 小, inside the mention. With the cursor at 6,
        // deleting 5..6 acts as a backspace over it.
        content.setSelection(6);
        content.getText().delete(5, 6);
        // The whole "@读者小张" goes at once. The space and "几号" after it stay, leaving "请问 几号".
        waitFor(() -> "请问 几号".equals(content.getText().toString()));
        content.setSelection(content.length());
        // "开通" is typed at the end, after "几号", and must be sent as typed.
        content.getText().insert(content.getSelectionStart(), "开通");
        ask.findViewById(R.id.title_right).performClick();
        waitFor(() -> server.list("xianda").size() == 2);
        String sent = String.valueOf(server.list("xianda").get(0).get("content"));
        // With the mention gone, the sent content no longer holds memberid 9001.
        assertFalse(sent, sent.contains("9001"));
        assertTrue(sent, sent.contains("请问 几号开通"));
    }

    /** Text typed into the run after a mention goes in as typed, with nothing of the mention. */
    @Test
    public void textTypedAfterMentionSentAsTyped() {
        AskQuestionActivity ask = askWithMentionAndText();
        EditText content = ask.findViewById(R.id.content_edit);
        // Index 8 lies just past the mention's trailing space and before "几", so "月" lands in the
        // plain text after the mention.
        content.setSelection(8);
        content.getText().insert(content.getSelectionStart(), "月");
        assertEquals("请问@读者小张 月几号", content.getText().toString());
        ask.findViewById(R.id.title_right).performClick();
        waitFor(() -> server.list("xianda").size() == 2);
        Map<String, Object> sent = server.list("xianda").get(0);
        XianDaDetailActivity detail = start(XianDaDetailActivity.class, question(String.valueOf(sent.get("contentid")), 802));
        TextView shown = detail.findViewById(R.id.question_view).findViewById(R.id.content);
        // The test waits for any text, because the detail fills it in only once the question has
        // loaded.
        waitFor(() -> shown.getText().length() > 0);
        // The shown text drops the "@" and the space but keeps "月" where it was typed.
        assertEquals("请问读者小张月几号", shown.getText().toString());
    }

    /** The ask screen, signed in, its title typed and "请问@读者小张 几号" in its content. */
    private AskQuestionActivity askWithMentionAndText() {
        signIn(null);
        AskQuestionActivity ask = start(AskQuestionActivity.class, new Intent());
        type(ask, R.id.title_edit, "地铁");
        EditText content = ask.findViewById(R.id.content_edit);
        content.setText("请问");
        content.setSelection(content.length());
        mention(ask);
        // The cursor is moved back to the end after the mention so that "几号" follows it.
        content.setSelection(content.length());
        content.getText().insert(content.getSelectionStart(), "几号");
        return ask;
    }

    /** An answer whose first lines are short shows cut, with its "full text" hint. */
    @Test
    public void onlineAnswerWithShortFirstLinesShows() {
        putOnline();
        server.put("online_questions", Map.of("contentid", "9101", "content", "公交会加班吗？",
                "answer", Map.of("replyid", "9202", "content", "会\n\n\n末班车延后一小时。\n详见公交公司公告。")));
        OnlineDetailActivity online = start(OnlineDetailActivity.class, question("9101", 803));
        View row = row(online.findViewById(R.id.recycler_view), "公交会加班吗？");
        assertTrue(text(row, R.id.oa_content).endsWith("..." + online.getString(R.string.full_text)));
    }

    /** Loading more in an online interview: a later page that comes back empty (its question
     * removed meanwhile) keeps the answers shown and ends the load. */
    @Test
    public void onlineEmptyLaterPageKeepsAnswers() {
        putOnline();
        // Together with putOnline's question, this makes 21. The first page shows the first 20.
        for (int i = 1; i <= 20; i++) {
            server.put("online_questions", Map.of("contentid", "9101", "content", "问题" + i,
                    "answer", Map.of("replyid", "94" + i, "content", "答复" + i)));
        }
        OnlineDetailActivity online = start(OnlineDetailActivity.class, question("9101", 803));
        RecyclerView list = online.findViewById(R.id.recycler_view);
        row(list, "问题1");
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Keeping only the first 20 drops "问题20", so the next page comes back empty.
        List<Map<String, Object>> questions = server.list("online_questions");
        server.clear("online_questions");
        questions.subList(0, 20).forEach(q -> server.put("online_questions", q));
        SmartRefreshLayout layout = online.findViewById(R.id.smart_refresh_layout);
        list.scrollBy(0, 100000);
        // The scroll starts the load straight away. The empty page must then end it, hide the
        // loading view and keep all 20 rows.
        assertEquals(RefreshState.Loading, layout.getState());
        waitFor(() -> layout.getState() == RefreshState.None);
        assertEquals(View.GONE, online.findViewById(R.id.loading_view).getVisibility());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** Loading more invitees while offline keeps the rows shown and ends the load; a later one
     * loads the next page. */
    @Test
    public void inviteFailedLoadMoreLoadsLater() throws Exception {
        signIn(null);
        XianDaInviteActivity invite = start(XianDaInviteActivity.class, new Intent().putExtra("contentId", "5001"));
        Runnable putReaders = () -> {
            // The nicknames "读者1" to "读者21" all match the search "读者".
            for (int i = 1; i <= 21; i++) {
                server.put("members", Map.of("memberid", "71" + i, "nickname", "读者" + i));
            }
        };
        putReaders.run();
        type(invite, R.id.search_edit, "读者");
        RecyclerView list = invite.findViewById(R.id.recycler_view);
        // The first page of results holds 20 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout layout = invite.findViewById(R.id.smart_refresh_layout);
        offline(() -> {
            list.scrollBy(0, 100000);
            // The load starts right after the scroll. While offline it fails, and the state must
            // still return to None with the rows kept.
            assertEquals(RefreshState.Loading, layout.getState());
            waitFor(() -> layout.getState() == RefreshState.None);
        });
        assertEquals(20, list.getAdapter().getItemCount());
        putReaders.run();
        // A small scroll back and then a scroll to the end again starts another load of more rows
        // once the server is reachable.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
    }
}
