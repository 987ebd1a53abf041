/*
 * Builds a grid of square thumbnails for a post's pictures. Each image gets three rows of the
 * vertical layout's width, and rows are added every third picture. setThumbs rebuilds the whole
 * grid on every call, so it can be called again when the view is reused for another post.
 */
package com.drabetro.cloud.changjiangribao.paoquan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterMediaItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A row of square thumbnails of a post's pictures. In a list (inList true) at most three are shown;
 * a detail page shows them all, three to a row.
 */
public class PosterThumbView extends LinearLayout {

    public PosterThumbView(Context context) {
        this(context, null);
    }

    public PosterThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setThumbs(List<PosterMediaItem> thumbs, boolean inList) {
        // Old thumbnails are removed first, so calling setThumbs again replaces the grid instead
        // of adding to it.
        removeAllViews();
        // A null list counts as zero pictures, and the view is then hidden. In a list at most
        // three pictures show, which is one row.
        int count = thumbs == null ? 0 : inList ? Math.min(3, thumbs.size()) : thumbs.size();
        setVisibility(count == 0 ? GONE : VISIBLE);
        // Each side of a thumbnail is a third of the screen width after 40dp is taken off. For
        // example, on a 1080px screen at density 3, (1080 - 120) / 3 = 320px.
        int size = (getResources().getDisplayMetrics().widthPixels - dp(40)) / 3;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new horizontal row starts at pictures 0, 3, 6 and so on, so row is never null when
            // the image is added.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, dp(2), dp(4), dp(2));
            row.addView(imageView, params);
            PosterMediaItem item = thumbs.get(i);
            // The thumbnail address is used when it is set; otherwise the full picture address is
            // loaded.
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(item.getThumb()) ? item.getUrl() : item.getThumb(), imageView);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by truncating: 2dp at density 1.5 gives 3px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
