package tv.danmaku.ijk.media.player;

import android.view.Surface;

/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player, a native player that no registry serves).
 * Only the members that the code here calls, named as ijkplayer names them; IjkMediaPlayer hands them on to
 * Android's own android.media.MediaPlayer, which does the playing.
 */
public interface IMediaPlayer {

    void setDataSource(String path) throws java.io.IOException;

    void setSurface(Surface surface);

    void setLooping(boolean looping);

    void prepareAsync();

    void start();

    void pause();

    boolean isPlaying();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, Object extra);
    }

    interface OnInfo2Listener {
        boolean onInfo(int what, int arg1, int arg2, Object obj);
    }
}
