/*
 * A full-screen video view with no visible player controls, overlays or status layouts. On attach
 * it sizes itself, and its render view, to the screen and disables network-change listening. It
 * also locks the player and uses R.drawable.start as its background. The player is released when
 * the view is detached.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.utils.ScreenUtils;
import com.zt.player.StandardIjkVideoView;

public class SplashVideoView extends StandardIjkVideoView {

    public SplashVideoView(Context context) {
        super(context);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        networkChangeHelper.setEnableListenNetWork(false);
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        // The cast requires the parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    @Override
    protected FrameLayout.LayoutParams getRenderViewLayoutParams() {
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        // The render view also fills the whole screen, matching the size forced on attach.
        return new FrameLayout.LayoutParams(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy(true);
    }

    @Override
    protected void initView() {
        super.initView();
        backBtn.setVisibility(View.GONE);
        fullScreenBtn.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        orientationHelper.setOrientationEnable(false);
        isLocked = true;
        // The start image is set on both the surface container and the view itself, so it shows
        // behind the video in either layer.
        surfaceContainer.setBackgroundResource(R.drawable.start);
        setBackgroundResource(R.drawable.start);
        mFullPauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start);
    }

    @Override
    protected boolean isForceVideoSize() {
        return true;
    }

    @Override
    protected void toggleControlView() {
        super.toggleControlView();
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }


    @Override
    protected void setViewsVisible(int loadingVisibility, int containerVisibility, int startButtonVisibility, int error_layout_visibility, int replay_layout_visibility, int surfaceVisibility, int srcVisibility) {
        // Every argument is ignored: the loading, container, start button, error, replay, surface
        // and source views all get GONE.
        super.setViewsVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }


    @Override
    protected int getAllowPlayState() {
        return 1;
    }


}
