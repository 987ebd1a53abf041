/*
 * Shows one picked photo at a time and lets the user delete it, keeping the media list in step
 * with the photo list. initView reads the extras and replaces missing lists with empty ones, then
 * show loads the photo at index. onClick removes the current photo, drops every media entry with
 * the same path and moves index back when it ran past the end. finish is overridden, so every
 * exit, including the one show takes, sets RESULT_OK with both lists.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.views.TitleView;

import java.util.ArrayList;

import cn.cjn.dmhp.R;

/**
 * One picked photo ("photoList" at "index") with a delete action. Leaving returns the lists as
 * they are now ("selectPhotos", "mediaList").
 */
public class PicPreviewActivity extends BaseActivity {
    private ArrayList<String> photos;
    private ArrayList<BrokeMediaIndex> media;
    private int index;
    private ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pic_preview;
    }

    @Override
    protected void initView() {
        photos = getIntent().getStringArrayListExtra("photoList");
        media = getIntent().getParcelableArrayListExtra("mediaList");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (media == null) {
            media = new ArrayList<>();
        }
        index = getIntent().getIntExtra("index", 0);
        TitleView titleView = findView(R.id.title_view);
        titleView.rightTextView.setText(R.string.delete);
        titleView.rightTextView.setVisibility(View.VISIBLE);
        titleView.rightTextView.setOnClickListener(this);
        imageView = findView(R.id.top_imageview);
        show();
    }

    private void show() {
        // An out-of-range index closes the screen, and finish then returns the shorter lists; this
        // includes -1 after the last photo is deleted.
        if (index < 0 || index >= photos.size()) {
            finish();
            return;
        }
        // Clears the previous picture first so it isn't left on screen while the next file loads.
        imageView.setImageDrawable(null);
        imageLoader.displayImage("file://" + photos.get(index), imageView, ImageOptionsUtils.getPosterOptions());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right && index < photos.size()) {
            String path = photos.remove(index);
            // Walks backwards so removing an entry doesn't shift the ones not yet checked; every
            // entry with the path goes, not just the first.
            for (int i = media.size() - 1; i >= 0; i--) {
                if (path.equals(media.get(i).getPath())) {
                    media.remove(i);
                }
            }
            // Deleting the last of three photos (index 2) leaves two, so index becomes 1; deleting
            // the only photo makes it -1, and show closes the screen.
            if (index >= photos.size()) {
                index = photos.size() - 1;
            }
            show();
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra("selectPhotos", photos);
        data.putParcelableArrayListExtra("mediaList", media);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
