/*
 * Reports press and release on the pager through an optional listener, while leaving the touch
 * handling itself to ViewPager.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that tells a listener when a finger goes down on it and when it is lifted, so a
 * banner can stop and restart its auto-scroll.
 */
public class IntegarlViewPager extends ViewPager {

    public interface OnViewPagerTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }

    private OnViewPagerTouchEventListener touchListener;

    public IntegarlViewPager(Context context) {
        super(context);
    }

    public IntegarlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerTouchEventListener(OnViewPagerTouchEventListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This check sits in dispatchTouchEvent rather than onTouchEvent, so the listener hears
        // every gesture even when a child of a page consumes it.
        if (touchListener != null) {
            // getActionMasked drops the pointer index bits, and second-finger
            // ACTION_POINTER_DOWN/UP events are not reported.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                touchListener.onTouchDown();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // CANCEL counts as a release, so onTouchUp still follows when a parent takes the
                // gesture over.
                touchListener.onTouchUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
