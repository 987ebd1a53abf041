/*
 * One-method callback; AbsScrollSlideView calls it on a tap with the index of the page shown.
 */
package com.drabetro.cloud.listener;

/**
 * A single tap on a slide, with the position of the slide shown.
 */
public interface SingleTouchListener {
    void onSingleTouch(int position);
}
