/*
 * Completion callback for a MediaPlayer owned by one VoicePlayerHttpsUtils; when playback ends it
 * forwards event 18 and resets that object.
 */
package com.galleza.lovemoons.player;

import android.media.MediaPlayer;

class VoicePlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayerHttpsUtils this$0;

    VoicePlayerCompletionListener(VoicePlayerHttpsUtils utils) {
        this.this$0 = utils;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Any exception here, including one thrown by the listener or reset, is printed and
        // swallowed, so it never reaches the MediaPlayer.
        try {
            if (VoicePlayerHttpsUtils.getPlayer(this.this$0) != null) {
                this.this$0.eventListener.onVideoEvent(18);
                this.this$0.reset();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
