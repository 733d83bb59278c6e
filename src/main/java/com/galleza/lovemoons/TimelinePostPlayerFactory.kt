/*
 * Each call builds a new player. Its start, pause, completion and state changes are passed to the
 * activity's playerCallback, if one is set. Completion reports "not playing", just as a pause
 * does.
 */
package com.galleza.lovemoons

import video.VideoController as VideoPlayer

internal class TimelinePostPlayerFactory(
    private val activity: TimelinePostActivity
) : Function0<VideoPlayer> {
    override fun invoke(): VideoPlayer {
        return VideoPlayer().apply {
            onStart {
                activity.playerCallback?.onPlayingChanged(true)
            }
            onPause {
                activity.playerCallback?.onPlayingChanged(false)
            }
            onComplete {
                activity.playerCallback?.onPlayingChanged(false)
            }
            onStateChanged {
                activity.playerCallback?.onPausedChanged(!isPlaying())
            }
        }
    }
}
