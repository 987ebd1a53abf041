/*
 * One button toggles recording, and whether recorder is null tells which way it goes. start()
 * makes a new .m4a file in the app's external files folder, or in internal storage when that
 * folder is missing, then configures and starts MediaRecorder. stop() ends both the chronometer
 * and the recorder, then either returns the clip's path and whole seconds or deletes the file.
 * Leaving the screen while recording discards the clip.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.ToastUtils;

import java.io.File;

/**
 * Records one voice clip: the button starts and then stops recording; the clip's "path" and its
 * length in seconds ("time") are returned.
 */
public class BrokeAudioRecordActivity extends BaseActivity {
    /**
     * This is non-null exactly while a recording is running, and onClick and onDestroy use that to
     * decide what to do.
     */
    private MediaRecorder recorder;
    private Chronometer chronometer;
    private Button recordButton;
    private File file;
    private long startTime;

    @Override
    protected int getLayoutId() {
        return R.layout.broke_audio_record_activity;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.audio);
        chronometer = findView(R.id.record_time);
        recordButton = findView(R.id.record_button);
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recorder == null) {
            start();
        } else {
            stop(true);
        }
    }

    private void start() {
        // getExternalFilesDir returns null when external storage is unavailable, and the file then
        // goes under getFilesDir(). The millisecond timestamp gives each clip its own name.
        file = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), "audio_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start. Any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // After a setup failure the recorder is released and set back to null, so the next
            // click tries start() again.
            recorder.release();
            recorder = null;
            ToastUtils.show(this, R.string.record_perm_dialog_msg);
            return;
        }
        // The chronometer and the returned length both count from this same instant, taken after
        // the recorder has started.
        startTime = SystemClock.elapsedRealtime();
        chronometer.setBase(startTime);
        chronometer.start();
        recordButton.setText(R.string.area_stop_record);
    }

    private void stop(boolean keep) {
        chronometer.stop();
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
            // example after a very short tap. The clip is then treated as discarded.
            recorder.stop();
        } catch (RuntimeException e) {
            keep = false;
        }
        recorder.release();
        recorder = null;
        if (keep) {
            Intent data = new Intent();
            data.putExtra("path", file.getAbsolutePath());
            // Integer division truncates, so 2,900 ms is returned as 2 seconds.
            data.putExtra("time", (int) ((SystemClock.elapsedRealtime() - startTime) / 1000));
            setResult(RESULT_OK, data);
            finish();
        } else {
            // The discarded file is removed, and the button goes back to its start label for
            // another try.
            file.delete();
            recordButton.setText(R.string.area_start_record);
        }
    }

    @Override
    protected void onDestroy() {
        // Only a running recording is stopped here, and it is never kept.
        if (recorder != null) stop(false);
        super.onDestroy();
    }
}
