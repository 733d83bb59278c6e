package o

import com.quavatro.ingkee.logger.IKLog

/** Tells of a switch of the app's version (from the route's module check): the event goes to the log. */
object VersionSwitcher {
    fun sendSwitchEvent(event: String) {
        IKLog.i(event)
    }
}
