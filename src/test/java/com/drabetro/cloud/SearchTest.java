/*
 * Robolectric tests drive the search screen the way a reader would: openSearch starts the home
 * screen, clicks its search button and keeps the started intent, and restart builds the search
 * activity from that intent and waits for the hot words to load. Each test types words with
 * search, then reads the history-and-hot list or the result pages through the view-reading
 * helpers, which call idle first so the screen has caught up. Server fixtures are put before the
 * screen opens. Persistence is checked two ways: by reading the saved history store, and by
 * rebuilding the screen with restart.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.changjiangribao.search.CJRBSearchNewsActivity;
import com.drabetro.cloud.changjiangribao.search.SearchResultFragment;
import com.drabetro.cloud.entities.SearchHistoryHotItem;

import io.flutter.view.FlutterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Search, started from the home header's search button: history, hot words and the result tabs. */
public class SearchTest extends AppTestBase {
    /**
     * Set by openSearch and reused by restart, so restart must only be called after openSearch in
     * the same test.
     */
    private Intent searchIntent;

    /** Job 1: kept newest first without repeats, shown again when the box is emptied, kept over a restart. */
    @Test
    public void historyIsKeptNewestFirstAndSurvivesRestart() {
        CJRBSearchNewsActivity a = openSearch();
        // A repeated word is not added twice and keeps its older place: 地铁 gives [地铁], 防汛 gives
        // [防汛, 地铁], and the second 地铁 leaves that list unchanged.
        search(a, "地铁");
        search(a, "防汛");
        search(a, "地铁");
        // Clearing the box hides the results view and brings the history list back, which the
        // asserts below read.
        a.findViewById(R.id.search_clean).performClick();
        assertEquals("", box(a).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.search_result_view).getVisibility());
        assertEquals(Arrays.asList("防汛", "地铁"), history(a));

