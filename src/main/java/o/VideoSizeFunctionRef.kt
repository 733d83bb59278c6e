/*
 * Wraps a bound reference to the video-size handler of VideoController as a one-argument function,
 * forwarding the value, unboxed to Int, with the receiver to VideoController.onVideoSize.
 */
package o

import video.VideoController

import kotlin.jvm.internal.FunctionReferenceImpl

class VideoSizeFunctionRef(receiver: VideoController) : FunctionReferenceImpl(
    1,
    receiver,
    VideoController::class.java,
    decodeText(charArrayOf()).intern(),
    decodeText(charArrayOf()).intern(),
    0
), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        invoke((p1 as Number).toInt())
        return Unit
    }

    fun invoke(p1: Int) {
        VideoController.onVideoSize(receiver as VideoController, p1)
    }

    companion object {
        private val keyQual = 8664945917424588639L

        // Decodes an obfuscated string; the first four chars only serve as key material.
        private fun decodeText(cs: CharArray): String {
            val qualKeyValue = keyQual
            val tmp = CharCipher.transform(qualKeyValue, cs)

            for (i in 4 until tmp.size) {
                // Each char past the first four is XORed with the char at i % 4 and with (i - 4)
                // times keyQual; the Long product may wrap, and only its low 16 bits survive
                // toChar.
                tmp[i] = (tmp[i].toLong() xor tmp[i % 4].toLong() xor (i - 4).toLong() * qualKeyValue).toChar()
            }

            return String(tmp, 4, tmp.size - 4)
        }
    }
}
