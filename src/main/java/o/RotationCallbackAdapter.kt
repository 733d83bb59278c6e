/*
 * Adapts a Kotlin lambda to the video rotation listener, forwarding each reported degree
 * unchanged.
 */
package o

import com.quavatro.meelivevideo.VideoEvent

class RotationCallbackAdapter(private val callback: (Int) -> Unit) : VideoEvent.VideoRotationChangedEventListener {
    override fun OnVideoRotationChangedDegree(degree: Int) {
        callback.invoke(degree)
    }
}