        // The history file is polled before the screen is rebuilt from the same intent, so the
        // rebuilt screen only reads words already saved.
        waitFor(() -> saved().contains("防汛") && saved().contains("地铁"));
        assertEquals(Arrays.asList("防汛", "地铁"), history(restart()));
    }

    /** Job 1 and its rules: at most five, the oldest goes; a row's delete removes it; the clear button clears all. */
    @Test
    public void historyKeepsFiveAndIsDeletedAndCleared() {
        CJRBSearchNewsActivity a = openSearch();
        // Six words against a limit of five: the first, 一, is dropped, and the rest read newest
        // first.
        for (String word : new String[] {"一", "二", "三", "四", "五", "六"}) {
            search(a, word);
        }
        a.findViewById(R.id.search_clean).performClick();
        assertEquals(Arrays.asList("六", "五", "四", "三", "二"), history(a));

        // Deleting 四 closes the gap and leaves the other four in their order.
        historyRow(a, "四").findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("六", "五", "三", "二"), history(a));

        // Clicks the action button in the row holding the history header; nothing is removed until
        // the dialog's confirm button is pressed.
        clickText(a, "搜索历史", R.id.btn_action);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(Collections.emptyList(), history(a));
        // With no history left, the hot words header still shows.
        assertTrue(texts(a).contains("热词搜索"));
        waitFor(() -> saved().isEmpty());
        assertEquals(Collections.emptyList(), history(restart()));
    }

    /** Job 2: the server's hot words show under the history; tapping one searches for it. */
    @Test
    public void hotWordSearches() {
        // The fixtures are replaced before the screen opens, because restart waits for the hot
        // words while building it.
        server.clear("hot_words");
        server.put("hot_words", JSON.parseObject("{\"data\": [\"地铁\", \"防汛\", \"夜市\"],"
                + " \"hots\": [{\"contentid\": \"8001\", \"appid\": 1, \"title\": \"江城迎来首场雪\"}]}"));
        CJRBSearchNewsActivity a = openSearch();
        search(a, "夜市");
        a.findViewById(R.id.search_clean).performClick();
        List<String> shown = texts(a);
        // History rows come above the hot words header in the same list.
        assertTrue(shown.toString(), shown.indexOf("夜市") < shown.indexOf("热词搜索"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("地铁", "防汛", "夜市", "热点", "江城迎来首场雪")));
        assertTrue(shown.indexOf("热词搜索") < shown.indexOf("热点"));
        // Each hot item is shown with its rank just before its title, so the only item here has
        // rank 1.
        assertEquals("1", shown.get(shown.indexOf("江城迎来首场雪") - 1));

        // Tapping a hot word fills the box, runs the search, and puts the word into the history
        // ahead of 夜市.
        clickText(a, "防汛", 0);
        assertEquals("防汛", box(a).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_result_view).getVisibility());
        waitFor(() -> results(a, 0).contains("关注：防汛准备就绪"));
        a.findViewById(R.id.search_clean).performClick();
        assertEquals(Arrays.asList("防汛", "夜市"), history(a));
    }

    /** Job 3: a typed keyword shows the four result tabs; an empty or blank one is refused with a hint; cancel closes. */
    @Test
    public void searchShowsTabsAndEmptyKeywordIsRefused() {
        CJRBSearchNewsActivity a = openSearch();
        assertEquals(View.GONE, a.findViewById(R.id.search_result_view).getVisibility());
        EditText box = box(a);
        // Blank text counts as empty: a hint toast shows, the history list stays in view and
        // nothing is recorded.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(a.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_history_hot_recyclerview).getVisibility());
        assertEquals(Collections.emptyList(), history(a));

        // A real keyword swaps the history list for the result tabs.
        search(a, "大桥");
        assertEquals(View.GONE, a.findViewById(R.id.search_history_hot_recyclerview).getVisibility());
        List<String> tabs = visibleTexts(a.findViewById(R.id.tab_indicator_view));
        assertEquals(Arrays.asList("新闻", "发帖", "回答与回应", "凑趣"), tabs);
        waitFor(() -> results(a, 0).contains("长江大桥完成年度检修"));
        // Cancel finishes the activity rather than only clearing the box.
        a.findViewById(R.id.search_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    /** Job 4: news results come 20 a page, the next page on scrolling to the end; a tap opens and reports the item. */
    @Test
    public void newsResultsPageOpenAndTrack() {
        // Twenty-five news items make one full page of 20 and a second page of 5.
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("contentid", String.valueOf(9000 + i));
            item.put("appid", 1);
            item.put("siteid", "10023");
            item.put("title", "江滩第" + i + "期");
            item.put("url", server.url() + "content/" + (9000 + i) + ".html");
            server.put("news", item);
        }
        CJRBSearchNewsActivity a = openSearch();
        search(a, "江滩");
        waitFor(() -> adapterCount(a, 0) == 20);
        RecyclerView list = fragment(a, 0).getView().findViewById(R.id.recycler_view);
        // Scrolling far past the end asks for the next page. A second scroll after the last page
        // must add no rows, so the count stays 25.
        list.scrollBy(0, 100000);
        waitFor(() -> adapterCount(a, 0) == 25);
        list.scrollBy(0, 100000);
        idle();
        assertEquals(25, adapterCount(a, 0));

        list.scrollToPosition(0);
        idle();
        // After scrolling back, the first row is item 9001. Its title is passed to the detail
        // screen, and its id is sent to the search tracking list.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = nextStarted(a);
        assertEquals(LinkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("江滩第1期", detail.getStringExtra("title"));
        waitFor(() -> !server.list("search_tracks").isEmpty());
        assertEquals("9001", String.valueOf(server.list("search_tracks").get(0).get("contentid")));
    }

    /** Job 5: the post tab lists the matching posts, the question tab the matching questions; no match shows empty. */
    @Test
    public void postAndQuestionTabs() throws Exception {
        Map<String, Object> post = new HashMap<>();
        post.put("contentid", "7001");
        post.put("appid", 1);
        post.put("title", "公园晨练打卡");
        post.put("content", "每天六点。");
        server.put("posts", post);
        CJRBSearchNewsActivity a = openSearch();
        search(a, "公园");
        // Tab positions match the page types used by fragment: 1 is posts and 2 is questions.
        selectTab(a, 1);
        waitFor(() -> results(a, 1).contains("公园晨练打卡"));
        selectTab(a, 2);
        waitFor(() -> results(a, 2).contains("公园几点关门？"));

        a.findViewById(R.id.search_clean).performClick();
        // The new keyword has no question match, so the question page shows its empty text.
        search(a, "晨练");
        waitFor(() -> results(a, 2).contains(a.getString(R.string.loading_view_empty)));
        // the empty state covers the last keyword's rows
        View empty = fragment(a, 2).getView().findViewById(R.id.loading_view);
        // An opaque background means the empty view hides the previous keyword's rows instead of
        // letting them show through.
        assertEquals(PixelFormat.OPAQUE, empty.getBackground().getOpacity());
        assertTrue(results(a, 1).contains("公园晨练打卡"));
        // a new keyword that fails shows the failed state over the last keyword's rows too
        NewsListTest.offline(() -> {
            search(a, "夜市");
            NewsListTest.waitForFailed(fragment(a, 1).getView().findViewById(R.id.loading_view));
        });
    }

    /** Job 6: the cou qu tab's Flutter page gets the keyword in its route, then each new one as a "search" call on its channel. */
    @Test
    public void flutterTabGetsKeyword() {
        CJRBSearchNewsActivity a = openSearch();
        search(a, "夜市");
        // the page is made once the results show: the first keyword comes in its route
        FlutterView flutter = find(a.getWindow().getDecorView(), FlutterView.class);
        assertEquals("isfromsearch:夜市", flutter.getRoute());
        // A second keyword reaches the existing page as a message, not as a new route. The last
        // channel and the message at the same index are that call.
        search(a, "江滩");
        List<String> channels = flutter.getSentChannels();
        assertEquals("cjrb/couqu", channels.get(channels.size() - 1));
        JSONObject call = decode(flutter.getSentMessages().get(channels.size() - 1));
        assertEquals("search", call.getString("method"));
        assertEquals("江滩", call.getString("args"));
    }

    // ---- helpers

    private CJRBSearchNewsActivity openSearch() {
        // The screen is reached through the home header's button, so the intent carries what the
        // home screen puts into it; restart then builds the screen from that intent.
        Activity home = startHome();
        home.findViewById(R.id.home_search).performClick();
        searchIntent = nextStarted(home);
        return restart();
    }

    /** The search screen started anew, as from the home header; waits for its hot words. */
    private CJRBSearchNewsActivity restart() {
        CJRBSearchNewsActivity a = Robolectric.buildActivity(CJRBSearchNewsActivity.class, searchIntent).setup().get();
        // The hot words header marks that the screen's start-up load has finished.
        waitFor(() -> texts(a).contains("热词搜索"));
        return a;
    }

    private static void idle() {
        // The condition holds at once, so this is a single pass of waitFor. The view readers call
        // it before they read.
        waitFor(() -> true);
    }

    private static EditText box(Activity a) {
        return a.findViewById(R.id.et_search);
    }

    /** Types the word and presses the keyboard's search key. */
    private static void search(Activity a, String word) {
        box(a).setText(word);
        // waitForAnswers follows the key press so that the requests the search starts are answered
        // before the caller reads.
        box(a).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForAnswers();
    }

    private static List<String> texts(Activity a) {
        idle();
        return visibleTexts(a.findViewById(R.id.search_history_hot_recyclerview));
    }

    /** The history rows shown, top to bottom. */
    private static List<String> history(Activity a) {
        List<String> out = new ArrayList<>();
        RecyclerView list = a.findViewById(R.id.search_history_hot_recyclerview);
        idle();
        // Only rows attached to the list are read. Hidden rows and rows without a keyword view,
        // such as headers and hot words, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView keyword = list.getChildAt(i).findViewById(R.id.keyword);
            if (keyword != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(keyword.getText().toString());
            }
        }
        return out;
    }

    private static View historyRow(Activity a, String word) {
        RecyclerView list = a.findViewById(R.id.search_history_hot_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView keyword = list.getChildAt(i).findViewById(R.id.keyword);
            // Unlike history, this matches on text only, so a hidden row holding the word would
            // also be returned.
            if (keyword != null && word.contentEquals(keyword.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no history row " + word);
    }

    /** Clicks the view with the text in the history list, or (id != 0) the view of that id in its row. */
    private static void clickText(Activity a, String text, int id) {
        RecyclerView list = a.findViewById(R.id.search_history_hot_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView hit = withText(row, text);
            // The first row holding the text wins. With id 0 the text view itself is clicked;
            // otherwise the view with that id in the same row is clicked.
            if (hit != null) {
                (id == 0 ? hit : row.findViewById(id)).performClick();
                idle();
                return;
            }
        }
        // The current texts go into the message so a failed lookup shows what the list held.
        throw new AssertionError("no " + text + " in " + texts(a));
    }

    /** Taps the result tab at the position in the tab strip. */
    private static void selectTab(Activity a, int position) {
        // The tab indicator's first child is the strip whose children are the tabs, in order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_indicator_view)).getChildAt(0);
        strip.getChildAt(position).performClick();
        idle();
    }

    /** The result page of the type (0 news, 1 posts, 2 questions). */
    private static Fragment fragment(CJRBSearchNewsActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their "type" argument. The lookup fails when the page for
            // that type has not been added yet.
            if (f instanceof SearchResultFragment && f.getArguments().getInt("type") == type) {
                return f;
            }
        }
        throw new AssertionError("no result page " + type);
    }

    private static List<String> results(CJRBSearchNewsActivity a, int type) {
        idle();
        return visibleTexts(fragment(a, type).getView());
    }

    private static int adapterCount(CJRBSearchNewsActivity a, int type) {
        idle();
        RecyclerView list = fragment(a, type).getView().findViewById(R.id.recycler_view);
        // Before the first answer the list has no adapter, which counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The history texts the screen has saved for its next start. */
    @SuppressWarnings("unchecked")
    private static List<String> saved() {
        List<String> out = new ArrayList<>();
        // Reads the same local store the screen writes, under its file key. When nothing has been
        // saved, the result is an empty list.
        Object items = AppUtil.loadDataFromLocate(RuntimeEnvironment.getApplication(), "SEARCH_HISTORY_HOT_FILE");
        if (items != null) {
            for (SearchHistoryHotItem item : (List<SearchHistoryHotItem>) items) {
                // Entries without history text are left out, so only history words are compared.
                if (item.historyContent != null) {
                    out.add(item.historyContent);
                }
            }
        }
        return out;
    }

    private static JSONObject decode(ByteBuffer message) {
        // A duplicate keeps its own position, so rewinding and reading it neither depends on nor
        // moves the position of the recorded message. All bytes from the start are read as UTF-8
        // JSON.
        ByteBuffer copy = message.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }
}
