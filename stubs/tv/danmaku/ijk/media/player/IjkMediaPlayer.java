// Stand-in for ijkplayer tv.danmaku.ijk.media.player.IjkMediaPlayer: the play state and clock of the device-level engine, decoding nothing.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** It never reaches the end by itself: notifyCompletion() reports the end as the decoder would. */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;

    /** Engine options tune decoding, which this stand-in does not do. */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    /** Reports ready on the main thread once a source is set. */
    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, msec);
        startedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void setVolume(float left, float right) {
        // no sound is played here
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
    }

    /** The end of the stream, as the decoder would report it. */
    public void notifyCompletion() {
        pause();
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }
}
