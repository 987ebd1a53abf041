/*
 * Wraps one ScrollSlideView in a frame and shows it only when bindData gets slide data with at
 * least one item. The frame starts GONE, so nothing shows before the first bind, and taps are
 * forwarded to the inner view's listener.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;

/**
 * The slide banner at the head of a news list. Hidden while its slide data has no items.
 */
public class FiveSlideNewsView extends FrameLayout {
    private final ScrollSlideView slideView;
    private SlideNewsEntity slideEntity;

    public FiveSlideNewsView(Context context) {
        this(context, null);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideView = new ScrollSlideView(context);
        addView(slideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void bindData(SlideNewsEntity entity) {
        // Kept even when null or empty, so getSlideEntity always returns what was bound last.
        slideEntity = entity;
        if (entity == null || entity.getLists() == null || entity.getLists().isEmpty()) {
            setVisibility(GONE);
            // Clearing the items too means an empty bind drops slides left over from an earlier
            // bind.
            slideView.setItems(null);
            return;
        }
        setVisibility(VISIBLE);
        slideView.setItems(entity.getLists());
    }

    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    public void setSingleTouchListener(SingleTouchListener listener) {
        slideView.setSingleTouchListener(listener);
    }
}
