/*
 * Stacks a centred ProgressBar and a centred hint column (image, text, retry button) in a white
 * frame and switches between them with flags. startLoading, stopLoading and showHint change what
 * is visible, and each one resets loading and failed, so isLoading and the tap handler follow the
 * last state shown unless setIsLoading overrides the flag. Taps on the whole view and on the retry
 * button both reach onClick.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cjn.dmhp.R;

/**
 * Placeholder over a page: a spinner while loading, a tap-to-retry message when loading failed,
 * an empty message when there is nothing to show, and nothing (GONE) once the content is shown.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {

    /** Called when the user taps the failed state. */
    public interface FailedClickListener {
        void onFailedClick();
    }

    private ProgressBar progressBar;
    private LinearLayout hintLayout;
    private ImageView hintImage;
    private TextView hintText;
    private TextView retryButton;
    /**
     * Set by the caller; with none set, taps in the failed state do nothing.
     */
    private FailedClickListener failedClickListener;
    private boolean loading;
    private boolean failed;
    /**
     * Set by stopLoading and never cleared, so a later failure or empty state still reports data.
     */
    private boolean hasData;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // opaque, so its states cover the content they stand for
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintLayout = new LinearLayout(context);
        hintLayout.setOrientation(LinearLayout.VERTICAL);
        hintLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        hintImage = new ImageView(context);
        hintLayout.addView(hintImage);
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        hintText.setTextColor(getResources().getColor(R.color.color_999999));
        hintLayout.addView(hintText);
        retryButton = new TextView(context);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setTextColor(getResources().getColor(R.color.color_5f85c4));
        int pad = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        retryButton.setPadding(pad, pad, pad, pad);
        retryButton.setOnClickListener(this);
        hintLayout.addView(retryButton);
        addView(hintLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The whole view listens too, so a failed state without a retry button can still be tapped
        // anywhere.
        setOnClickListener(this);
        startLoading();
        // Shown as loading, but no request is running yet: callers guard with isLoading().
        loading = false;
    }

    public void setFailedClickListener(FailedClickListener listener) {
        failedClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Empty and loading states ignore taps; only a state shown through showHint with failed
        // true reaches the listener.
        if (failed && failedClickListener != null) {
            failedClickListener.onFailedClick();
        }
    }

    public void startLoading() {
        loading = true;
        failed = false;
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        hintLayout.setVisibility(GONE);
    }

    /** Content is shown: the view hides itself. */
    public void stopLoading() {
        loading = false;
        failed = false;
        hasData = true;
        setVisibility(GONE);
    }

    public void showFailed() {
        // There is no picture and no button here, so showHint appends the retry line to the
        // message instead.
        showHint(0, getContext().getString(R.string.dataisfail), true, false);
    }

    /** Failed state with its own picture and message, and the retry button under them. */
    public void showFailedWithHint(int drawableRes, int textRes) {
        showHint(drawableRes, getContext().getString(textRes), true, true);
    }

    public void showEmpty() {
        showHint(0, getContext().getString(R.string.loading_view_empty), false, false);
    }

    public void showEmptyWithHint(int drawableRes, int textRes) {
        showHint(drawableRes, getContext().getString(textRes), false, false);
    }

    /**
     * Needed before a button can show, because showHint hides the retry button while its text is
     * empty.
     */
    public void setBtnRetryText(int textRes) {
        retryButton.setText(textRes);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    /** Whether content has been shown since this view was made. */
    public boolean hasData() {
        return hasData;
    }

    private void showHint(int drawableRes, String text, boolean failed, boolean withButton) {
        loading = false;
        this.failed = failed;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        hintLayout.setVisibility(VISIBLE);
        // A value of 0 means no picture: the image is hidden and its previous picture is left as
        // it was.
        hintImage.setVisibility(drawableRes == 0 ? GONE : VISIBLE);
        if (drawableRes != 0) {
            hintImage.setImageResource(drawableRes);
        }
        // When the state is failed and has no button, the text gets the retry line under it, as
        // "message\nretry text", because the whole view acts as the button. With a button, or in
        // empty states, the text is shown as given.
        hintText.setText(failed && !withButton ? text + "\n" + getContext().getString(R.string.loading_view_retry) : text);
        // A button is shown only for showFailedWithHint, and only after setBtnRetryText gave it
        // text. Without that text, such a failure shows neither a button nor a retry line, though
        // the view still takes taps.
        retryButton.setVisibility(withButton && retryButton.getText().length() > 0 ? VISIBLE : GONE);
    }
}
