// Stand-in for com.zt.player.BaseIjkVideoView: a view that plays one video with an ijk player.
package com.zt.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.zt.player.ijk.widget.media.IjkPlayerSettings;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Holds the player: setVideoPath, then handleStartBtnClick() opens it (if the network allows),
 * plays, pauses and plays again. Subclasses draw the controls in onStateChanged and tune the player
 * through the get.../is... hooks.
 */
public abstract class BaseIjkVideoView extends FrameLayout {
    /** Setting "play videos on mobile data". */
    public static boolean is4GVideoPlay;
    protected static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSED = 3, STATE_COMPLETE = 4;
    private static WeakReference<BaseIjkVideoView> playingView = new WeakReference<>(null);

    protected final NetworkChangeHelper networkChangeHelper = new NetworkChangeHelper();
    protected final OrientationHelper orientationHelper = new OrientationHelper();
    protected IjkMediaPlayer mediaPlayer;
    protected View renderView;
    protected int currentState = STATE_IDLE;
    private String videoPath;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnPreparedListener preparedListener;

    public BaseIjkVideoView(Context context) {
        super(context);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVideoPath(String path) {
        releasePlayer();
        videoPath = path;
        setState(STATE_IDLE);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setmOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /** Play when stopped or paused, pause when playing. */
    public void handleStartBtnClick() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pause();
        } else if (mediaPlayer != null && currentState != STATE_PREPARING) {
            startPlaying();
        } else if (mediaPlayer == null && !TextUtils.isEmpty(videoPath) && isPlayAllowed()) {
            openPlayer();
        }
    }

    private void openPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        IjkPlayerSettings settings = getSettings();
        removeRenderView();
        renderView = settings.getEnableTextureView() ? new TextureView(getContext()) : new SurfaceView(getContext());
        renderContainer().addView(renderView, 0, getRenderViewLayoutParams());
        setExtraIjkOptions(mediaPlayer);
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                startPlaying();
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                setState(STATE_COMPLETE);
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setDataSource(videoPath);
        mediaPlayer.prepareAsync();
        setState(STATE_PREPARING);
    }

    private void startPlaying() {
        BaseIjkVideoView other = playingView.get();
        if (isSupportMutexPlay() && other != null && other != this) {
            other.pause();
        }
        playingView = new WeakReference<>(this);
        mediaPlayer.start();
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /** Releases the player; with removeRender also drops the picture view. */
    public void onDestroy(boolean removeRender) {
        releasePlayer();
        if (removeRender) {
            removeRenderView();
        }
        setState(STATE_IDLE);
    }

    private void removeRenderView() {
        if (renderView != null) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
            renderView = null;
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int state) {
        currentState = state;
        onStateChanged(state);
    }

    /** Play allowed: state 1 always, state 0 on wifi or with is4GVideoPlay. */
    private boolean isPlayAllowed() {
        return getAllowPlayState() == 1 || is4GVideoPlay || AppUtil.isWifi(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        networkChangeHelper.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        networkChangeHelper.detach();
        super.onDetachedFromWindow();
    }

    protected void onStateChanged(int state) {
    }

    /** The view the picture goes in (this view by default). */
    protected ViewGroup renderContainer() {
        return this;
    }

    protected IjkPlayerSettings getSettings() {
        return new IjkPlayerSettings();
    }

    protected void setExtraIjkOptions(IjkMediaPlayer ijkMediaPlayer) {
    }

    protected int getAllowPlayState() {
        return 0;
    }

    /** Starting this player pauses any other one. */
    protected boolean isSupportMutexPlay() {
        return true;
    }

    /** Subclass wish that the picture fill the render view whatever the video's shape (the stand-in's picture always does). */
    protected boolean isForceVideoSize() {
        return false;
    }

    protected FrameLayout.LayoutParams getRenderViewLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Pauses a playing video when the device leaves wifi and mobile data play is off. */
    public class NetworkChangeHelper extends BroadcastReceiver {
        private boolean enabled = true;
        private boolean registered;

        public void setEnableListenNetWork(boolean enable) {
            enabled = enable;
            if (enable && isAttachedToWindow()) {
                attach();
            } else if (!enable) {
                detach();
            }
        }

        void attach() {
            if (enabled && !registered) {
                getContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                registered = true;
            }
        }

        void detach() {
            if (registered) {
                getContext().unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isPlayAllowed()) {
                pause();
            }
        }
    }

    /** Full screen turns the screen to landscape, when enabled. */
    public class OrientationHelper {
        private boolean enabled = true;

        public void setOrientationEnable(boolean enable) {
            enabled = enable;
        }

        /** Turns the activity to landscape or back; false when disabled or not in an activity. */
        public boolean toggleFullScreen() {
            if (!enabled || !(getContext() instanceof Activity)) {
                return false;
            }
            Activity activity = (Activity) getContext();
            activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return true;
        }
    }
}
