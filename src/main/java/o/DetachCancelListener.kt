/*
 * Ends an AttachScope when a watched view leaves the window. AttachWatcher adds it once the view
 * is attached. On detach it unregisters itself and cancels the coroutine context of watcher.scope,
 * with a message that ends in watcher.anchor's string form. Attach events change only the
 * companion counters.
 */
package o

import android.view.View
import android.widget.ExpandableListView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel

/**
 * [DetachCancelListener] removes itself and cancels the watcher's scope when the view is detached.
 *
 * @param targetView The view that is watched for being detached.
 * @param watcher An `AttachWatcher` instance.
 */
class DetachCancelListener(
    private val targetView: View,
    private val watcher: AttachWatcher
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        val step = counterMirror + 43
        counter = step % 128
        val parity = step % 2
        val nextStep = counter + 11
        counterMirror = nextStep % 128
        val nextParity = nextStep % 2
    }

    override fun onViewDetachedFromWindow(view: View) {
        // Unregistering before cancelling keeps this listener from acting on any later detach of
        // the same view.
        targetView.removeOnAttachStateChangeListener(this)
        val context = watcher.scope.coroutineContext
        // The offset is 387204092 because getDefaultSize(0, 0) returns 0 for an unspecified spec.
        // The seed is char 12649 because packed position 0L has the group type, 0.
        val message = decode(
            387204092 - View.getDefaultSize(0, 0),
            charArrayOf(),
            (12649 - ExpandableListView.getPackedPositionType(0L)).toChar(),
            charArrayOf(),
            charArrayOf()
        ).intern()
        context.cancel(CancellationException(message + watcher.anchor.toString()))
        val step = counterMirror + 25
        counter = step % 128
        val parity = step % 2
    }

    companion object {
        private var counterMirror = 1
        private val longKey = 5934036944432308803L
        private val charKey = '\u0000'
        private var counter = 0
        private val intKey = 0

        // Decodes the text by xoring it with a key stream derived from the state and key arrays.
        private fun decode(offset: Int, encoded: CharArray, seed: Char, key: CharArray, state: CharArray): String {
            val step = counter + 7
            counterMirror = step % 128
            val parity = step % 2
            // Both arrays are copied, so the seed and offset mixing below writes only into local
            // arrays and leaves the caller's arrays unchanged.
            val stateCopy = state.clone()
            val keyCopy = key.clone()
            var index = 0
            stateCopy[0] = (seed.code xor stateCopy[0].code).toChar()
            keyCopy[2] = keyCopy[2] + offset
            val length = encoded.size
            val decoded = CharArray(length)
            while (index < length) {
                val loopStep = counter + 51
                counterMirror = loopStep % 128
                val loopParity = loopStep % 2
                KeyStreamCipher.advance(stateCopy, keyCopy, index)
                // After advance, each char is xored with state slot (index + 3) % 4, so index 0
                // uses slot 3 and index 1 uses slot 0, then with longKey, intKey and charKey;
                // toInt().toChar() keeps only the low 16 bits.
                val mixed = (encoded[index].code xor stateCopy[(index + 3) % 4].code).toLong()
                decoded[index] = (mixed xor longKey xor intKey.toLong() xor charKey.code.toLong()).toInt().toChar()
                index++
            }
            return String(decoded)
        }
    }
}
