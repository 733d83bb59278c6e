package o

import common.LogFormatter as LogMessages
import android.view.View
import androidx.core.view.ViewCompat
import com.quavatro.ingkee.logger.IKLog
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A scope that is attached to a [View]
 *
 * The [coroutineContext] of this scope is canceled as soon as the [View] is detached.
 *
 * @param view A view that defines this scope's lifecycle.
 * @param coroutineContext The coroutine context of this scope.
 */
class AttachScope(view: View, coroutineContext: CoroutineContext) : CoroutineScope {

    private val scopeContext: CoroutineContext
    override val coroutineContext: CoroutineContext
        get() {
            val step = counter + 105
            counterMirror = step % 128
            val context: CoroutineContext
            if (step % 2 == 0) {
                context = scopeContext
            } else {
                context = scopeContext
                val length = (null as Array<Any>?)!!.size
            }
            val nextStep = counter + 43
            counterMirror = nextStep % 128
            val nextParity = nextStep % 2
            return context
        }

    init {
        scopeContext = coroutineContext
        IKLog.d(LogMessages.format(decode(charArrayOf()).intern() + ViewCompat.isAttachedToWindow(view)))
        /**
         * If the view is already attached, we deal with it now. Otherwise we add an [AttachWatcher]
         * that will deal with it when the view is attached.
         */
        if (ViewCompat.isAttachedToWindow(view)) {
            if (!ViewCompat.isAttachedToWindow(view)) {
                val context = this.coroutineContext
                val message = decode(charArrayOf()).intern()
                context.cancel(CancellationException(message + view.toString()))
            } else {
                view.addOnAttachStateChangeListener(DetachWatcher(view, view, this, view))
                val step = counterMirror + 73
                counter = step % 128
                val parity = step % 2
            }
        } else {
            view.addOnAttachStateChangeListener(AttachWatcher(view, view, this, view))
            val step = counter + 75
            counterMirror = step % 128
            val parity = step % 2
        }
    }

    companion object {
        private val firstKeyChar = '\u3524'
        private val secondKeyChar = '\u00ad'
        private val thirdKeyChar = '\u3daf'
        private val fourthKeyChar = '\uf3d1'
        private var counter = 1
        private var counterMirror = 0

        // Decodes the text two chars at a time; the first decoded char holds the text length.
        private fun decode(encoded: CharArray): String {
            val decoded = CharArray(encoded.size)
            val pair = CharArray(2)
            var index = 0
            while (index < encoded.size) {
                val step = counter + 121
                counterMirror = step % 128
                val parity = step % 2
                pair[0] = encoded[index]
                val next = index + 1
                pair[1] = encoded[next]
                CharPairCipher.decode(pair, firstKeyChar, secondKeyChar, thirdKeyChar, fourthKeyChar)
                decoded[index] = pair[0]
                decoded[next] = pair[1]
                index += 2
            }
            val length = decoded[0]
            val result = String(decoded, 1, length.code)
            val step = counter + 5
            counterMirror = step % 128
            val parity = step % 2
            return result
        }
    }
}
