/*
 * Passes a voice card tracker straight to Trackers for sending; Java callers reach it as
 * CardTrackReporter.report.
 */
@file:JvmName("CardTrackReporter")

package o

import com.galleza.lovemoons.voice.track.IVoiceCardTracker
import com.quavatro.ingkee.mechanism.track.Trackers

fun report(param: IVoiceCardTracker) {
    Trackers.sendTrackData(param)
}
