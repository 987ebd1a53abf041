/*
 * Robolectric tests drive the app's detail screens: the robot's web page, a picture set from the
 * news feed, the poster share screen and a community post card. Each test builds its screen from
 * an intent or from parsed JSON, clicks views found by id or by tag, then checks the started
 * intents, the web view's shadow history, the share records and the toasts. Pages and images come
 * from the test server that AppTestBase provides, whose address is put in front of each content or
 * upload path.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.DetailYouLiaoNewsActivity;
import com.drabetro.cloud.activities.RobotDetailActivity;
import com.drabetro.cloud.changjiangribao.paoquan.helper.PaoquanStyleHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.poster.PosterActivity;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import cn.cjn.dmhp.R;

public class DetailPagesTest extends AppTestBase {

    @Test
    public void robotDetailLoadsItsPageAndBackGoesBackThenCloses() {
        // The page comes from the test server so that its address can later be compared with what
        // the web view loaded.
        String url = server.url() + "content/101.html";
        Intent intent = new Intent().putExtra("url", url);
        RobotDetailActivity robot = Robolectric.buildActivity(RobotDetailActivity.class, intent).setup().get();
        // setup() runs the activity through create, start and resume, so by now it has asked its
        // web view to load the url extra, and the shadow records that as the last loaded url.
        WebView web = robot.findViewById(R.id.newsdetail_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page has been followed to a second one
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(server.url() + "content/102.html");
        // With two history entries the web view can go back, so the first back key is spent on
        // goBack and the activity stays open; the shadow then stands at the first entry.
        robot.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!robot.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Nothing is left to go back to, so this back key finishes the activity.
        robot.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(robot.isFinishing());

        // A fresh instance tests the on-screen back button on its own, because the first instance
        // is already finishing.
        RobotDetailActivity again = Robolectric.buildActivity(RobotDetailActivity.class, intent).setup().get();
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void robotDetailLeavesTheVolumeKeysToTheSystem() {
        Intent intent = new Intent().putExtra("url", server.url() + "content/101.html");
        RobotDetailActivity robot = Robolectric.buildActivity(RobotDetailActivity.class, intent).setup().get();
        // dispatchKeyEvent returning false means the activity did not consume the key, so volume
        // up and down still reach the system, and neither of them closes the screen.
        assertFalse(robot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(robot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertFalse(robot.isFinishing());
    }

    @Test
    public void youliaoPictureSetOpensRelatedSetAndShares() {
        // A picture set with one image, one caption and one related set; the related set's title
        // is what the next screen must carry.
        NNFNewsInfo info = new NNFNewsInfo();
        info.infoType = "picset";
        info.title = "江滩晚霞";
        info.url = "http://youliao.example/p/1";
        info.imgUrls.add("http://youliao.example/1.jpg");
        info.imgDescs.add("晚霞");
        NNFNewsInfo related = new NNFNewsInfo();
        related.infoType = "picset";
        related.title = "东湖雪景";
        info.relatedPicSets.add(related);
        NewItem item = new NewItem();
        item.setNnfNewsInfo(info);
        Parcel parcel = Parcel.obtain(); // as on a device, the extras are parcelled on the way
        // Writing the whole intent out and rebuilding it through Intent.CREATOR puts NewItem and
        // its nested feed info through a real parcel round trip, so a field lost on the way fails
        // here.
        new Intent().putExtra("newItem", item).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity screen = Robolectric.buildActivity(DetailYouLiaoNewsActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        View root = screen.findViewById(R.id.container);
        assertTrue(visibleTexts(root).contains("江滩晚霞"));
        // Related sets, share buttons and the back button are found by view tag, and index 0 is
        // the first related set or the first image.
        root.findViewWithTag("nnf_related_0").performClick();
        Intent next = nextStarted(screen);
        assertEquals(DetailYouLiaoNewsActivity.class.getName(), next.getComponent().getClassName());
        // The related set is handed on whole, as the newItem extra of another instance of the same
        // activity.
        assertEquals("东湖雪景", ((NewItem) next.getSerializableExtra("newItem")).getNnfNewsInfo().title);
        // Share records pile up across tests, so the count is taken first and the new record is
        // the one at that old size.
        int shares = ShareSDK.getShareRecords().size();
        root.findViewWithTag("nnf_share_0").performClick();
        assertEquals(shares + 1, ShareSDK.getShareRecords().size());
        assertEquals("江滩晚霞", ShareSDK.getShareRecords().get(shares).params.get("title"));
        root.findViewWithTag("nnf_back").performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a poster screen for the given image url, with a detail entity carrying a title and a
     * share link on the test server; being static, it reaches the server through AppTestBase.
     */
    private static PosterActivity openPoster(String url) {
        NewsDetailEntity detail = new NewsDetailEntity();
        detail.setTitle("长江大桥完成年度检修");
        detail.setShare_url(AppTestBase.server.url() + "content/101.html");
        Intent intent = new Intent().putExtra("NewsDetailEntity", detail).putExtra("url", url);
        return Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
    }

    @Test
    public void posterSharesAndAFailedSaveToasts() {
        String url = server.url() + "uploads/103/103.png";
        PosterActivity poster = openPoster(url);
        GridView grid = poster.findViewById(R.id.poster_share_gridview);
        int shares = ShareSDK.getShareRecords().size();
        // Position 0 of the share grid shares at once, and the image it shares is the poster url
        // as given, not the article's share link.
        grid.performItemClick(null, 0, 0);
        assertEquals(shares + 1, ShareSDK.getShareRecords().size());
        assertEquals(url, ShareSDK.getShareRecords().get(shares).params.get("imageUrl"));

        PosterActivity missing = openPoster("file:///no/such/poster.png");
        GridView missingGrid = missing.findViewById(R.id.poster_share_gridview);
        // The save action is the grid's last item, so its position is taken from the adapter count
        // rather than fixed.
        missingGrid.performItemClick(null, missingGrid.getAdapter().getCount() - 1, 0);
        // The failure shows up as a toast only after the save attempt, so the test polls for the
        // save_fail text instead of checking once.
        waitFor(() -> missing.getString(R.string.save_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void posterViewShowsAPostItem() {
        // fastjson maps the JSON keys onto NewItem, including the nested author, the reply with
        // its user, and the answer count given as a number.
        NewItem post = JSON.parseObject("{\"contentid\":\"8001\",\"appid\":800,\"title\":\"周末跳蚤市场\","
                + "\"content\":\"欢迎大家来摆摊。\",\"source\":\"江城花园\",\"answer_count\":2,"
                + "\"from\":{\"memberid\":\"9001\",\"nickname\":\"读者小张\"},"
                + "\"answer\":{\"content\":\"我也去！\",\"user\":{\"nickname\":\"李明\"}}}", NewItem.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        // The holder is made the way a list would make it: the style is chosen from the item, then
        // a view is created inside a plain FrameLayout owned by a bare activity.
        View view = PaoquanStyleHelper.createViewHolder(parent, PaoquanStyleHelper.getItemStyle(post)).itemView;
        // Adding the view to its parent before binding lets visibleTexts walk it as it would be
        // shown.
        parent.addView(view);
        PaoquanStyleHelper.bindViewHolder(new com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
                .BaseViewHolder(view), post, null);
        // The reply appears as the replier's nickname and text joined by a colon and a space, and
        // the answer count appears as plain text.
        assertTrue(visibleTexts(view).containsAll(java.util.Arrays.asList("读者小张", "周末跳蚤市场", "欢迎大家来摆摊。",
                "江城花园", "2", "李明: 我也去！")));
        // The comment area starts an activity from the host, and passes contentid from the JSON on
        // as the content_id extra.
        view.findViewById(R.id.poster_comment_layout).performClick();
        Intent comment = shadowOf(host).getNextStartedActivity();
        assertEquals("8001", comment.getStringExtra("content_id"));
    }
}
