// Stand-in for ijkplayer tv.danmaku.ijk.media.player.IjkMediaPlayer: the play state and clock of the device-level engine, decoding nothing.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;

/** The length is the source's own, as the platform reads it from the container; playing reaches the end after it. */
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
    private long duration = -1;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            pause();
            if (completionListener != null) {
                completionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /** Engine options tune decoding, which this stand-in does not do. */
    public void setOption(int category, String name, long value) {
    }

    /**
     * Both setOption overloads ignore their arguments here; ijkplayer passes each option on to its
     * native player.
     */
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
                duration = readDuration(dataSource);
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        // Only a clock and the end timer start here, and no frame or sound is decoded, unlike
        // ijkplayer's start.
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
            scheduleEnd();
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(end);
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, msec);
        startedAt = SystemClock.elapsedRealtime();
        scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playing && duration >= 0) {
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    /** The source's length in ms from its metadata; -1 when unknown. */
    private static long readDuration(String path) {
        // Here the length comes from the platform's MediaMetadataRetriever, while ijkplayer reads
        // it through its own FFmpeg-based demuxer.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path, new HashMap<String, String>());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? -1 : Long.parseLong(value);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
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

    @Override
    public void release() {
        // Only timers and flags are reset here; ijkplayer's release frees its native player.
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
