package com.quavatro.meelivevideo;

/*
 * Stand-in for the video engine's VideoEvent (com.quavatro.meelivevideo.VideoEvent, native live-video library, in
 * no registry): the player's listener types that the app's own adapters implement. The player stand-in takes them
 * (VideoPlayer.setCacheDownloadInfoListener, setVideoRotationChangedEventListener) and, having no cache and no
 * rotation of its own, never calls them; its event listener (VideoPlayer.setEventListener) hears it play and end.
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

    /** The engine's event callback: the player's events, and 601 from the screen capturer when its capture stops. */
    public interface EventListener {
        void onVideoEvent(int event);
    }
}
