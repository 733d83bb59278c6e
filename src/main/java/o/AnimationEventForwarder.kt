/*
 * Relays Fresco animation callbacks to the optional listener of the owner's
 * AnimatedImageController and keeps that controller's frame index current. Reset, repeat and start
 * set the index to 0, and each frame sets it to the frame number. Stop leaves the index unchanged,
 * so stopAnimation returns the frame where playback halted. Some callbacks also write a debug log
 * whose text comes from the companion's decode.
 */
package o

import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.quavatro.ingkee.logger.IKLog

internal class AnimationEventForwarder(private val owner: AnimatedImageControllerListener) : AnimationListener {

    override fun onAnimationReset(drawable: AnimatedDrawable2) {
        IKLog.d(decode(intArrayOf(), 18 - KeyEvent.keyCodeFromString("")).intern())
        owner.controller.updateFrameIndex(0)
        // The safe call skips forwarding when no client listener is set.
        owner.controller.listener?.onAnimationReset(drawable)
    }

    override fun onAnimationRepeat(drawable: AnimatedDrawable2) {
        owner.controller.updateFrameIndex(0)
        owner.controller.listener?.onAnimationReset(drawable)
    }

    override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
        owner.controller.updateFrameIndex(frameNumber)
        owner.controller.listener?.onAnimationFrame(drawable, frameNumber)
    }

    override fun onAnimationStart(drawable: AnimatedDrawable2) {
        IKLog.d(decode(intArrayOf(), TextUtils.getOffsetAfter("", 0) + 18).intern())
        owner.controller.updateFrameIndex(0)
        owner.controller.listener?.onAnimationStart(drawable)
    }

    override fun onAnimationStop(drawable: AnimatedDrawable2) {
        IKLog.d(decode(intArrayOf(), ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 16).intern())
        owner.controller.listener?.onAnimationStop(drawable)
    }

    companion object {
        private var cipherKey: IntArray = intArrayOf()

        // Each int holds two chars; blocks of four chars are deciphered in place
        private fun decode(data: IntArray, length: Int): String {
            val block = CharArray(4)
            // Each input int yields two chars, and length must not exceed this array's size or the
            // String constructor throws.
            val out = CharArray(data.size shl 1)
            // The key is cloned, so any change process makes to it does not reach cipherKey.
            val key = cipherKey.clone()
            var i = 0
            // Two ints are read per step, so data must hold an even count.
            while (i < data.size) {
                // The high 16 bits become the first char, and toChar keeps only the low 16 bits
                // for the second.
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                CharBlockCipher.process(block, key, false)
                val j = i shl 1
                out[j] = block[0]
                out[j + 1] = block[1]
                out[j + 2] = block[2]
                out[j + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }
}
