/*
 * Builds a vertical card by inflating waterfalls_news_item_view into itself. setData fills the
 * text, then sizes the picture before loading it. The height comes from the item's own width and
 * height, so the card already has its final height while the image is still loading.
 */
package com.drabetro.cloud.changjiangribao.list.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A waterfall card: the picture at its own width:height ratio over the title and source.
 */
public class WaterfallsNewsItemView extends LinearLayout {
    private ImageView thumbView;
    private TextView titleView;
    private TextView sourceView;

    public WaterfallsNewsItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams are set here because the card serves as the item view of a
        // RecyclerView row.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.waterfalls_news_item_view, this);
        thumbView = findViewById(R.id.thumb_view);
        titleView = findViewById(R.id.news_item_title);
        sourceView = findViewById(R.id.source);
    }

    public void setData(NewItem item) {
        titleView.setText(item.getTitle());
        sourceView.setText(item.getSource());
        boolean hasThumb = item.getThumb() != null && item.getThumb().length() > 0;
        thumbView.setVisibility(hasThumb ? View.VISIBLE : View.GONE);
        // With no thumb, the picture is hidden and its height is left as it was.
        if (!hasThumb) return;
        // Column width is half the screen; a missing size gives a 4:3 picture.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        float ratio = item.getImage_width() > 0 && item.getImage_height() > 0
                ? (float) item.getImage_height() / item.getImage_width() : 0.75f;
        ViewGroup.LayoutParams params = thumbView.getLayoutParams();
        // For example, a 1080 px screen gives a width of 540. A 600×400 image gives a ratio of
        // 400/600 ≈ 0.667 and a height of 360, while a missing size gives 540 × 0.75 = 405.
        params.height = (int) (width * ratio);
        thumbView.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(item.getThumb(), thumbView);
    }
}
