/*
 * Gathers static helpers that start screens, read comment and sign-in settings, award points, and
 * set up WebView and speech. Sign-in state always comes from AccountUtils, and the comment kind
 * comes from the splash data that AppData holds. The list and sign-in starts add
 * FLAG_ACTIVITY_NEW_TASK when the given context is not an Activity, so they also work from a
 * service or the application.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.activities.DetailYouLiaoNewsActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.iflytek.cloud.SpeechUtility;
import com.sohu.cyan.android.sdk.api.CallBack;

import org.json.JSONArray;

import java.util.List;

import cn.cjn.dmhp.R;
import signin.LoginActivity;

/**
 * Screen starts and small app-wide settings.
 */
public class ActivityUtils {
    /** Module id (appid) of a picture set. */
    public static final int APP_ID_PICTURE = 2;
    /** Module id (appid) of an outside link. */
    public static final int APP_ID_LINK = 3;

    public static boolean isLogin(Context context) {
        return AccountUtils.isLogin(context);
    }

    /** Opens the sign-in screen; its result comes back as a LoginAccountEntity event with this type. */
    public static void startLoginActivity(Context context, LoginType type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", type);
        // Android requires a new task when a screen is started from a context that is not an
        // Activity; without the flag, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The transition animation can only be set on an Activity, so other contexts start without
        // it.
        if (context instanceof Activity) {
            AnimationUtil.setActivityAnimation((Activity) context, 0);
        }
    }

