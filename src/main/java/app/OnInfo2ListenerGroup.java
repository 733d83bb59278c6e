/*
 * Fans each OnInfo2Listener callback out to every listener in the inherited listeners collection,
 * ignoring their results and always reporting false.
 */
package app;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class OnInfo2ListenerGroup extends ListenerGroup<IMediaPlayer.OnInfo2Listener> implements IMediaPlayer.OnInfo2Listener {
    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnInfo2Listener
    public boolean onInfo(int i, int i2, int i3, Object obj) {
        for (IMediaPlayer.OnInfo2Listener onInfo2Listener : listeners) {
            onInfo2Listener.onInfo(i, i2, i3, obj);
        }
        return false;
    }
}
