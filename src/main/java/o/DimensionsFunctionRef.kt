/*
 * Wraps a bound reference to the dimensions handler of VideoController as a two-argument function.
 * The constructor passes arity 2, the receiver, the owner class and two strings built by
 * decodeText, which the reference uses to describe itself. invoke unboxes both arguments to Int
 * and forwards them, with the receiver, to VideoController.onDimensions.
 */
package o

import video.VideoController

import android.mtp.MtpConstants
import android.text.TextUtils
import kotlin.jvm.internal.FunctionReferenceImpl

class DimensionsFunctionRef(receiver: VideoController) : FunctionReferenceImpl(
    2,
    receiver,
    VideoController::class.java,
    decodeText(intArrayOf(), TextUtils.isEmpty(""), byteArrayOf()).intern(),
    decodeText(intArrayOf(), MtpConstants.isAbstractObject(0), byteArrayOf()).intern(),
    0
), Function2<Any?, Any?, Any?> {

    /**
     * A non-Number argument throws ClassCastException, and the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke((p1 as Number).toInt(), (p2 as Number).toInt())
        return Unit
    }

    fun invoke(p1: Int, p2: Int) {
        VideoController.onDimensions(receiver as VideoController, p1, p2)
    }

    companion object {
        private val keyChars = CharArray(0)

        // Decodes an obfuscated string: ints hold offset, length, shift and rotation.
        private fun decodeText(ints: IntArray, flag: Boolean, bytes: ByteArray?): String {
            // With an empty int array, every later step is skipped and the result is the flag's
            // text followed by the byte array's size.
            if (ints.isEmpty()) return flag.toString() + bytes?.size
            val i0 = ints[0]
            val length = ints[1]
            val i2 = ints[2]
            val i3 = ints[3]
            var dest = CharArray(length)
            System.arraycopy(keyChars, i0, dest, 0, length)
            if (bytes != null) {
                val ret = CharArray(length)
                var previousChar = '\u0000'

                for (i in 0 until length) {
                    // Each char becomes twice the source char, plus one when its byte is 1, minus
                    // the previous result; for example, 65 with byte 1 after 0 gives 131.
                    ret[i] = if (bytes[i].toInt() == 1) {
                        (((dest[i].toInt() shl 1) + 1) - previousChar.toInt()).toChar()
                    } else {
                        ((dest[i].toInt() shl 1) - previousChar.toInt()).toChar()
                    }
                    previousChar = ret[i]
                }

                dest = ret
            }

            // Rotates left by i3: with length 5 and i3 of 2, abcde becomes cdeab.
            if (i3 > 0) {
                val tmp = CharArray(length)
                System.arraycopy(dest, 0, tmp, 0, length)
                val subLen = length - i3
                System.arraycopy(tmp, 0, dest, subLen, i3)
                System.arraycopy(tmp, i3, dest, 0, subLen)
            }

            if (flag) {
                val ret = CharArray(length)

                for (i in 0 until length) {
                    ret[i] = dest[length - i - 1]
                }

                dest = ret
            }

            if (i2 > 0) {
                for (i in 0 until length) {
                    dest[i] = (dest[i] - ints[2]).toChar()
                }
            }

            return String(dest)
        }
    }
}