    /**
     * Opens the list item at position by its kind: a Youliao item in its own screen, a picture set
     * in the gallery, and a link or an article as a web page of its URL.
     */
    public static void startNewsDetailActivity(Context context, int position, List<NewItem> items) {
        // An out-of-range position, a null list or a null item does nothing, so a stale click
        // position never crashes.
        if (items == null || position < 0 || position >= items.size() || items.get(position) == null) {
            return;
        }
        NewItem item = items.get(position);
        Intent intent = new Intent();
        intent.putExtra("newItem", item);
        // The order of checks decides the screen: an item with Youliao info opens its own screen
        // even if its appid is a picture set.
        if (item.getNnfNewsInfo() != null) {
            intent.setClass(context, DetailYouLiaoNewsActivity.class);
        } else if (item.getAppid() == APP_ID_PICTURE) {
            // Picture sets and the appid 802 and 803 screens get only the newItem extra; url and
            // title are added only for the web page below.
            intent.setClass(context, PicGalleryActivity.class);
        } else if (item.getAppid() == 802) {
            intent.setClass(context, com.drabetro.cloud.changjiangribao.xianda.activity.XianDaDetailActivity.class);
        } else if (item.getAppid() == 803) {
            intent.setClass(context, com.drabetro.cloud.changjiangribao.xianda.activity.OnlineDetailActivity.class);
        } else {
            intent.setClass(context, LinkActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("title", item.getTitle());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the item a push notification names, with the caller's intent flags and extras. */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, PushNotificationEntity push,
                                               boolean fromSplash) {
        // A null push does nothing. bundle must not be null, because it is written into directly.
        if (push == null) {
            return;
        }
        NewItem item = push;
        bundle.putSerializable("newItem", item);
        bundle.putString("url", item.getUrl());
        bundle.putString("title", item.getTitle());
        bundle.putBoolean("fromSplash", fromSplash);
        intent.putExtras(bundle);
        // Unlike the list version, only picture sets are told apart here and every other appid
        // opens the web page. No new-task flag is added, so the caller's intent must carry the
        // flags its context needs.
        intent.setClass(context, item.getAppid() == APP_ID_PICTURE ? PicGalleryActivity.class : LinkActivity.class);
        context.startActivity(intent);
    }

    public static int getThemeColor(Context context) {
        return context.getResources().getColor(TemplateManager.getThemeColorRes());
    }

    public static void setWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode loads a page zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Images are held back only when the user chose images on Wi-Fi only and the device is off
        // Wi-Fi; the two settings below both follow that one flag.
        boolean blockImages = CmsCloudApplication.isOnlyWifiLoadImage && !AppUtil.isWifi(webView.getContext());
        settings.setLoadsImagesAutomatically(!blockImages);
        settings.setBlockNetworkImage(blockImages);
    }

    /** Comments go through Changyan only when the server's splash data ("comment_type") says so. */
    public static boolean isOpenChangYan(Context context) {
        // A missing comment_type gives false, so the app's own comments are the default.
        return "changyan".equals(commentType(context));
    }

    public static boolean isOpenSysComment(Context context) {
        return !isOpenChangYan(context);
    }

    /** The app's own comments need a signed-in account. */
    public static boolean isLoginToSysComment(Context context) {
        return true;
    }

    private static String commentType(Context context) {
        // getSplashStartEntity never returns null, so only comment_type itself can be missing
        // here.
        return AppData.getInstance().getSplashStartEntity(context).getComment_type();
    }

    /** The comment service files comments under the module id itself. */
    public static int getModuleAppId(int moduleId) {
        return moduleId;
    }

    /** Changyan signs in with the app's account: signed in goes on, signed out opens sign-in. */
    public static void loginCyanSDK(Context context, CallBack callback) {
        if (AccountUtils.isLogin(context)) {
            com.drabetro.cloud.entities.AccountEntity account = AccountUtils.getAccountEntity(context);
            com.sohu.cyan.android.sdk.entity.AccountInfo info = new com.sohu.cyan.android.sdk.entity.AccountInfo();
            info.isv_refer_id = AccountUtils.getMemberId(context);
            info.nickname = account.getNickname();
            info.img_url = account.getThumb();
            com.sohu.cyan.android.sdk.api.CyanSdk.getInstance(context).setAccessToken(info, callback);
        } else {
            // When signed out, callback is never called here; only the sign-in screen opens, typed
            // as a reply to a comment.
            startLoginActivity(context, LoginType.REPLYCOMMENT);
        }
    }

    /** Awards the member the points of an action (e.g. "SYS_READ") and shows how many. */
    public static void getIntegarl(Activity activity, String action) {
        requestIntegarl(activity, action, true);
    }

    public static void getIntegarlWithOutShow(Activity activity, String action) {
        requestIntegarl(activity, action, false);
    }

    /**
     * Signed-out users get no request and no toast; the points go to the member id of the stored
     * account.
     */
    private static void requestIntegarl(final Activity activity, String action, final boolean show) {
        if (!AccountUtils.isLogin(activity)) {
            return;
        }
        CTMediaCloudRequest.getInstance().getIntegarl(AccountUtils.getMemberId(activity), action, JSONObject.class,
                new CmsBackgroundSubscriber<JSONObject>(activity) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The award is read from the "integarl" field, and no data or a missing
                        // field means 0. E.g. {"integarl":5} shows "+5" when show is true, while 0
                        // shows nothing.
                        int points = data == null ? 0 : data.getIntValue("integarl");
                        if (show && points > 0) {
                            ToastUtils.show(activity, "+" + points);
                        }
                    }

                    // Failures are ignored, so the caller never learns whether points were
                    // awarded.
                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    public static void showPermDialog(Activity activity, int messageRes, DialogUtils.OnAlertDialogListener listener) {
        // The dialog has no title and only a positive button, whose text is
        // storage_dialog_positive.
        DialogUtils.getInstance(activity).createAlertDialog(null, activity.getString(messageRes),
                activity.getString(R.string.storage_dialog_positive), null, listener).show();
    }

    /** Opens this app's page in the system settings. */
    public static void startApplicationMannager(Context context) {
        // The package: URI picks this app's own details page. The flag is always added, so any
        // context can start it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the speech service with the app's iFlytek id. */
    public static void initAsr(Context context) {
        // Given the application context rather than the caller's, so the utility is not tied to
        // one screen.
        SpeechUtility.createUtility(context.getApplicationContext(), "appid=YOUR_APP_ID");
    }

    /** The words of an iFlytek dictation result ({"ws":[{"cw":[{"w":..}]}]}), joined. */
    public static String parseGrammarResult(Context context, String json) {
        StringBuilder text = new StringBuilder();
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            // Each entry of "ws" is one word, and only its first candidate in "cw" is kept. E.g.
            // ws [{cw:[{w:"good"}]},{cw:[{w:"day"}]}] gives "goodday", with no space between.
            JSONArray words = new org.json.JSONObject(json).optJSONArray("ws");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            // Broken JSON is logged and the words read before the error are still returned, so the
            // answer is never null.
            e.printStackTrace();
        }
        return text.toString();
    }
}
