/*
 * Robolectric tests of the settings screen. When signed in, the account entries open the password,
 * text size and cancellation screens; when signed out, they are hidden. The cache entry shows the
 * cache size and clears it. The two network switches set static flags that the image downloader
 * and the video player read, and their choices carry over to a new settings screen. Signed-in
 * screens come from MeTabTest.openSignedIn; the others are built directly with no sign-in.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.drabetro.cloud.activities.EditPasswordActivity;
import com.drabetro.cloud.activities.MySettingsActivity;
import com.drabetro.cloud.activities.TextSizeActivity;
import com.drabetro.cloud.activities.UserAgreementPrivacyActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.utils.FilteredImageDownloader;
import com.zt.player.BaseIjkVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import cn.cjn.dmhp.R;

public class SettingsTest extends AppTestBase {

    /**
     * Opens settings through the me tab's settings entry in a signed-in session.
     */
    private static MySettingsActivity openSignedIn() {
        return MeTabTest.openSignedIn(R.id.settings, MySettingsActivity.class);
    }

    @Test
    public void changePasswordTextSizeAndCancellationOpenTheirScreens() {
        MySettingsActivity settings = openSignedIn();
        settings.findViewById(R.id.change_password).performClick();
        Intent edit = nextStarted(settings);
        assertEquals(EditPasswordActivity.class.getName(), edit.getComponent().getClassName());
        // The form is built from the started intent. After confirm, the screen closes and the
        // server's first member holds the second field's value.
        EditPasswordActivity password = Robolectric.buildActivity(EditPasswordActivity.class, edit).setup().get();
        ((EditText) password.findViewById(R.id.form_first)).setText("reader123");
        ((EditText) password.findViewById(R.id.form_second)).setText("newpass1");
        password.findViewById(R.id.btn_confirm).performClick();
        waitFor(password::isFinishing);
        assertEquals("newpass1", server.list("members").get(0).get("password"));

        settings.findViewById(R.id.my_textsize_layout).performClick();
        assertEquals(TextSizeActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        // The cancellation entry reuses the agreement screen with title 3, and that screen shows
        // the start-up data's cancellation notice in its web view.
        settings.findViewById(R.id.my_cancellation_layout).performClick();
        Intent cancel = nextStarted(settings);
        assertEquals(3, cancel.getIntExtra("title", 0));
        UserAgreementPrivacyActivity notice = Robolectric.buildActivity(UserAgreementPrivacyActivity.class, cancel).setup().get();
        String shown = shadowOf((WebView) notice.findViewById(R.id.newsdetail_webview)).getLastLoadDataWithBaseURL().data;
        assertEquals(AppData.getInstance().getSplashStartEntity(notice).getAbout().getDestroy_notice(), shown);
        assertTrue(shown.contains("注销账号"));
    }

    @Test
    public void signedOutHidesAccountEntries() {
        // Built without the signed-in path, so no member is known and the account entries stay
        // hidden.
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.change_password).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.my_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.my_cancellation_layout).getVisibility());
    }

    @Test
    public void clearCacheShowsTheSizeThenEmptiesIt() throws Exception {
        // A 2048-byte file in the cache directory makes the shown size non-zero before the screen
        // opens.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.my_cleancache_size);
        // The size text is filled in after start, so the test waits for a text ending in B other
        // than 0KB.
        waitFor(() -> size.getText().toString().endsWith("B") && !"0KB".equals(size.getText().toString()));
        settings.findViewById(R.id.my_cleancache_layout).performClick();
        // Clearing deletes the file and resets the text to 0KB.
        waitFor(() -> "0KB".equals(size.getText().toString()));
        assertTrue(!cached.exists());
    }

    @Test
    public void wifiOnlyImagesAnd4gVideoSwitchesTakeEffect() throws Exception {
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        File image = File.createTempFile("img", ".png");
        // The downloader takes the screen as its context. With the wifi-only switch on, it returns
        // no stream for the server image; with the switch off, a local file opens.
        FilteredImageDownloader downloader = new FilteredImageDownloader(settings, 5000, 20000);
        ((Switch) settings.findViewById(R.id.my_wifi_slideswitch)).setChecked(true);
        assertTrue(CmsCloudApplication.isOnlyWifiLoadImage);
        assertNull(downloader.getStream(server.url() + "uploads/103/103.png", null));
        ((Switch) settings.findViewById(R.id.my_wifi_slideswitch)).setChecked(false);
        try (InputStream in = downloader.getStream("file://" + image.getAbsolutePath(), null)) {
            assertNotNull(in);
        }
        ((Switch) settings.findViewById(R.id.my_4G_video_slideswitch)).setChecked(true);
        assertTrue(BaseIjkVideoView.is4GVideoPlay);
        // A new screen reads the saved choices: 4G on, and wifi-only off since it was switched off
        // above. The 4G switch is then turned back off, because the static flag outlives this
        // test.
        MySettingsActivity again = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.my_4G_video_slideswitch)).isChecked());
        assertNotEquals(true, ((Switch) again.findViewById(R.id.my_wifi_slideswitch)).isChecked());
        ((Switch) again.findViewById(R.id.my_4G_video_slideswitch)).setChecked(false);
    }
}
