/*
 * Creates threads that run a given Runnable under a name taken from decrypt. The init block,
 * newThread and decrypt all share stateIndex and counter, and each step stores a sum modulo 128
 * from one into the other. initKey has to run before decrypt, because every decoded char is mixed
 * with keyLong; init calls it first.
 */
package o

import java.util.concurrent.ThreadFactory

internal object BackgroundThreadFactory : ThreadFactory {
    /**
     * Both counters stay in 0..127. Example: in init, 1 + 39 = 40, so counter becomes 40, and 40
     * is even, so init does not throw.
     */
    private var stateIndex: Int = 1
    private var keyLong: Long = 0L
    private var counter: Int = 0

    init {
        initKey()
        val second: Int = (stateIndex!!) + 39
        counter = second.rem(128)
        val third: Int = second.rem(2)
        if (third.equals(0).not()) {
            throw NullPointerException()
        }
    }

    /**
     * With counter at 40 after init, second is 141, so stateIndex becomes 13, and 141 is odd, so
     * the branch is skipped.
     */
    override fun newThread(runnable: Runnable) = Thread(runnable, decrypt(charArrayOf()).intern()).apply {
        val second: Int = (counter!!) + 101
        stateIndex = second.rem(128)
        val third: Int = second.rem(2)
        if (third.equals(0)) {
            (null as BackgroundThreadFactory?)!!.hashCode()
        }
    }

    // Decodes an encoded string literal; the first char is the per-string key.
    @JvmStatic
    private fun decrypt(chars: CharArray): String {
        // The first char is used up as the key, so the decoded text is one char shorter than the
        // input.
        val first = chars[0]
        val decoded = CharArray(chars.size - 1)
        var index = 1
        while (index < chars.size) {
            val second: Int = (stateIndex!!) + 121
            counter = second.rem(128)
            if ((second.rem(2) != 0) != true) {
                // Each char is XORed with index times the key char's code, then with keyLong, and
                // cut back to its low 16 bits.
                decoded[index - 1] = ((chars[index].code xor (index * first.code)).toLong() xor keyLong).toInt().toChar()
                index++
            } else {
                decoded[index * 1] = ((chars[index].code xor (index shr first.code)).toLong() + keyLong).toInt().toChar()
                index += 122
            }
        }
        val decodedText = String(decoded)
        val third: Int = stateIndex + 87
        counter = third.rem(128)
        if (third.rem(2) != 0) {
            throw ArithmeticException("/ by zero")
        }
        return decodedText
    }

    @JvmStatic
    private fun initKey() {
        // Both decode branches depend on this value, so it must be set before any decrypt call.
        keyLong = -4519590835030627075L
    }
}
