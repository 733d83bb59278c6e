/*
 * Binds a Fresco animated image at the given URI to a SimpleDraweeView and offers start, stop and
 * frame control over the resulting AnimatedDrawable2. The init block installs an
 * AnimatedImageControllerListener built with this controller and the loop count. setAnimation
 * stores the drawable, and until that happens start and stop requests are only recorded in state.
 * stopAnimation returns the last index passed to updateFrameIndex, which jumpToFrame can later use
 * to resume.
 */
package o

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener

class AnimatedImageController(
    target: SimpleDraweeView,
    uri: String,
    auto: Boolean = true,
    loop: Int = Integer.MAX_VALUE
) {
    lateinit var drawable: AnimatedDrawable2
        private set
    var listener: AnimationListener? = null
    // 1: start was requested before the drawable was ready, -1: stop was requested before it was ready
    internal var state: Int = 0
        private set
    private var frameIndex: Int = 0

    init {
        val builder = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(uri))
            .setControllerListener(AnimatedImageControllerListener(this, loop))
        // Autoplay is enabled only when auto is true and no stop has been recorded.
        target.setController(builder.setAutoPlayAnimations(auto && this.state != -1).build())
        // A zero fade shows the first frame without a cross-fade.
        target.hierarchy.setFadeDuration(0)
    }

    internal fun setAnimation(animation: AnimatedDrawable2) {
        this.drawable = animation
    }

    fun isRunning(): Boolean {
        // Returns false instead of throwing while the drawable is still unset.
        return ::drawable.isInitialized && this.drawable.isRunning
    }

    fun updateFrameIndex(frameIndex: Int) {
        this.frameIndex = frameIndex
    }

    fun stopAnimation(): Int {
        if (::drawable.isInitialized) {
            if (this.drawable.isRunning) {
                this.drawable.stop()
            }
        } else {
            this.state = -1
        }
        return this.frameIndex
    }

    /**
     * Does nothing if the drawable is already running, and the default frame 0 skips the seek
     * after start().
     */
    fun jumpToFrame(frame: Int = 0) {
        if (!::drawable.isInitialized) {
            this.state = 1
        } else if (!this.drawable.isRunning) {
            this.drawable.start()
            if (frame > 0) {
                this.drawable.jumpToFrame(frame)
            }
        }
    }

    companion object
}
