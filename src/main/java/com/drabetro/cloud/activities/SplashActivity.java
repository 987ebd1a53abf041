/*
 * Drives app start-up: it asks for the site's start data, then for the home menu, and opens the
 * home screen with whichever menu it ends up with. A cached menu is read through cacheHandler
 * while the requests run, and it is used only when the menu request fails or returns no menu; the
 * menu kept in AppData is the second choice. If the start data names a video, the video plays
 * first, and openHome parks the menu in waitingMenu until playback completes. The opened flag
 * makes sure home is started only once, whichever path gets there first.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.consult.cache.ConsultStartDataCache;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SplashVideoView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import cn.cjn.dmhp.R;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Start screen: loads the site's start data and the home menu (the cached menu while the request
 * runs, and instead of it when the request fails), keeps them in AppData, then opens the home
 * screen with the menu. When the start data names a splash video, the home opens once it has played.
 */
public class SplashActivity extends BaseActivity implements LoadingView.FailedClickListener {
    private LoadingView loadingView;
    private SplashVideoView videoView;
    /**
     * Set on the main thread by cacheHandler; it is still null if the cache hasn't arrived when
     * the menu request fails.
     */
    private ConsultStartDataEntity cachedMenu;
    private ConsultStartDataEntity waitingMenu;
    /**
     * True from the start of playback until completion; while it is set, openHome only records the
     * menu.
     */
    private boolean videoPlaying;
    private boolean opened;

    private final Handler cacheHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only a message with what 1024 that carries a ConsultStartDataEntity is taken as the
            // cached menu; anything else is ignored.
            if (msg.what == 1024 && msg.obj instanceof ConsultStartDataEntity) {
                cachedMenu = (ConsultStartDataEntity) msg.obj;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.aty_splash;
    }

    @Override
    protected void initView() {
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        videoView = findView(R.id.splash_video);
    }

    @Override
    protected void afterViewInit() {
        // The cache load and the network requests run side by side; neither waits for the other.
        ConsultStartDataCache.loadCache(this, cacheHandler);
        loadStartData();
    }

    @Override
    public void onFailedClick() {
        loadStartData();
    }

    private void loadStartData() {
        loadingView.startLoading();
        CTMediaCloudRequest.getInstance().requestSplashStart(SplashStartEntity.class, new CmsSubscriber<SplashStartEntity>(this) {
            @Override
            public void onSuccess(SplashStartEntity data) {
                if (data != null) {
                    AppData.getInstance().setSplashStartEntity(activity, data);
                    playVideo(data.getVideo());
                }
                // The menu is requested whether or not the start data arrived, so a failed start
                // request doesn't block start-up.
                loadMenu();
            }

            @Override
            public void onFailure(String error) {
                loadMenu();
            }
        });
    }

    private void loadMenu() {
        CTMediaCloudRequest.getInstance().requestMenu(ConsultStartDataEntity.class, new CmsSubscriber<ConsultStartDataEntity>(this) {
            @Override
            public void onSuccess(ConsultStartDataEntity data) {
                // A response without a menu is handled like a failed request, so it falls back to
                // the cached or stored menu.
                if (data == null || data.getMenu() == null) {
                    onFailure(null);
                    return;
                }
                ConsultStartDataCache.saveCache(activity, data);
                openHome(data);
            }

            @Override
            public void onFailure(String error) {
                ConsultStartDataEntity fallback = cachedMenu != null ? cachedMenu : AppData.getInstance().getStartData(activity);
                if (fallback != null) {
                    openHome(fallback);
                } else {
                    // With no menu from anywhere, the loading view shows its failed state; tapping
                    // it calls onFailedClick, which starts over from the start data.
                    loadingView.showFailed();
                }
            }
        });
    }

    private void playVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoPlaying = true;
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(url);
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                videoPlaying = false;
                videoView.setVisibility(View.GONE);
                // If the menu came while the video played, home opens now; otherwise the later
                // menu callback calls openHome, which opens directly because videoPlaying is
                // false.
                if (waitingMenu != null) {
                    openHome(waitingMenu);
                }
            }
        });
        videoView.handleStartBtnClick();
    }

    private void openHome(ConsultStartDataEntity menu) {
        if (opened) {
            return;
        }
        if (videoPlaying) {
            waitingMenu = menu;
            return;
        }
        opened = true;
        loadingView.stopLoading();
        // Kept in AppData before home starts; loadMenu's onFailure reads it back from there when
        // cachedMenu is null.
        AppData.getInstance().setStartData(this, menu);
        Intent intent = new Intent(this, HomeCJRBAppActivity.class);
        intent.putExtra("menu", menu);
        startActivity(intent);
        // Started after the home screen, so the pushed news opens on top of it.
        openPendingPush();
        finish();
    }

    /** A push tapped while the app was closed is kept by JpushSplashActivity; open it now. */
    private void openPendingPush() {
        String json = XmlUtils.getInstance(this).getKeyStringValue("pushnotification", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The stored push is cleared before it is parsed, so it is opened at most once, even if
        // parsing fails.
        XmlUtils.getInstance(this).saveKey("pushnotification", "");
        PushNotificationEntity push = FastJsonTools.createJsonBean(json, PushNotificationEntity.class);
        if (push != null) {
            ActivityUtils.startNewsDetailActivity(this, new Intent(), new Bundle(), push, true);
        }
    }
}
