/*
 * Callbacks for show, hide, each scroll step with its progress, and release.
 */
package o

interface ScrollCallbacks {
    fun onShow()

    fun onHide()

    fun onScroll(step: Int, progress: Double)

    fun onRelease()
}
