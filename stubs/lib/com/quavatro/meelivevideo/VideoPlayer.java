package com.quavatro.meelivevideo;

import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/*
 * Stand-in for the video engine's player (com.quavatro.meelivevideo.VideoPlayer, native, in no registry): only the
 * members the app calls. It plays one stream through ijkplayer's stand-in (IjkMediaPlayer, itself handing on to
 * android.media.MediaPlayer): start() prepares the stream and starts it on the surface given to setDisplay, then
 * tells the event listener EVENT_PLAYING; a stream that ends (not looping) tells EVENT_COMPLETED; the video's size
 * goes to the size listener. It keeps no cache: the cache settings are taken and left unused, and the cache-info
 * listener is never told anything. The rotation listener is never told either: MediaPlayer turns the video itself.
 */
public class VideoPlayer {

    /** Event: the stream has started to play. */
    public static final int EVENT_PLAYING = 603;
    /** Event: the stream has played to its end. */
    public static final int EVENT_COMPLETED = 6;

    public enum PlayerStreamType { PLAYER_STREAM_TYPE_VOD }

    public interface VideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    private static VideoEvent.CacheDownloadInfoEventListener cacheDownloadInfoListener;

    public static void setCacheDownloadInfoListener(VideoEvent.CacheDownloadInfoEventListener listener) {
        cacheDownloadInfoListener = listener;
    }

    protected final IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
    private VideoEvent.EventListener eventListener;
    private VideoSizeChangedListener sizeListener;
    private VideoEvent.VideoRotationChangedEventListener rotationListener;
    private String url;
    private boolean loop;
    private boolean prepared;
    private boolean paused;

    public IMediaPlayer getIjkMediaPlayer() {
        return ijkMediaPlayer;
    }

    public void setEventListener(VideoEvent.EventListener listener) {
        eventListener = listener;
    }

    public void setVideoSizeChangedListener(VideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    public void setVideoRotationChangedEventListener(VideoEvent.VideoRotationChangedEventListener listener) {
        rotationListener = listener;
    }

    public void setLoopPlay(boolean loop) {
        this.loop = loop;
    }

    public void setPlayerCachePreload(String dir, long size) {
    }

    public void setStreamType(PlayerStreamType type) {
    }

    public void setStreamUrl(String url, boolean live) {
        this.url = url;
    }

    public void setDisplay(Surface surface) {
        ijkMediaPlayer.setSurface(surface);
    }

    /** Prepares the stream set by setStreamUrl and plays it once prepared. */
    public void start() {
        ijkMediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setLooping(loop);
            if (paused) return;
            mp.start();
            tell(EVENT_PLAYING);
        });
        ijkMediaPlayer.setOnCompletionListener(mp -> tell(EVENT_COMPLETED));
        ijkMediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            VideoSizeChangedListener listener = sizeListener;
            if (listener != null && width > 0 && height > 0) listener.onVideoSizeChanged(width, height);
        });
        try {
            ijkMediaPlayer.setDataSource(url);
            ijkMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // a stream that can't be opened does not play
            android.util.Log.w("VideoPlayer", "can't play " + url, e);
        }
    }

    /** Does nothing: start() already plays the stream, and the stand-in has no cache to play it from. */
    public void playCache(String key, String url) {
    }

    public void pause() {
        paused = true;
        if (prepared && ijkMediaPlayer.isPlaying()) ijkMediaPlayer.pause();
    }

    public void resume() {
        paused = false;
        if (prepared && !ijkMediaPlayer.isPlaying()) {
            ijkMediaPlayer.start();
            tell(EVENT_PLAYING);
        }
    }

    public void release() {
        prepared = false;
        ijkMediaPlayer.release();
    }

    private void tell(int event) {
        VideoEvent.EventListener listener = eventListener;
        if (listener != null) listener.onVideoEvent(event);
    }
}
