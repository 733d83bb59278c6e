/*
 * Holds two function objects that log one IKLog line when handed an API response, and a suspending
 * lambda that waits for a MetadataImageReader's metadata. Both objects step two private counters
 * modulo 128 on their calls. Both implement (Any?) -> Any? so they can go where a plain function
 * is expected, and their typed invoke does the logging.
 */
package o

import com.quavatro.ingkee.logger.IKLog

class ResponseLoggers {

    class CaptureFailedException

    object ResponseLogger : (Any?) -> Any? {
        private var branchState: Int = 0
        private var branchSeed: Int = 1
        private val key = 2536979990055626382L

        /**
         * branchState starts at 0, so step is 75, which is odd, and the throw is not taken when
         * the object is first loaded.
         */
        init {
            val step = branchState + 75
            branchSeed = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * The cast throws for null or for any argument that is not an ApiResponse. Unit is
         * returned to fill the Any? result.
         */
        override fun invoke(p1: Any?): Any? {
            val step = branchState + 3
            branchSeed = step % 128
            invoke(p1 as ApiResponse<Any>)
            val unit = Unit
            val nextStep = branchSeed + 27
            branchState = nextStep % 128
            return unit
        }

        fun invoke(response: ApiResponse<Any>) {
            val step = branchState + 87
            branchSeed = step % 128
            IKLog.i(decode(CharArray(0)).intern())
            val nextStep = branchState + 87
            branchSeed = nextStep % 128
        }

        // The first four chars act as a rolling key for the rest.
        private fun unmask(chars: CharArray): String {
            val step = branchState + 71
            branchSeed = step % 128
            // At i = 6 the char is XORed with chars[2] and with (key * 2).toInt(), the product's
            // low 32 bits. toChar then keeps the low 16 bits.
            for (i in 4 until chars.size) {
                val loopStep = branchSeed + 15
                branchState = loopStep % 128
                chars[i] = (chars[i].code xor chars[i % 4].code xor (key * (i - 4)).toInt()).toChar()
            }
            // The four key chars are left out, so the result is chars.size - 4 long.
            return String(chars, 4, chars.size - 4)
        }

        private fun decode(chars: CharArray): String {
            return unmask(StringCipher.unscramble(key, chars))
        }
    }

    object ResponseTagLogger : (Any?) -> Any? {
        private var branchState: Int = 0
        private var branchSeed: Int = 1
        private val key = 3993884190745501781L

        init {
            val step = branchState + 9
            branchSeed = step % 128
        }

        override fun invoke(p1: Any?): Any? {
            val step = branchSeed + 7
            branchState = step % 128
            invoke(p1 as ApiResponse<Any>)
            val unit = Unit
            val nextStep = branchState + 105
            branchSeed = nextStep % 128
            return unit
        }

        fun invoke(response: ApiResponse<Any>) {
            val step = branchState + 27
            branchSeed = step % 128
            IKLog.i(decode(CharArray(0)).intern())
        }

        // Each char after the first is XORed with its index times the first char and with the key.
        private fun decode(chars: CharArray): String {
            val first = chars[0]
            val decoded = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                val step = branchSeed + 53
                branchState = step % 128
                // For i = 2 the char is XORed with twice the first char, widened to Long, XORed
                // with key, and cut to 16 bits.
                decoded[i - 1] = ((chars[i].code xor i * first.code).toLong() xor key).toInt().toChar()
                val nextStep = branchState + 85
                branchSeed = nextStep % 128
            }
            return String(decoded)
        }
    }

    /**
     * Throws for any argument that is not a MetadataImageReader, and suspends in awaitMetadata,
     * whose result the lambda returns.
     */
    val awaitReader: suspend (Any?) -> Any? = { reader ->
        (reader as MetadataImageReader).awaitMetadata()
    }
}
