package o

import com.quavatro.ingkee.logger.IKLog
import util.ActivityTracker

/** Logs the deep-link steps (o/LinkResultListener) and tells whether a screen is up to route a link from. */
object DeepLinkHelper {
    @JvmStatic
    fun trace(message: String) = IKLog.i(message)

    @JvmStatic
    fun isReady(): Boolean = ActivityTracker.current() != null
}
