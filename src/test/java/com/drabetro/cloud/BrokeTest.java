/*
 * Drives the news-tip editor end to end. The home screen is opened through the splash, the seeded
 * member signs in, and the tip channel's page is shown in the news pager. Each test then fills the
 * editor and checks the send button's state, the server's brokes and uploads lists, and the
 * screens or toasts that follow. The kinds list and the black list arrive asynchronously, so the
 * helpers wait on the looper for them.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeCJRBAppActivity;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.fragments.HomeBrokeEditFragment;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.listener.LoginType;
import com.cmstopcloud.librarys.utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import cn.cjn.dmhp.R;

/** The news tip editor as the home shows it for the "broke" channel. */
public class BrokeTest extends AppTestBase {

    /** Signs the seeded member in through the app's sign-in screen. */
    static void signIn(Activity from) {
        // Starts the sign-in screen as the app does; the shared helper then runs it from the
        // intent that was started.
        ActivityUtils.startLoginActivity(from, LoginType.LOGIN);
        signIn(nextStarted(from));
    }

    /** Shows the news tab's page of the named channel; answers its fragment. */
    static <T extends Fragment> T openChannel(HomeCJRBAppActivity home, String name, Class<T> type) {
        // the first pages load before they are left: a list page answered when gone crashes
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).containsAll(List.of("长江大桥完成年度检修", "社区菜市场改造完工")));
        ViewPager pager = home.findViewById(R.id.news_view_pager);
        // Every title is compared and the loop never stops early, so the last matching page wins.
        // An unknown name moves nothing, and the wait below then times out unless a fragment of
        // that type already has a view.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (name.equals(pager.getAdapter().getPageTitle(i))) {
                // false skips the smooth scroll, so the switch is immediate.
                pager.setCurrentItem(i, false);
            }
        }
        Object[] found = new Object[1];
        // Waits until a fragment of the type exists with a view somewhere under the home's
        // fragment manager.
        waitFor(() -> (found[0] = find(home.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    /** Picks a kind in the editor's kind list once the kinds are in. */
    private static void pickKind(View tip, int position) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            // The spinner is clicked again on every round because until the kinds are in, a click
            // opens no popup.
            tip.findViewById(R.id.spinner).performClick();
            return app.getLatestListPopupWindow() != null;
        });
        // As the tests below show, position 0 is the first kind, sent as menuid "1", and position
        // 1 is sent as menuid "2".
        app.getLatestListPopupWindow().performItemClick(position);
    }

    @Test
    public void tipWithKindPictureAndLocationIsUploadedAndSent() throws Exception {
        HomeCJRBAppActivity home = startHome();
        signIn(home);
        View tip = openChannel(home, "爆料", HomeBrokeEditFragment.class).getView();
        // Lets the page's own requests, the kinds among them, answer before the form is used.
        waitForAnswers();
        TextView send = tip.findViewById(R.id.title_right);
        // a title and content without a kind are refused, and a title alone with a kind
        ((EditText) tip.findViewById(R.id.newsbrokeedit_title)).setText("路灯不亮");
        ((EditText) tip.findViewById(R.id.newsbrokeedit_content)).setText("江城路的路灯坏了三天。");
        assertFalse(send.isEnabled());
        ((EditText) tip.findViewById(R.id.newsbrokeedit_content)).setText("");
        pickKind(tip, 0);
        assertEquals("交通", ((TextView) tip.findViewById(R.id.spinner)).getText().toString());
        assertFalse(send.isEnabled());
        ((EditText) tip.findViewById(R.id.newsbrokeedit_content)).setText("江城路的路灯坏了三天。");
        // Title, content and kind are all present now.
        assertTrue(send.isEnabled());

        // a picture from the device's photos is added, removed, and added again
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "lamp.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The inserted MediaStore row yields a path in its DATA column, and a small file is then
        // written at that path for the gallery to pick.
        Uri photo = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = home.getContentResolver().query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        // The parent folders may not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write("photo-bytes".getBytes());
        }
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView media = tip.findViewById(R.id.newsbrokeedit_resource_layout);
        // Round 0 adds the picture and then removes it, and round 1 adds it again, so a removed
        // picture must be selectable anew.
        for (int round = 0; round < 2; round++) {
            tip.findViewById(R.id.newsbrokeedit_image).performClick();
            // Item 1 of the dialog is the choice that starts PicGalleryActivity, the screen built
            // from the next started intent.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Intent pick = nextStarted(home);
            PicGalleryActivity gallery = Robolectric.buildActivity(PicGalleryActivity.class, pick).setup().get();
            ((ListView) gallery.findViewById(R.id.listview)).setItemChecked(0, true);
            gallery.findViewById(R.id.title_right).performClick();
            // Robolectric routes no result between activities built separately, so the gallery's
            // result intent is passed to home here with RESULT_OK.
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
            waitFor(() -> media.getAdapter().getItemCount() == 1);
            if (round == 0) {
                // The list has not been laid out in this test, so it is measured and laid out by
                // hand to create the row view whose delete button is clicked.
                media.measure(0, 0);
                media.layout(0, 0, 1080, 1000);
                media.getChildAt(0).findViewById(R.id.media_delete).performClick();
                assertEquals(0, media.getAdapter().getItemCount());
            }
        }

        // and a voice clip recorded on the device
        File clip = new File(file.getParentFile(), "clip.m4a");
        try (OutputStream out = new FileOutputStream(clip)) {
            out.write("audio-bytes".getBytes());
        }
        tip.findViewById(R.id.newsbrokeedit_audio).performClick();
        // The recording screen is not run; its result is built here, with the clip's path under
        // "path" and 3 under "time".
        shadowOf(home).receiveResult(nextStarted(home), Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()).putExtra("time", 3));
        waitFor(() -> media.getAdapter().getItemCount() == 2);

        send.performClick();
        // First confirmation of sending.
        clickPositive();
        // Off wifi the app asks once more; on wifi that second dialog never comes.
        if (!AppUtil.isWifi(home)) {
            clickPositive(); // "send with wifi?": send anyway
        }
        waitFor(() -> !server.list("brokes").isEmpty());
        Map<String, Object> sent = server.list("brokes").get(0);
        assertEquals("路灯不亮", sent.get("title"));
        assertEquals("江城路的路灯坏了三天。", sent.get("content"));
        // "9001" is the member id of the seeded reader who signed in above.
        assertEquals("9001", sent.get("memberid"));
        assertEquals("1", sent.get("menuid"));
        assertEquals("1", sent.get("is_public"));
        // With no location picked, the address is the app's not-located text.
        assertEquals(home.getString(R.string.not_location), sent.get("address"));
        // uploads is listed newest first: index 0 is the clip, 1 the picture, 2 the seeded poster.
        Map<String, Object> upload = server.list("uploads").get(1);
        // The picture is attached as a URL under uploads/<id>/, and the clip as its upload id with
        // type audio.
        assertTrue(String.valueOf(sent.get("attachments")).contains("uploads/" + upload.get("id") + "/"));
        assertTrue(String.valueOf(sent.get("attachments")).contains("{\"data\":\"" + server.list("uploads").get(0).get("id") + "\",\"type\":\"audio\"}"));
        assertEquals(3, server.list("uploads").size()); // the seeded poster and the two sent
        // Sending opens the detail screen of the saved tip, matched here by report id.
        Intent detail = nextStarted(home);
        assertEquals(BrokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(sent.get("reportid")), ((BrokeItem) detail.getSerializableExtra("entity")).getReportid());

        // a second tip from the same screen: a title alone is refused, and the first tip's files are not sent again
        ((EditText) tip.findViewById(R.id.newsbrokeedit_title)).setText("井盖缺失");
        // After sending, the content is empty again, so the new title alone leaves the button off
        // while the kind stays picked.
        assertFalse(send.isEnabled());
        ((EditText) tip.findViewById(R.id.newsbrokeedit_content)).setText("江城路口的井盖不见了。");
        send.performClick();
        clickPositive();
        waitFor(() -> server.list("brokes").size() == 2);
        assertEquals("井盖缺失", server.list("brokes").get(0).get("title")); // the newest comes first
        // Empty attachments and an unchanged upload count show that the first tip's media were
        // cleared after sending.
        assertEquals("[]", String.valueOf(server.list("brokes").get(0).get("attachments")));
        assertEquals(3, server.list("uploads").size());
    }

    @Test
    public void aTipWithoutAnyKindIsRefused() {
        // Emptying broke_menu before the home opens leaves the kind list empty, so no kind can be
        // picked and send stays disabled.
        server.clear("broke_menu");
        HomeCJRBAppActivity home = startHome();
        signIn(home);
        View tip = openChannel(home, "爆料", HomeBrokeEditFragment.class).getView();
        waitForAnswers();
        ((EditText) tip.findViewById(R.id.newsbrokeedit_title)).setText("路灯不亮");
        ((EditText) tip.findViewById(R.id.newsbrokeedit_content)).setText("江城路的路灯坏了三天。");
        assertFalse(tip.findViewById(R.id.title_right).isEnabled());
    }

    @Test
    public void kindsFromAnEarlierVisitServeWhenTheServerSendsNone() {
        HomeCJRBAppActivity home = startHome();
        signIn(home);
        openChannel(home, "爆料", HomeBrokeEditFragment.class);
        waitForAnswers(); // the kinds are kept
        // The kinds are cleared on the server only after the first visit has loaded them.
        server.clear("broke_menu");
        ViewPager pager = home.findViewById(R.id.news_view_pager);
        pager.setCurrentItem(0, false); // far enough for the page to be dropped
        waitForAnswers();
        // The page is built anew here and has to get its kinds from what the first visit kept.
        View tip = openChannel(home, "爆料", HomeBrokeEditFragment.class).getView();
        pickKind(tip, 1);
        assertEquals("民生", ((TextView) tip.findViewById(R.id.spinner)).getText().toString());
        ((EditText) tip.findViewById(R.id.newsbrokeedit_title)).setText("路灯不亮");
        ((EditText) tip.findViewById(R.id.newsbrokeedit_content)).setText("江城路的路灯坏了三天。");
        tip.findViewById(R.id.title_right).performClick();
        clickPositive();
        waitFor(() -> !server.list("brokes").isEmpty());
        // The second kind is sent as menuid "2".
        assertEquals("2", server.list("brokes").get(0).get("menuid"));
        assertEquals(BrokeDetailActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void blackListedMemberIsRefused() {
        // Puts the signed-in member's id on the server's black list before anything loads.
        server.put("broke_blacklist", Map.of("memberid", "9001"));
        HomeCJRBAppActivity home = startHome();
        signIn(home);
        View tip = openChannel(home, "爆料", HomeBrokeEditFragment.class).getView();
        pickKind(tip, 1);
        ((EditText) tip.findViewById(R.id.newsbrokeedit_title)).setText("路灯不亮");
        ((EditText) tip.findViewById(R.id.newsbrokeedit_content)).setText("江城路的路灯坏了三天。");
        String refused = home.getString(R.string.broke_in_black_list);
        waitFor(() -> { // until the black list answer is in
            // Each round clicks send again and idles the looper; the loop ends on the first click
            // that shows the refusal toast.
            tip.findViewById(R.id.title_right).performClick();
            return refused.equals(ShadowToast.getTextOfLatestToast());
        });
        // No tip was stored.
        assertTrue(server.list("brokes").isEmpty());
    }
}
