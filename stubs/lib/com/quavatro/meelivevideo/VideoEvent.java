package com.quavatro.meelivevideo;

/*
 * Stand-in for the video engine's VideoEvent (com.quavatro.meelivevideo.VideoEvent, native live-video library, in
 * no registry): the player's listener types that the app's own adapters implement. The player stand-in takes them
 * (VideoPlayer.setCacheDownloadInfoListener, setVideoRotationChangedEventListener) and, having no cache and no
 * rotation of its own, never calls them.
 */
public final class VideoEvent {

    private VideoEvent() {
    }

    public interface CacheDownloadInfoEventListener {
        void OnCacheDownloadInfoEventListener(String taskKey, String urlKey);
    }

    public interface VideoRotationChangedEventListener {
        void OnVideoRotationChangedDegree(int degree);
    }

    /** The engine's event callback (the screen capturer reports 601 when the screen capture stops). */
    public interface EventListener {
        void onVideoEvent(int event);
    }
}
