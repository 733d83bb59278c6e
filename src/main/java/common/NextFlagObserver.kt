/*
 * Observes a Boolean flag and, on every change, asks the router to launch the next pending
 * request.
 */
package common

import androidx.lifecycle.Observer

internal object NextFlagObserver : Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        o.UriRouter.launchNextPending()
    }
}
