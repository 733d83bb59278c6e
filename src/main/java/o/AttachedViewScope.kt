/*
 * Keeps a coroutine scope alive only while a view is attached to its window. If the view is not
 * attached when the scope is built, its context is cancelled at once. Otherwise the scope
 * registers itself as the view's attach-state listener. On detach it cancels the context and
 * unregisters itself, so jobs launched in this scope end with the view's attachment. The counter
 * and state fields live in the companion, so every instance shares them, and calls move them
 * forward modulo 128.
 */
package o

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class AttachedViewScope(
    private val view: View,
    coroutineContext: CoroutineContext
) : CoroutineScope, View.OnAttachStateChangeListener {

    /**
     * The context passed to the constructor; the overridden coroutineContext property returns it,
     * so cancelling that property cancels this context.
     */
    private val context: CoroutineContext = coroutineContext

    override val coroutineContext: CoroutineContext
        get() {
            val i = state + 49
            counter = i % 128
            if (i % 2 == 0) {
                50 / 0
            }
            return context
        }

    init {
        // Only an attached view will later send a detach callback, so a view that is already
        // detached has its scope cancelled here instead of being listened to.
        if (view.isAttachedToWindow) {
            view.addOnAttachStateChangeListener(this)
            counter = (state + 105) % 128
        } else {
            this.coroutineContext.cancel()
        }
        val i = counter + 115
        state = i % 128
        if (i % 2 != 0) {
            78 / 0
        }
    }

    override fun onViewAttachedToWindow(v: View?) {
        val i = counter + 7
        state = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Both branches cancel the context and remove this listener; removing it means the view no
     * longer holds a reference to a scope that is already cancelled.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        val i = state + 121
        counter = i % 128
        if (i % 2 == 0) {
            coroutineContext.cancel(null)
            view.removeOnAttachStateChangeListener(this)
        } else {
            coroutineContext.cancel()
            view.removeOnAttachStateChangeListener(this)
        }
        state = (counter + 53) % 128
    }

    private companion object {
        private var keyInt = 0
        private var counter = 1
        private var state = 0
        private var keyLong = 0L
        private var keyChar = '\ue70f'

    }

    /**
     * Works on copies of cs3 and cs2, so the caller's arrays stay unchanged. The first char of the
     * cs3 copy is XORed with ch, and the third char of the cs2 copy is raised by i. For each
     * position, CharMixer.mix updates the copies, and the output char is cs[i] XORed with slot (i
     * + 3) % 4 of the cs3 copy and with the three companion key fields.
     */
    private fun decodeChars(i: Int, cs: CharArray, ch: Char, cs2: CharArray, cs3: CharArray): String {
        state = (counter + 113) % 128
        val copyCs1 = cs3.copyOf()
        val copyCs2 = cs2.copyOf()
        copyCs1[0] = (copyCs1[0].toInt() xor ch.toInt()).toChar()
        copyCs2[2] = (copyCs2[2] + i).toChar()
        val len = cs.size
        val output = CharArray(len)
        for (i in 0 until len) {
            counter = (state + 53) % 128
            CharMixer.mix(copyCs1, copyCs2, i)
            output[i] = (cs[i].toLong() xor copyCs1[(i + 3) % 4].toLong() xor keyLong xor keyInt.toLong() xor keyChar.toLong()).toInt().toChar()
            counter = (state + 93) % 128
        }
        return String(output)
    }

}
