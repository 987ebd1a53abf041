/*
 * Has no screen of its own: onCreate hands off to the camera or the system video picker.
 * onActivityResult turns the chosen video into a file path, appends it to the lists passed in and
 * finishes. Both lists come back only when a video was added; otherwise no result is set, so the
 * caller sees a cancel.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.entities.VideoEntity;

import java.util.ArrayList;

/**
 * Adds a video to a news tip: records one ("isRecord") or picks one from the device, then
 * returns the tip's "list" of videos and its "mediaList" (type 4 entries are videos) with it added.
 */
public class VideoUploadActivity extends Activity {
    private static final int TYPE_VIDEO = 4;
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent().getBooleanExtra("isRecord", false)
                ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        try {
            // If no app can handle the request, the activity closes at once with no result.
            startActivityForResult(intent, REQUEST_VIDEO);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null ? pathOf(data.getData()) : null;
        ArrayList<VideoEntity> videos = getIntent().getParcelableArrayListExtra("list");
        ArrayList<BrokeMediaIndex> media = getIntent().getParcelableArrayListExtra("mediaList");
        // Without the extra any number of videos is allowed; with videoCount 1 and one video
        // already in the list, the new one is dropped.
        int max = getIntent().getIntExtra("videoCount", Integer.MAX_VALUE);
        if (path != null && videos != null && media != null && videos.size() < max) {
            // Added to both lists, so the tip's media list also records it as a type 4 entry.
            videos.add(new VideoEntity(path));
            media.add(new BrokeMediaIndex(TYPE_VIDEO, path));
            Intent result = new Intent();
            result.putParcelableArrayListExtra("list", videos);
            result.putParcelableArrayListExtra("mediaList", media);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path; other URIs are looked up in the media store's data
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; an empty result gives null, and then no video is added.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
