/*
 * Waits for a view to be attached, then either hands the AttachScope to a DetachCancelListener or
 * cancels the scope's context at once if secondView is not attached. The watcher removes itself
 * from firstView before doing anything else, so one registration acts only once. Its public scope
 * and anchor are read later by DetachCancelListener, which cancels watcher.scope and ends its
 * message with anchor's string form.
 */
package o

import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel

/**
 * [AttachWatcher] waits for [firstView] to be attached, then removes itself and either watches
 * [secondView] for being detached or cancels [scope] if [secondView] is not attached.
 */
class AttachWatcher(
    private val firstView: View,
    private val secondView: View,
    val scope: AttachScope,
    val anchor: View
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        val step = counter + 67
        counterMirror = step % 128
        // Unregistering first keeps a later attach of the same view from adding a second detach
        // listener.
        firstView.removeOnAttachStateChangeListener(this)

        val attachedView = secondView
        // secondView is checked on its own, since it need not be the view that fired this
        // callback.
        if (ViewCompat.isAttachedToWindow(attachedView)) {
            // view is attached. Setting the detach listener.
            attachedView.addOnAttachStateChangeListener(DetachCancelListener(attachedView, this))
        } else {
            val context = scope.coroutineContext
            // The decoded text is cut to 19 chars, because the trimmed length of an empty string
            // is zero.
            val message = decode(intArrayOf(), TextUtils.getTrimmedLength("") + 19).intern()
            context.cancel(CancellationException(message + anchor.toString()))
            val cancelStep = counterMirror + 29
            counter = cancelStep % 128
            val cancelParity = cancelStep % 2
        }
        val endStep = counter + 3
        counterMirror = endStep % 128
        if (endStep % 2 == 0) {
            val quotient = 36 / 0
            return
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        val step = counterMirror + 23
        counter = step % 128
        val parity = step % 2
        val nextStep = counterMirror + 19
        counter = nextStep % 128
        val nextParity = nextStep % 2
    }

    companion object {
        private var counter = 0
        private var counterMirror = 1
        private val keyTable = intArrayOf()

        // Decodes the text in blocks of four chars, two packed into each int.
        private fun decode(encoded: IntArray, length: Int): String {
            val block = CharArray(4)
            // Each int packs two chars, high 16 bits first, so n ints give 2n chars, and each pass
            // takes two ints as one four-char block.
            val decoded = CharArray(encoded.size shl 1)
            // BlockCipher.process gets a copy, so keyTable itself stays as it was between calls.
            val key = keyTable.clone()
            val step = counter + 117
            counterMirror = step % 128
            val parity = step % 2
            var index = 0
            while (index < encoded.size) {
                val loopStep = counterMirror + 1
                counter = loopStep % 128
                val loopParity = loopStep % 2
                block[0] = (encoded[index] shr 16).toChar()
                block[1] = encoded[index].toChar()
                val next = index + 1
                block[2] = (encoded[next] shr 16).toChar()
                block[3] = encoded[next].toChar()
                BlockCipher.process(block, key, false)
                val offset = index shl 1
                decoded[offset] = block[0]
                decoded[offset + 1] = block[1]
                decoded[offset + 2] = block[2]
                decoded[offset + 3] = block[3]
                index += 2
            }
            // Only the first length chars are kept, and a length above 2 * encoded.size throws.
            return String(decoded, 0, length)
        }
    }
}
