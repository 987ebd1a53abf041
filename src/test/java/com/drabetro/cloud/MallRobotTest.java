/*
 * Robolectric tests cover two channels of the home, the points mall and the voice robot, and the
 * service that reads text aloud. The mall tests put a shaped integarl_mall answer on the test
 * server, open the channel with BrokeTest.openChannel, and check what is shown and what each tap
 * starts. Two of them take their steps while holding the server's monitor, so that an answer comes
 * in after the mall's view was left or reloaded. The robot tests feed words through the recogniser
 * dialog, give replies through the static AIUIAgent.ANSWERS map and send reading commands over
 * EventBus, then read the spoken texts back from the speech synthesiser.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.MySettingsActivity;
import com.drabetro.cloud.activities.RobotDetailActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.RobotReadEntity;
import com.drabetro.cloud.fragments.RobotFragment;
import com.drabetro.cloud.integarl.activity.IntegarlAdvDetailItemActivity;
import com.drabetro.cloud.integarl.activity.IntegarlGoodDetailActivity;
import com.drabetro.cloud.integarl.activity.MyBuDingActivity;
import com.drabetro.cloud.integarl.fragment.IntegarlMallFragment;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.common.EventMessage;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.ui.RecognizerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.cjn.dmhp.R;
import de.greenrobot.event.EventBus;
import signin.LoginActivity;

/** The points mall and the voice robot as the home shows them, and reading aloud. */
public class MallRobotTest extends AppTestBase {

