// Stand-in for ijkplayer tv.danmaku.ijk.media.player.IMediaPlayer (the members this app's player views use).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /**
     * No checked exception is declared here, while ijkplayer's setDataSource declares IOException
     * among others.
     */
    void setDataSource(String path);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long msec);

    void setVolume(float left, float right);

    boolean isPlaying();

    long getCurrentPosition();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
