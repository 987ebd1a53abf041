/*
 * Robolectric tests of the home's news tab and the screens reached from it, on a 360x1200dp
 * screen. The static helpers here are shared with other test classes. page finds the
 * NewsContainers fragment, clicks a tab and returns that pager page; row polls a list for a row
 * containing a text; news builds a server item whose url points at the test server. touch replays
 * a gesture, and offline stops the server for one step and restarts it on the same port. Tests
 * seed the server's news, slides, comments and hot_news lists before opening the screens that read
 * them, then follow intents from one screen to the next.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.changjiangribao.list.activity.HotNewsActivity;
import com.drabetro.cloud.db.NewsReadUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.poster.PosterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cn.cjn.dmhp.R;

/** The news tab of the home: one page per channel, each a news list from the server. */
@Config(qualifiers = "w360dp-h1200dp")
public class NewsListTest extends AppTestBase {

    /** The view of the news tab's page at index, once it is shown. */
    static View page(HomeCJRBAppActivity home, int index) {
        // A one-element array lets the lambda hand the fragment out. The loop keeps the last
        // NewsContainers that has a view, and the wait repeats until one exists.
        NewsContainers[] tab = new NewsContainers[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewsContainers && f.getView() != null) {
                    tab[0] = (NewsContainers) f;
                }
            }
            return tab[0] != null;
        });
        TabLayout tabs = tab[0].getView().findViewById(R.id.news_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        ViewPager pager = tab[0].getView().findViewById(R.id.news_view_pager);
        View[] shown = new View[1];
        // Waits both for the pager to settle on index and for that page's view to be laid out. The
        // assignment inside the condition keeps the view found in the same pass.
        waitFor(() -> pager.getCurrentItem() == index && (shown[0] = pageView(pager, index)) != null);
        return shown[0];
    }

    /**
     * ViewPager child order does not follow page order, so the page is found by its position: page
     * i sits at left i times the pager width. For example, index 2 on a 720 px pager is the child
     * at left 1440.
     */
    private static View pageView(ViewPager pager, int index) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == index * pager.getWidth()) {
                return child;
            }
        }
        return null;
    }

    /** The list row (or header) showing the text, once there is one. */
    static View row(View page, String text) {
        // Only rows currently laid out are searched, so a row off screen is not found until the
        // list is scrolled to it.
        RecyclerView list = page.findViewById(R.id.recycler_view);
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (visibleTexts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Counts the adapter's items, not only the rows laid out on screen.
     */
    static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    static Map<String, Object> news(String id, int menuId, String title) {
        Map<String, Object> item = new HashMap<>();
        item.put("contentid", id);
        item.put("menuid", menuId);
        item.put("appid", 1);
        item.put("title", title);
        // Every item gets appid 1 and a page under the server's content path. For example, id 102
        // gives content/102.html, which the tests then expect in the opened screen's url extra.
        item.put("url", server.url() + "content/" + id + ".html");
        return item;
    }

    static void touch(View view, float[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE, each 20 ms after the
            // previous from the same down time. With only two points there is no MOVE, which makes
            // a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(e);
            // Each event is recycled after dispatch because obtain takes it from a shared pool.
            e.recycle();
        }
    }

    static void putLocalNews(int count) {
        for (int i = 0; i < count; i++) {
            // Ids are built by concatenation, so count 22 gives 90 to 99 and then 910 to 921, all
            // with menuid 12.
            server.put("news", news("9" + i, 12, "本地新闻" + i));
        }
    }

    static void pullDown(View page) {
        // A downward drag at x 100 from y 10 to 220 on the refresh layout, used as a
        // pull-to-refresh.
        touch(page.findViewById(R.id.smart_refresh_layout), new float[][]{{100, 10}, {100, 60}, {100, 200}, {100, 220}});
    }

    @Test
    public void channelLoadsPageByPageAndRefreshes() {
        // 22 extra local items on top of the channel's seeded ones. The first load shows 20 rows,
        // and scrolling past the end loads the rest, 24 in all.
        putLocalNews(22);
        View page = page(startHome(), 1);
        row(page, "社区菜市场改造完工");
        assertEquals(20, rows(page));
        ((RecyclerView) page.findViewById(R.id.recycler_view)).scrollBy(0, 100000);
        waitFor(() -> rows(page) == 24);

        // Replacing the server's news with one item and refreshing must replace the list rather
        // than add to it, leaving 1 row.
        server.clear("news");
        server.put("news", news("99", 12, "刚刚更新的本地新闻"));
        ((RecyclerView) page.findViewById(R.id.recycler_view)).scrollToPosition(0);
        waitFor(() -> true);
        pullDown(page);
        row(page, "刚刚更新的本地新闻");
        assertEquals(1, rows(page));
    }

    /** Runs the step with no server answering, then starts the server again on its port (from its seed). */
    static void offline(Runnable step) throws Exception {
        // The port is cut out of the server url, which must end in a colon, digits and a slash.
        // For example, a url ending in :8080/ gives 8080.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/", "$1"));
        server.stop();
        try {
            step.run();
        } finally {
            server.start(port);
        }
    }

    static void waitForFailed(View loading) {
        // The loading view's texts joined together must start with the dataisfail string;
        // startsWith lets other text follow it.
        waitFor(() -> String.join("", visibleTexts(loading)).startsWith(loading.getContext().getString(R.string.dataisfail)));
    }

    @Test
    public void failedListRetries() throws Exception {
        // The splash screen's next intent is taken while the server is up, so the home is then
        // started offline with the same intent the app would use.
        Intent start = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        View[] page = new View[1];
        offline(() -> {
            // page is returned through an array because the lambda cannot assign a local variable.
            page[0] = page(Robolectric.buildActivity(HomeCJRBAppActivity.class, start).setup().get(), 0);
            waitForFailed(page[0].findViewById(R.id.loading_view));
        });
        View loading = page[0].findViewById(R.id.loading_view);
        // Clicking the failed loading view once the server is back retries the load. On success
        // the row shows and the loading view is gone.
        loading.performClick();
        row(page[0], "长江大桥完成年度检修");
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void failedLoadMoreKeepsTheListAndLoadsLater() throws Exception {
        putLocalNews(22);
        View page = page(startHome(), 1);
        row(page, "社区菜市场改造完工");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        offline(() -> {
            // Scrolling to the end while offline triggers a load-more that fails. The wait ends
            // once the refresh layout is idle again.
            list.scrollBy(0, 100000);
            SmartRefreshLayout layout = page.findViewById(R.id.smart_refresh_layout);
            waitFor(() -> layout.getState() == RefreshState.None);
        });
        // The 20 rows already shown stay and the full-page loading view stays hidden, so a failed
        // load-more does not replace the list.
        assertEquals(20, rows(page));
        assertEquals(View.GONE, page.findViewById(R.id.loading_view).getVisibility());
        // The server restarted from its seed, so the 22 local items put earlier are gone and are
        // put again.
        putLocalNews(22);
        // Scrolling up a little and back to the end triggers a second load-more, which now
        // succeeds.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(page) == 24);
    }

    @Test
    public void openedItemShowsAsReadWhenListShownAgain() {
        HomeCJRBAppActivity home = startHome();
        View item = row(page(home, 0), "城市公园新增三条步道");
        item.performClick();
        Intent detail = nextStarted(home);
        assertEquals(LinkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.url() + "content/102.html", detail.getStringExtra("url"));

        // The read mark is stored asynchronously, so the test waits for it before building a fresh
        // home. There, the read item's title takes color_777777 and an unread title does not.
        waitFor(() -> NewsReadUtils.isNewsReaded(home, "102"));
        View page = page(startHome(), 0);
        int read = home.getResources().getColor(R.color.color_777777);
        assertEquals(read, ((TextView) row(page, "城市公园新增三条步道").findViewById(R.id.news_item_title)).getCurrentTextColor());
        assertFalse(read == ((TextView) row(page, "地铁五号线试运行").findViewById(R.id.news_item_title)).getCurrentTextColor());
    }

    @Test
    public void articleOpensItsCommentsAndItsPoster() {
        // One comment on content 103, with its author in a nested passport map; the floor list is
        // expected to hold just its text.
        server.put("comments", Map.of("comment_id", 501, "contentid", "103", "content", "试运行很顺利",
                "passport", Map.of("user_id", 8001, "nickname", "李明")));
        HomeCJRBAppActivity home = startHome();
        row(page(home, 0), "地铁五号线试运行").performClick();
        // Each screen is built from the intent the previous one started, following the app's own
        // navigation.
        LinkActivity article = Robolectric.buildActivity(LinkActivity.class, nextStarted(home)).setup().get();
        article.findViewById(R.id.link_comment).performClick();
        CommentFloorListFourActivity floor = Robolectric.buildActivity(CommentFloorListFourActivity.class,
                nextStarted(article)).setup().get();
        ListView comments = floor.findViewById(R.id.listview);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        assertEquals("试运行很顺利", comments.getAdapter().getItem(0));

        article.findViewById(R.id.link_poster).performClick();
        Intent open = nextStarted(article);
        // The poster intent carries the article's title, summary and share url in a
        // NewsDetailEntity.
        NewsDetailEntity detail = (NewsDetailEntity) open.getSerializableExtra("NewsDetailEntity");
        assertEquals(Arrays.asList("地铁五号线试运行", "试运行为期一个月。", server.url() + "content/103.html"),
                Arrays.asList(detail.getTitle(), detail.getSummary(), detail.getShare_url()));
        // the poster screen shows the seeded picture (90 x 160) and saves it into Pictures
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, open).setup().get();
        ImageView picture = poster.findViewById(R.id.poster_image);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 160);
        GridView grid = poster.findViewById(R.id.poster_share_gridview);
        // The grid's last entry is taken as the save action. The click passes a null view, so only
        // the position can select it.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        waitFor(() -> poster.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The public Pictures directory must then hold exactly one file, and it must not be empty.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // an article without a poster picture has no poster entry; a plain link page has neither
        row(page(home, 0), "城市公园新增三条步道").performClick();
        LinkActivity other = Robolectric.buildActivity(LinkActivity.class, nextStarted(home)).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.link_poster).getVisibility());
        // An intent holding only a url, with no content, gives a plain link page whose comment
        // entry is hidden.
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, new Intent().putExtra("url", server.url()))
                .setup().get();
        assertEquals(View.GONE, link.findViewById(R.id.link_comment).getVisibility());
    }

    @Test
    public void personalisedChannelAnswersTheMember() {
        Map<String, Object> mine = news("801", 11, "为读者小张推荐");
        // Each item carries a memberid. Signed out, neither is listed; signed in as 9001, only
        // that member's item shows.
        mine.put("memberid", "9001");
        Map<String, Object> other = news("802", 11, "为别的读者推荐");
        other.put("memberid", "9002");
        server.put("news", mine);
        server.put("news", other);
        View signedOut = page(startHome(), 0);
        row(signedOut, "地铁五号线试运行");
        assertFalse(visibleTexts(signedOut).contains("为读者小张推荐"));

        signIn(null);
        View page = page(startHome(), 0);
        row(page, "为读者小张推荐");
        assertFalse(visibleTexts(page).contains("为别的读者推荐"));
    }

    @Test
    public void slideBannerMovesOnAndOpensItsItem() {
        Map<String, Object> slide = news("103", 11, "地铁五号线试运行");
        // A slide is seeded for content 103, so the banner holds 2 slides.
        server.put("slides", slide);
        HomeCJRBAppActivity home = startHome();
        View page = page(home, 0);
        row(page, "长江大桥完成年度检修");
        ViewPager banner = find(page.findViewById(R.id.recycler_view), ViewPager.class);
        waitFor(() -> banner.getAdapter().getCount() == 2);
        assertEquals(0, banner.getCurrentItem());
        // idleFor advances the main looper's clock by 5 s, enough for the banner to move on from
        // slide 0 to 1.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
        // A rightward swipe of 250 px takes the banner back to slide 0.
        touch(banner, new float[][]{{50, 50}, {120, 50}, {200, 50}, {300, 50}});
        assertEquals(0, banner.getCurrentItem());

        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Two points at the same spot make a down and an up, a tap on the banner's parent. After
        // another 5 s this opens content 103's page.
        touch((View) banner.getParent(), new float[][]{{100, 50}, {100, 50}});
        Intent detail = nextStarted(home);
        assertEquals(server.url() + "content/103.html", detail.getStringExtra("url"));
    }

    @Test
    public void hotNewsRowOpensHotNewsScreen() {
        Map<String, Object> hot = news("h1", 11, "今日热点");
        // listid 77 ties the hot row to the two hot_news items the hot news screen loads, and its
        // inline hotnews list holds one ordinary item.
        hot.put("listid", 77);
        hot.put("hotnews", Arrays.asList(news("102", 11, "城市公园新增三条步道")));
        server.put("news", hot);
        Map<String, Object> first = news("501", 0, "热榜第一条");
        first.put("listid", 77);
        server.put("hot_news", first);
        Map<String, Object> second = news("502", 0, "热榜第二条");
        second.put("listid", 77);
        server.put("hot_news", second);
        HomeCJRBAppActivity home = startHome();
        View row = row(page(home, 0), "今日热点");
        row(row, "城市公园新增三条步道").performClick();
        assertEquals(server.url() + "content/102.html", nextStarted(home).getStringExtra("url"));
        // more_layout opens HotNewsActivity, which loads the listid 77 items and shows the row's
        // title.
        row.findViewById(R.id.more_layout).performClick();
        Intent open = nextStarted(home);
        assertEquals(HotNewsActivity.class.getName(), open.getComponent().getClassName());

        HotNewsActivity screen = Robolectric.buildActivity(HotNewsActivity.class, open).setup().get();
        waitFor(() -> visibleTexts(screen.getWindow().getDecorView()).contains("热榜第二条"));
        assertTrue(visibleTexts(screen.findViewById(R.id.title_view)).contains("今日热点"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Child 1 is the second hot item, and its page url must be in the started intent.
        list.getChildAt(1).performClick();
        assertEquals(server.url() + "content/502.html", nextStarted(screen).getStringExtra("url"));
    }

    @Test
    public void rowsTakeTheStyleTheirItemAsksFor() {
        Map<String, Object> gallery = news("g1", 12, "三图新闻");
        // thumb_ratio 0 with three attachments gives a gallery row and 2 a big picture. The rest
        // get 6 through putIfAbsent and lay out as waterfall, except the item with accountlist and
        // hotnews, which still takes the account holder.
        gallery.put("thumb_ratio", 0);
        gallery.put("attachments", Arrays.asList(pic(), pic(), pic()));
        Map<String, Object> big = news("b1", 12, "大图新闻");
        big.put("thumb_ratio", 2);
        Map<String, Object> both = news("o1", 12, "账号与热点");
        both.put("accountlist", Arrays.asList(news("2001", 0, "江城发布")));
        both.put("hotnews", Arrays.asList(news("102", 0, "城市公园新增三条步道")));
        for (Map<String, Object> item : Arrays.asList(gallery, big, both, news("w1", 12, "瀑布一"), news("w2", 12, "瀑布二"))) {
            item.putIfAbsent("thumb_ratio", 6);
            server.put("news", item);
        }
        View page = page(startHome(), 1);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals("RightPicItemHolder", holder(list, row(page, "社区菜市场改造完工")));
        assertEquals("GalleryItemHolder", holder(list, row(page, "三图新闻")));
        assertEquals("BigPicItemHolder", holder(list, row(page, "大图新闻")));
        assertEquals("ListOAHolder", holder(list, row(page, "账号与热点")));
        View left = row(page, "瀑布一");
        View right = row(page, "瀑布二");
        assertEquals("WaterfallHolder", holder(list, left));
        // The two waterfall items sit side by side: same top, with the second starting at or right
        // of the first's right edge.
        assertEquals(left.getTop(), right.getTop());
        assertTrue(right.getLeft() >= left.getRight());
    }

    private static Map<String, Object> pic() {
        Map<String, Object> pic = new HashMap<>();
        pic.put("url", "http://127.0.0.1:1/p.png");
        return pic;
    }

    private static String holder(RecyclerView list, View row) {
        // Compares simple class names, so no holder class has to be referenced here.
        return list.getChildViewHolder(row).getClass().getSimpleName();
    }

    @Test
    public void hotNewsScreenFailsThenRetries() throws Exception {
        // The screen is opened directly with a NewItem parsed from JSON carrying listid 77 and the
        // title.
        Intent open = new Intent().putExtra("NewItem", JSON.parseObject(
                "{\"listid\": 77, \"title\": \"今日热点\"}", NewItem.class));
        HotNewsActivity[] screen = new HotNewsActivity[1];
        offline(() -> {
            screen[0] = Robolectric.buildActivity(HotNewsActivity.class, open).setup().get();
            waitForFailed(screen[0].findViewById(R.id.loading_view));
        });
        // The hot item is put only after offline returns, because the server restarts from its
        // seed.
        Map<String, Object> hot = news("501", 0, "热榜第一条");
        hot.put("listid", 77);
        server.put("hot_news", hot);
        // Clicking the failed loading view retries the load, which now finds the item.
        screen[0].findViewById(R.id.loading_view).performClick();
        waitFor(() -> visibleTexts(screen[0].getWindow().getDecorView()).contains("热榜第一条"));
    }
}
