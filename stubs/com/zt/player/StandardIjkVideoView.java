// Stand-in for com.zt.player.StandardIjkVideoView: a video view with the standard controls (play, loading, replay, bars).
package com.zt.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Controls drawn over the picture: a tap on the picture shows/hides the top bar (back) and bottom
 * bar (full screen) unless locked; the centre shows loading, play, replay or error by state.
 */
public class StandardIjkVideoView extends BaseIjkVideoView {
    protected FrameLayout surfaceContainer;
    protected ImageView srcView;
    protected ProgressBar loadingView;
    protected ImageView startButton;
    protected ImageView errorLayout;
    protected ImageView replayLayout;
    protected LinearLayout topLayout;
    protected LinearLayout bottomLayout;
    protected ImageView backBtn;
    protected ImageView fullScreenBtn;
    /** Controls stay hidden while locked. */
    protected boolean isLocked;
    /** Shown in place of the picture while paused, when set. */
    protected Bitmap mFullPauseBitmap;

    public StandardIjkVideoView(Context context) {
        super(context);
        initView();
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StandardIjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    protected void initView() {
        Context context = getContext();
        surfaceContainer = new FrameLayout(context);
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        srcView = new ImageView(context);
        srcView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(srcView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, centred());
        startButton = icon(android.R.drawable.ic_media_play, centred());
        errorLayout = icon(android.R.drawable.ic_dialog_alert, centred());
        replayLayout = icon(android.R.drawable.ic_menu_rotate, centred());
        topLayout = bar(Gravity.TOP);
        backBtn = icon(android.R.drawable.ic_menu_revert, null);
        topLayout.addView(backBtn);
        bottomLayout = bar(Gravity.BOTTOM);
        bottomLayout.setGravity(Gravity.END);
        fullScreenBtn = icon(android.R.drawable.ic_menu_crop, null);
        bottomLayout.addView(fullScreenBtn);
        surfaceContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControlView();
            }
        });
        OnClickListener controls = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == backBtn && getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                } else if (v == fullScreenBtn) {
                    orientationHelper.toggleFullScreen();
                } else if (v == replayLayout) {
                    seekTo(0);
                    handleStartBtnClick();
                } else {
                    handleStartBtnClick();
                }
            }
        };
        for (View view : new View[]{startButton, errorLayout, replayLayout, backBtn, fullScreenBtn}) {
            view.setOnClickListener(controls);
        }
        onStateChanged(currentState);
    }

    private LayoutParams centred() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private ImageView icon(int drawable, LayoutParams params) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        if (params != null) {
            addView(view, params);
        }
        return view;
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        bar.setVisibility(GONE);
        return bar;
    }

    @Override
    protected ViewGroup renderContainer() {
        return surfaceContainer;
    }

    protected void toggleControlView() {
        int shown = isLocked || topLayout.getVisibility() == VISIBLE ? GONE : VISIBLE;
        topLayout.setVisibility(shown);
        bottomLayout.setVisibility(shown);
    }

    @Override
    protected void onStateChanged(int state) {
        boolean paused = state == STATE_PAUSED;
        if (paused && mFullPauseBitmap != null) {
            srcView.setImageBitmap(mFullPauseBitmap);
        }
        setViewsVisible(state == STATE_PREPARING ? VISIBLE : GONE, VISIBLE,
                state == STATE_IDLE || paused ? VISIBLE : GONE, GONE, state == STATE_COMPLETE ? VISIBLE : GONE,
                state == STATE_IDLE ? GONE : VISIBLE,
                state == STATE_IDLE || state == STATE_PREPARING || (paused && mFullPauseBitmap != null) ? VISIBLE : GONE);
    }

    /** Visibility of: loading, picture container, play button, error, replay, picture, cover image. */
    protected void setViewsVisible(int loadingVisibility, int containerVisibility, int startButtonVisibility,
                                   int error_layout_visibility, int replay_layout_visibility, int surfaceVisibility, int srcVisibility) {
        loadingView.setVisibility(loadingVisibility);
        surfaceContainer.setVisibility(containerVisibility);
        startButton.setVisibility(startButtonVisibility);
        errorLayout.setVisibility(error_layout_visibility);
        replayLayout.setVisibility(replay_layout_visibility);
        if (renderView != null) {
            renderView.setVisibility(surfaceVisibility);
        }
        srcView.setVisibility(srcVisibility);
    }

    /** The following are features this stand-in does not draw; subclasses say whether they want them. */
    protected boolean isSupportTinyWindow() {
        return true;
    }

    protected boolean isSupportMutiPlaySend() {
        return true;
    }

    protected boolean isSupportListBtn() {
        return true;
    }

    protected boolean isSupportHdBtn() {
        return true;
    }
}
