// Stand-in for com.zt.player.RecyclerViewVideoOnScrollListener: list scrolling that also minds the videos in its rows.
package com.zt.player;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Pauses images like PauseOnRecyclerViewScrollListener; when the list stops, pauses a playing video less than half in view. */
public class RecyclerViewVideoOnScrollListener extends PauseOnRecyclerViewScrollListener {
    private final RecyclerView recyclerView;

    public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            pauseHiddenVideos(recyclerView);
        }
    }

    private static void pauseHiddenVideos(View view) {
        if (view instanceof BaseIjkVideoView) {
            BaseIjkVideoView video = (BaseIjkVideoView) view;
            Rect shown = new Rect();
            if (video.isPlaying() && (!video.getLocalVisibleRect(shown) || shown.height() * 2 < video.getHeight())) {
                video.pause();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pauseHiddenVideos(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
