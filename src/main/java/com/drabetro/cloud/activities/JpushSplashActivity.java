/*
 * Handles a tap on a push notification whose payload arrives as the intent's data string, parsed
 * as JSON with fields "n_extras" and "n_content". The extras become a PushNotificationEntity
 * carrying the content text, which is saved as JSON under the "pushnotification" key. If
 * FeatureFlags.isAppRunning is set, the news detail screen opens at once and the saved key is
 * emptied; otherwise SplashActivity is started and the key is left in place. Whatever happens,
 * this activity finishes itself 500 ms later.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.comment.FeatureFlags;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;

import org.json.JSONObject;

/**
 * jpush点击跳转
 */
public class JpushSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without intent data there is nothing to parse, so the else branch closes the activity at
        // once and the delayed finish is never scheduled.
        if (getIntent() != null && getIntent().getData() != null) {
            String jpushDataString = getIntent().getData().toString();
            try {

                JSONObject jsonDecoded = new JSONObject(jpushDataString);
                // getString throws a JSONException when a key is missing, which skips all
                // navigation and jumps straight to the delayed finish.
                String n_extras_json = jsonDecoded.getString("n_extras");
                String n_content = jsonDecoded.getString("n_content");
                PushNotificationEntity notificationEntity = FastJsonTools.createJsonBean(n_extras_json, PushNotificationEntity.class);
                if (notificationEntity != null && n_content != null) {
                    notificationEntity.setContent(n_content);
                    // The entity is stored only when FastJsonTools produced one, so a bad
                    // "n_extras" leaves the saved key untouched, yet navigation still goes ahead
                    // with a null entity.
                    XmlUtils.getInstance(JpushSplashActivity.this).saveKey("pushnotification", FastJsonTools.createJsonString(notificationEntity));
                }
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (FeatureFlags.isAppRunning) {
                    ActivityUtils.startNewsDetailActivity(this, intent, new Bundle(), notificationEntity, false);
                    // Emptied only on the direct-open path; when SplashActivity is launched
                    // instead, the saved notification stays stored.
                    XmlUtils.getInstance(this).saveKey("pushnotification", "");
                } else {
                    intent.setClass(this, SplashActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether parsing succeeded or threw, so every launch with data ends with
                // finish() 500 ms after onCreate.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JpushSplashActivity.this.finish();
                    }
                }, 500);
            }
        } else {
            finish();
        }
    }
}