    @Test
    public void mallShowsBannerSeckillAndModulesAndOpensEach() {
        server.clear("integarl_mall");
        // The answer carries a credit label and statement, two ads, one limited good and two
        // modules, the second of which has no goods.
        server.put("integarl_mall", Map.of("setting", Map.of("credit", "积分", "statement", "积分可兑换礼品。"),
                "adv", List.of(Map.of("flash_id", "f1", "title", "新年兑换"), Map.of("flash_id", "f2", "title", "签到有礼")),
                "limit", List.of(Map.of("goods_id", "g9", "title", "保温杯", "price", 99)),
                "module_loop", List.of(Map.of("module_name", "热门兑换", "module_data",
                                List.of(Map.of("goods_id", "g1", "title", "雨伞", "price", 50))),
                        Map.of("module_name", "空模块", "module_data", List.of()))));
        HomeCJRBAppActivity home = startHome();
        View mall = BrokeTest.openChannel(home, "积分", IntegarlMallFragment.class).getView();
        // The page fills in only after the answer arrives, so the test waits until a module's good
        // is shown.
        waitFor(() -> visibleTexts(mall).contains("雨伞"));
        List<String> texts = visibleTexts(mall);
        assertTrue(texts.containsAll(List.of("热门兑换", "保温杯")));
        // A module with no goods is left out rather than shown with an empty heading.
        assertFalse(texts.contains("空模块"));
        // While signed out, the points area shows the exchang_nologin text.
        assertTrue(texts.contains(home.getString(R.string.exchang_nologin)));

        // the banner pages (with their wrap-around copies) open their ads
        ViewPager banner = mall.findViewById(R.id.gallery);
        // Two ads give four pages; only the children the pager has laid out are clicked, and
        // together they must open both ads and no other.
        assertEquals(4, banner.getAdapter().getCount());
        Set<String> ads = new HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent ad = nextStarted(home);
            assertEquals(IntegarlAdvDetailItemActivity.class.getName(), ad.getComponent().getClassName());
            ads.add(ad.getStringExtra("flash_id"));
        }
        assertEquals(Set.of("f1", "f2"), ads);
        // a seckill good and a module's good open their details
        ((ViewGroup) mall.findViewById(R.id.seckill_layout_im_rcv)).getChildAt(0).performClick();
        Intent good = nextStarted(home);
        assertEquals(IntegarlGoodDetailActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("g9", good.getStringExtra("goods_id"));
        assertEquals("积分可兑换礼品。", good.getStringExtra("statement"));
        // The text view itself may not take clicks, so clickable climbs to the nearest parent that
        // does.
        clickable(withText(mall, "雨伞")).performClick();
        assertEquals("g1", nextStarted(home).getStringExtra("goods_id"));

        // my points need a member: signed out they open sign-in, signed in the member's page
        mall.findViewById(R.id.sign_rl_layout).performClick();
        Intent signIn = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // After signing in, the same area opens the member's page with the member id as bind_id.
        BrokeTest.signIn(signIn);
        mall.findViewById(R.id.sign_rl_layout).performClick();
        Intent mine = nextStarted(home);
        assertEquals(MyBuDingActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("9001", mine.getStringExtra("bind_id"));
    }

    @Test
    public void theMallsAnswerAfterItsChannelIsLeftDoesNotCrash() {
        HomeCJRBAppActivity home = startHome();
        // A news channel is opened first and its answers drained, so that later only the mall's
        // answer is still pending.
        BrokeTest.openChannel(home, "要闻", Fragment.class);
        waitForAnswers();
        // With the server's monitor held, the mall is opened and then left for item 0 until its
        // view is gone; the answer it asked for is drained by waitForAnswers only afterwards, onto
        // a fragment with no view.
        synchronized (server) {
            IntegarlMallFragment mall = BrokeTest.openChannel(home, "积分", IntegarlMallFragment.class);
            ((ViewPager) home.findViewById(R.id.news_view_pager)).setCurrentItem(0, false);
            waitFor(() -> mall.getView() == null);
        }
        waitForAnswers();
    }

    @Test
    public void offersAndAdsLeftFromTheLastAnswerDoNotCrashWhenSwipedOrTapped() {
        server.clear("integarl_mall");
        server.put("integarl_mall", Map.of("setting", Map.of("credit", "积分", "statement", "积分可兑换礼品。"),
                "adv", List.of(Map.of("flash_id", "f1", "title", "新年兑换")),
                "limit", List.of(Map.of("goods_id", "g9", "title", "保温杯", "price", 99),
                        Map.of("goods_id", "g8", "title", "电饭煲", "price", 199))));
        HomeCJRBAppActivity home = startHome();
        View mall = BrokeTest.openChannel(home, "积分", IntegarlMallFragment.class).getView();
        waitFor(() -> visibleTexts(mall).contains("保温杯"));
        ViewPager news = home.findViewById(R.id.news_view_pager);
        // This is the mall's position in the news pager, kept so the test can leave it for the
        // page before and come back.
        int at = news.getCurrentItem();
        ViewPager seckill = mall.findViewById(R.id.seckill_layout_im_rcv);
        synchronized (server) { // the page is left and shown again: its reload is under way
            news.setCurrentItem(at - 1, false);
            news.setCurrentItem(at, false);
            // The seckill pager holds two goods; moving to item 2 and tapping the first child both
            // happen while the reload is still under way.
            seckill.setCurrentItem(2, false);
            seckill.getChildAt(0).performClick();
        }
        waitForAnswers();
        // the next answer has no ads and no limited goods: the ones shown before are not opened
        server.clear("integarl_mall");
        server.put("integarl_mall", Map.of("setting", Map.of("credit", "积分", "statement", "积分可兑换礼品。"),
                "adv", List.of(), "limit", List.of()));
        news.setCurrentItem(at - 1, false);
        news.setCurrentItem(at, false);
        waitForAnswers();
        // After the empty answer, the seckill child and the banner child left on screen are
        // tapped, and neither may start an activity.
        seckill.getChildAt(0).performClick();
        ((ViewGroup) mall.findViewById(R.id.gallery)).getChildAt(0).performClick();
        waitFor(() -> true);
        // getNextStartedActivity gives null when nothing has been started since the last check.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void mallSignedOutElsewhereShowsTheSignedOutPoints() {
        HomeCJRBAppActivity home = startHome();
        BrokeTest.signIn(home);
        View mall = BrokeTest.openChannel(home, "积分", IntegarlMallFragment.class).getView();
        TextView points = mall.findViewById(R.id.sign_tv_num);
        // With a member signed in, the points read as the member's number followed by the credit
        // label, here 10.
        waitFor(() -> "10 积分".equals(points.getText().toString()));
        // signed out on the settings screen behind the "me" tab, then back to the news tab
        TabItemGroup tabs = home.findViewById(R.id.hometab_itemgroup);
        tabs.getChildAt(4).performClick();
        waitFor(() -> home.findViewById(R.id.settings) != null);
        home.findViewById(R.id.settings).performClick();
        // The settings screen is built from the intent the home started, so logging out there
        // changes the same app state the home reads.
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class, nextStarted(home)).setup().get();
        settings.findViewById(R.id.my_logout).performClick();
        clickPositive();
        // Confirming the logout prompt signs the member out, which the home sees through
        // AccountUtils.
        waitFor(() -> !AccountUtils.isLogin(home));
        tabs.getChildAt(0).performClick();
        waitForAnswers();
        // Back on the news tab and once the answers are in, the mall shows the signed-out text
        // again without being reopened.
        assertEquals(home.getString(R.string.exchang_nologin), points.getText().toString());
    }

