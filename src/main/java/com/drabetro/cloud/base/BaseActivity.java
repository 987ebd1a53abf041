/*
 * Fixes the start-up order for every screen; subclasses give the layout and override only the
 * hooks they need. Every screen is its own click and touch listener with empty defaults, so views
 * can be wired with setOnClickListener(this). Also gives small helpers for toasts, cancelled
 * requests, and animated starts and finishes.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs initData, initView and
 * afterViewInit in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener {
    protected Activity activity;
    protected ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        imageLoader = ImageLoader.getInstance();
        // The layout must be set before ButterKnife binds, since binding looks up the views in it.
        // initData then runs before initView, so views can be filled with what it read.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Screens that listen to touches on a view override this; by default a touch goes on. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    protected void showToast(int resId) {
        ToastUtils.show(this, resId);
    }

    /** Stops a request whose answer is no longer wanted. */
    protected void cancelApiRequest(OpenCmsClient request) {
        if (request != null) {
            request.cancel();
        }
    }

    public <T extends View> T findView(int id) {
        // The result is cast to whatever view type the caller assigns it to.
        return findViewById(id);
    }

    public void startActi(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        AnimationUtil.setActivityAnimation(this, 0);
    }

    /**
     * Finishes the given screen with the closing animation of the given type.
     */
    public void finishActi(Activity target, int animType) {
        target.finish();
        // target may be any Activity, not only this one, and the animation is set on the finished
        // screen.
        AnimationUtil.setActivityAnimation(target, animType);
    }
}
