/*
 * The view owns a ViewPager whose inner adapter reads the items list and asks the subclass for
 * each page. Auto-sliding is one Runnable that reposts itself on handler every SLIDE_INTERVAL.
 * startSlide and stopSlide only add or remove it, and attach and detach call them, so the loop
 * runs only while the view is in a window. Every touch passes through dispatchTouchEvent first,
 * which sets touching and feeds the tap detector before the pager sees the event. setItems copies
 * the list, rebuilds all pages and restarts from the first page.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabetro.cloud.listener.SingleTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 16:9 slide banner over a list of items. Subclasses make each page in createItemView. It moves
 * to the next page by itself every few seconds (pausing while a finger is on it), can be swiped,
 * and a tap hands the current position to the SingleTouchListener.
 */
public abstract class AbsScrollSlideView<T> extends FrameLayout {
    /**
     * Milliseconds between automatic moves, and also the first delay after startSlide.
     */
    private static final long SLIDE_INTERVAL = 4000;

    protected Context context;
    /**
     * After setItems this is always a private copy, so later changes to the caller's list do not
     * reach the pager.
     */
    protected List<T> items = new ArrayList<>();
    protected ViewPager viewPager;
    private SingleTouchListener singleTouchListener;
    /**
     * Uses the looper of the thread that builds the view, normally the main thread, so slideTask
     * runs where the pager may be changed.
     */
    private final Handler handler = new Handler();
    private final GestureDetector gestureDetector;
    /**
     * True between a finger going down and an up or cancel; slideTask skips its move while it is
     * set.
     */
    private boolean touching;

    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            // With one item or none there is nowhere to move, but the task still reposts itself.
            if (!touching && items.size() > 1) {
                // Wraps to the first page after the last. With 3 items, page 2 moves to (2+1) % 3
                // = 0, animated.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
            }
            // Reposted even when the move was skipped, so the loop keeps going until stopSlide
            // removes it.
            handler.postDelayed(this, SLIDE_INTERVAL);
        }
    };

    public AbsScrollSlideView(Context context) {
        this(context, null);
    }

    public AbsScrollSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsScrollSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new SlideAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reports the page shown at the moment of the tap; with no items the tap is
                // ignored.
                if (singleTouchListener != null && !items.isEmpty()) {
                    singleTouchListener.onSingleTouch(viewPager.getCurrentItem());
                }
                // dispatchTouchEvent ignores this return value and passes every event on to the
                // pager anyway.
                return true;
            }
        });
    }

    /** Makes one page for items.get(position). */
    protected abstract View createItemView(int position, ViewGroup parent);

    public void setItems(List<T> list) {
        // null becomes an empty list; in both cases a new list is made.
        items = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        viewPager.getAdapter().notifyDataSetChanged();
        // Goes back to the first page without animation; startSlide then restarts the full
        // interval.
        viewPager.setCurrentItem(0, false);
        startSlide();
    }

    public void setSingleTouchListener(SingleTouchListener listener) {
        singleTouchListener = listener;
    }

    public void startSlide() {
        // Removes any pending run first, so repeated calls never make two loops.
        handler.removeCallbacks(slideTask);
        handler.postDelayed(slideTask, SLIDE_INTERVAL);
    }

    public void stopSlide() {
        handler.removeCallbacks(slideTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Set on every event: DOWN and MOVE mark touching, and UP or CANCEL clear it. A second
        // finger lifting is ACTION_POINTER_UP, which keeps the flag set.
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        // The detector sees every event, even those a child page goes on to handle, so a tap on
        // any page is caught.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is forced to exactly width × 9 / 16, and the height the parent offers is
        // ignored. For example, 1080 px wide gives 607 px after integer division.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop that onDetachedFromWindow stopped.
        startSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSlide();
        super.onDetachedFromWindow();
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The subclass view is added to the container here and removed in destroyItem. The
            // view itself is the page key that isViewFromObject compares.
            View view = createItemView(position, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so setItems always shows fresh pages.
            return POSITION_NONE;
        }
    }
}
