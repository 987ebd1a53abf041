/*
 * Plays the video at the "path" extra as soon as the screen opens. The title's delete text returns
 * the "position" extra unchanged, so the caller that started this screen removes the item itself.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * Plays a picked video ("path"); the title's delete button returns its "position" to remove it.
 */
public class NewsBrokeVideoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.news_broke_video_activity;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.video);
        titleView.rightTextView.setText(R.string.delete);
        titleView.setRightTextViewVisibility(View.VISIBLE);
        titleView.rightTextView.setOnClickListener(this);
        VideoView videoView = findView(R.id.video_view);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // Without a "position" extra this returns 0, which points at the first item.
        data.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_OK, data);
        finish();
    }
}