    @Test
    public void robotHearsAnswersSearchesNewsAndReadsAloud() {
        // ANSWERS is a static map of canned replies keyed by what is heard; it is cleared in
        // finally so that other tests get no reply.
        AIUIAgent.ANSWERS.put("你好", "你好，我是长江小助手");
        HomeCJRBAppActivity home = startHome();
        View robot = BrokeTest.openChannel(home, "机器人", RobotFragment.class).getView();
        // The robot page starts the reading service, and the test builds it from that intent so
        // that its spoken texts can be checked.
        ServiceController<VoiceReadService> reader = startedReader(home);
        try {
            robot.findViewById(R.id.iv_switch).performClick(); // to speaking
            // Recording needs the audio permission, so it is granted before the first speak.
            shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            speak(robot, "你好");
            waitFor(() -> visibleTexts(robot).contains("你好，我是长江小助手"));
            // The heard words and the reply both appear in the conversation, and the reply is also
            // spoken.
            assertTrue(visibleTexts(robot).contains("你好"));
            assertEquals("你好，我是长江小助手", lastSpoken());

            // no answer of its own: the news asked for is searched and listed
            speak(robot, "长江大桥");
            waitFor(() -> visibleTexts(robot).contains("长江大桥完成年度检修"));
            // The robot speaks the robot_find_news text, while the matching article from the test
            // server is listed.
            assertEquals(home.getString(R.string.robot_find_news), lastSpoken());
            // The listed article opens in the robot's detail screen, at its page on the test
            // server.
            clickable(withText(robot, "长江大桥完成年度检修")).performClick();
            Intent detail = nextStarted(home);
            assertEquals(RobotDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertTrue(detail.getStringExtra("url").endsWith("content/101.html"));
        } finally {
            // Destroying the reader and clearing the answers in finally keeps both from leaking
            // into later tests, even when an assertion fails.
            reader.destroy();
            AIUIAgent.ANSWERS.clear();
        }
    }

    @Test
    public void readingAloudGoesOnSegmentBySegmentPausesResumesAndStops() {
        HomeCJRBAppActivity home = startHome();
        BrokeTest.openChannel(home, "机器人", RobotFragment.class);
        ServiceController<VoiceReadService> reader = startedReader(home);
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            StringBuilder text = new StringBuilder();
            // 60 repeats of an 11-character sentence make 660 characters, more than one segment.
            for (int i = 0; i < 60; i++) {
                text.append("长江大桥完成年度检修。");
            }
            read(RobotReadEntity.START, text.toString());
            // A CHANGE right after START pauses the reading; by then only the first 500 characters
            // have gone to the synthesiser and no end message has come.
            read(RobotReadEntity.CHANGE, null); // pause
            waitFor(() -> true);
            assertEquals(List.of(text.substring(0, 500)), SpeechSynthesizer.getSynthesizer().getSpokenTexts());
            assertTrue(heard.messages.isEmpty());
            read(RobotReadEntity.CHANGE, null); // resume: the rest follows, then the end is told
            // A second CHANGE resumes: the remaining 160 characters, from 500 to 660, are spoken
            // as the second segment, and then exactly one message, with code 102, is posted.
            waitFor(() -> !heard.messages.isEmpty());
            assertEquals(List.of(text.substring(0, 500), text.substring(500)),
                    SpeechSynthesizer.getSynthesizer().getSpokenTexts());
            assertEquals(102, heard.messages.get(0).getCode());

            // START followed at once by STOP releases the synthesiser, so getSynthesizer gives
            // null, and no further end message is posted.
            read(RobotReadEntity.START, "你好");
            read(RobotReadEntity.STOP, null);
            waitFor(() -> true);
            assertEquals(null, SpeechSynthesizer.getSynthesizer());
            assertEquals(1, heard.messages.size());
        } finally {
            EventBus.getDefault().unregister(heard);
            reader.destroy();
        }
    }

    /**
     * Collects EventMessage posts; this EventBus package calls onEventMainThread on the main
     * thread for each message posted after register.
     */
    public static class Heard {
        final List<EventMessage> messages = new ArrayList<>();

        public void onEventMainThread(EventMessage message) {
            messages.add(message);
        }
    }

    /**
     * Posts a reading command to the default EventBus, where the started reading service picks it
     * up; content stays null for commands that carry no text.
     */
    private static void read(int action, String content) {
        RobotReadEntity entity = new RobotReadEntity();
        entity.setAction(action);
        entity.setContent(content);
        EventBus.getDefault().post(entity);
    }

    /** The reading service the robot page started. */
    private static ServiceController<VoiceReadService> startedReader(HomeCJRBAppActivity home) {
        // Services the robot page started are taken in order until the reading service comes up,
        // and it must have been started with robot set to true. The controller is then created and
        // given one start command, with flags and start id both 0.
        Intent intent;
        do {
            intent = shadowOf(home.getApplication()).getNextStartedService();
        } while (!VoiceReadService.class.getName().equals(intent.getComponent().getClassName()));
        assertTrue(intent.getBooleanExtra("robot", false));
        return Robolectric.buildService(VoiceReadService.class, intent).create().startCommand(0, 0);
    }

    /** Holds the speak button down and says the text to the recogniser. */
    private static void speak(View robot, String words) {
        // A down event at (0,0) with no up presses and holds the speak button, which opens the
        // recogniser dialog. The words are fed to that dialog, and the main looper is idled so the
        // result is handled.
        robot.findViewById(R.id.tv_speak).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ((RecognizerDialog) ShadowDialog.getLatestDialog()).feed(words);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the most recent text handed to the synthesiser, so at least one text must have been
     * spoken.
     */
    private static String lastSpoken() {
        List<String> spoken = SpeechSynthesizer.getSynthesizer().getSpokenTexts();
        return spoken.get(spoken.size() - 1);
    }

    /**
     * Walks up from view to the nearest view in its parent chain that has a click listener,
     * returning view itself if it has one; the chain is expected to hold such a view.
     */
    static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
