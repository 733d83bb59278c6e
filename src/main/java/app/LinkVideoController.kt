/*
 * Keeps one lazily built video window view: attach shows it and gives its surface view to the
 * player, once until release dismisses it and clears the flag; close also calls setRunning(false)
 * before releasing.
 */
package app

import android.view.Surface
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.galleza.lovemoons.link.view.LinkVideoWindowView
import com.quavatro.meelivevideo.VideoPlayer
import o.AppContext as AppContextProvider

object LinkVideoController {
    // Set once the window view has been prepared and handed to a player
    private var attached: Boolean = false

    val lazy: LinkVideoWindowView by kotlin.lazy { LinkVideoController.createWindowView() }

    fun close() {
        VideoLinkOne2OneActivity.Companion.setRunning(false)
        release()
    }

    fun attach(player: VideoPlayer?, callback: (Surface) -> Unit) {
        // Early return keeps the callback and display from being reset while attached.
        if (attached) {
            return
        }
        lazy.setAvailableCallback(callback)
        lazy.show()
        val surfaceView = lazy.getSurfaceView()
        if (surfaceView != null) {
            if (player != null) {
                player.setDisplay(surfaceView)
            }
        }
        attached = true
    }

    /**
     * The view instance is kept, so a later attach reuses it.
     */
    fun release() {
        lazy.dismiss()
        attached = false
    }

    fun init() {
    }

    private fun createWindowView(): LinkVideoWindowView {
        val num = AppContextProvider.getContext()
        val view = LinkVideoWindowView(num)
        return view
    }

}
