package o

import com.galleza.lovemoons.discover.IDiscoverTracker
import com.quavatro.ingkee.mechanism.track.Trackers

object TrackSender {
    // Counters whose parity selects the branch below
    private var stepA = 1
    private var stepB = 0

    @JvmStatic
    fun send(trackEvent: IDiscoverTracker) {
        val n = stepA + 25
        stepB = n % 128
        Trackers.sendTrackData(trackEvent)
        val m = stepA + 125
        stepB = m % 128
        if (m % 2 != 0) {
            (null as TrackSender?)!!.hashCode()
        }
    }
}
