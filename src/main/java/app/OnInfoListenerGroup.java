/*
 * Fans each OnInfoListener callback out to every listener in the inherited listeners collection,
 * ignoring what they return and always reporting false.
 */
package app;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class OnInfoListenerGroup extends ListenerGroup<IMediaPlayer.OnInfoListener> implements IMediaPlayer.OnInfoListener {
    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, Object obj) {
        for (IMediaPlayer.OnInfoListener onInfoListener : listeners) {
            onInfoListener.onInfo(iMediaPlayer, i, obj);
        }
        return false;
    }
}
