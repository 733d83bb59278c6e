/*
 * Wraps a Fresco animation backend and delegates everything to it except the loop count, which
 * stays fixed at construction.
 */
package o

import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate

class LoopCountAnimationBackend<T : AnimationBackend>(backend: T, private val loopCount: Int) : AnimationBackendDelegate<T>(backend) {

    override fun getLoopCount(): Int {
        val int = loopCount
        return int
    }
}
