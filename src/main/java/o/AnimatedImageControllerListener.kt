package o

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Listens for the animated image of an [AnimatedImageController]: once it is set, it loops [loop] times,
 * forwards its animation events through [AnimationEventForwarder] and carries out a start or stop asked
 * for before it was ready.
 */
internal class AnimatedImageControllerListener(val controller: AnimatedImageController, private val loop: Int) :
    BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        val drawable = animatable as? AnimatedDrawable2 ?: return
        val backend = drawable.animationBackend
        if (backend != null) {
            drawable.animationBackend = LoopCountAnimationBackend<AnimationBackend>(backend, loop)
        }
        drawable.setAnimationListener(AnimationEventForwarder(this))
        controller.setAnimation(drawable)
        when (controller.state) {
            1 -> drawable.start()
            -1 -> drawable.stop()
        }
    }
}
