/*
 * An inline, muted, looping player for slideshow items, built on StandardIjkVideoView. It strips
 * the player chrome and keeps it hidden by re-hiding the top and bottom bars after each parent
 * visibility update. It also turns off orientation and network-change handling, and destroys the
 * player when detached. setVideoPath routes playback through ijk's cache protocol and records the
 * raw URL. setExtraIjkOptions later turns that URL into a per-video cache file and map under
 * AppConfig.VIDEO_FLODER_PATH.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.cloud.base.AppConfig;
import com.drabetro.ctmediacloud.util.MD5;
import com.zt.player.StandardIjkVideoView;
import com.zt.player.ijk.widget.media.IjkPlayerSettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SlideIjkVideoView extends StandardIjkVideoView implements
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener {

    public SlideIjkVideoView(Context context) {
        super(context);
    }

    public SlideIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideIjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Network-change listening is switched off right after the parent has attached.
        networkChangeHelper.setEnableListenNetWork(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player whenever the view leaves the window, for example when a slide is
        // removed.
        onDestroy(true);
    }

    @Override
    protected void initView() {
        super.initView();
        backBtn.setVisibility(View.GONE);
        fullScreenBtn.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // Registers itself so that completion loops playback and preparation mutes it.
        setOnCompletionListener(this);
        setmOnPreparedListener(this);
        orientationHelper.setOrientationEnable(false);
    }

    @Override
    protected void toggleControlView() {
        super.toggleControlView();
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }


    @Override
    protected void setViewsVisible(int loadingVisibility, int containerVisibility, int startButtonVisibility, int error_layout_visibility, int replay_layout_visibility, int surfaceVisibility, int srcVisibility) {
        super.setViewsVisible(loadingVisibility, containerVisibility, startButtonVisibility, error_layout_visibility, replay_layout_visibility, surfaceVisibility, srcVisibility);
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected IjkPlayerSettings getSettings() {
        //ijk的一些配置
        IjkPlayerSettings ijkPlayerSettings = new IjkPlayerSettings();
        ijkPlayerSettings.setEnableSurfaceView(false);
        // Rendering uses a TextureView rather than a SurfaceView.
        ijkPlayerSettings.setEnableTextureView(true);
        return ijkPlayerSettings;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Rewinding to 0 and restarting makes the video play in a loop.
        seekTo(0);
        handleStartBtnClick();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Both channels are set to 0, so slides always play silently.
        setVolume(0, 0);
    }

    public void setOnSurfaceContainerClick(OnClickListener listener) {
        surfaceContainer.setOnClickListener(listener);
    }

    private String videoPath;

    @Override
    public void setVideoPath(String path) {
        // The unprefixed URL is kept for building the cache key.
        this.videoPath = path;
        if (!TextUtils.isEmpty(path)) {
            // A null or empty path is passed on unchanged, without the prefix.
            path = "ijkio:cache:ffio:" + path;
        }
        super.setVideoPath(path);
    }

    @Override
    protected void setExtraIjkOptions(IjkMediaPlayer ijkMediaPlayer) {
        // Does nothing when the player is null or no path was recorded, so setVideoPath must run
        // first for caching to apply.
        if (ijkMediaPlayer != null && !TextUtils.isEmpty(videoPath)) {
            String cacheUrl = videoPath;
            if (cacheUrl.contains("?auth_key=")) {
                cacheUrl = cacheUrl.substring(0, cacheUrl.lastIndexOf("?auth_key="));
            }
            String cacheKey = MD5.md5(cacheUrl);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
            // The video data and its .map index share the same MD5 name, differing only by the
            // suffix.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", AppConfig.VIDEO_FLODER_PATH + cacheKey);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path", AppConfig.VIDEO_FLODER_PATH + cacheKey + ".map");
        }
    }

    @Override
    protected int getAllowPlayState() {
        return 1;
    }

    @Override
    protected boolean isSupportMutexPlay() {
        return false;
    }

    @Override
    protected boolean isSupportTinyWindow() {
        return false;
    }

    @Override
    protected boolean isSupportMutiPlaySend() {
        return false;
    }

    @Override
    protected boolean isSupportListBtn() {
        return false;
    }

    @Override
    protected boolean isSupportHdBtn() {
        return false;
    }
}
