/*
 * Wraps a bound reference to the rotation handler of VideoController as a one-argument function.
 * invoke unboxes the value to Int and passes it, with the receiver, to VideoController.onRotation.
 * The constructor supplies arity 1 and two strings from decodeText.
 */
package o

import video.VideoController

import android.view.View
import android.widget.ExpandableListView
import kotlin.jvm.internal.FunctionReferenceImpl

class RotationFunctionRef(receiver: VideoController) : FunctionReferenceImpl(
    1,
    receiver,
    VideoController::class.java,
    decodeText(intArrayOf(), ExpandableListView.getPackedPositionGroup(0L) + 12).intern(),
    decodeText(intArrayOf(), 16 - View.MeasureSpec.getSize(0)).intern(),
    0
), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        invoke((p1 as Number).toInt())
        return Unit
    }

    fun invoke(p1: Int) {
        VideoController.onRotation(receiver as VideoController, p1)
    }

    companion object {
        private var keyInts = intArrayOf()

        // Decodes an obfuscated string, deciphering two ints (four chars) per block.
        private fun decodeText(ints: IntArray, length: Int): String {
            // An empty array yields only the requested length as text.
            if (ints.isEmpty()) return length.toString()
            val tmp = CharArray(4)
            val ret = CharArray(ints.size shl 1)
            // Working on a clone means that whatever BlockCipher.process does to the key array
            // leaves keyInts unchanged.
            val cKeyInts = keyInts.clone()
            var i = 0
            // Ints are read in pairs, so the array needs an even size; each int splits into its
            // high and low 16-bit halves, so 0x00410042 gives chars 0x41 and 0x42.
            while (i < ints.size) {
                tmp[0] = (ints[i] shr 16).toChar()
                tmp[1] = ints[i].toChar()
                tmp[2] = (ints[i + 1] shr 16).toChar()
                tmp[3] = ints[i + 1].toChar()
                BlockCipher.process(tmp, cKeyInts, false)
                ret[i shl 1] = tmp[0]
                ret[(i shl 1) + 1] = tmp[1]
                ret[(i shl 1) + 2] = tmp[2]
                ret[(i shl 1) + 3] = tmp[3]
                i += 2
            }
            return String(ret, 0, length)
        }
    }
}
