/*
 * Returns a started HandlerThread on each invoke, named with a string that decode rebuilds from
 * CharMixer output and a fixed key. All methods share the counters tick and tock and advance them
 * modulo 128, and the parity of those sums decides whether a call returns or throws.
 */
package o

import android.os.HandlerThread

object BackgroundThreadProvider : () -> HandlerThread {
    private var tick = 1
    private var tock = 0
    private var key = -8299153641121089300L

    init {
        tick = (tock + 121) % 128
    }

    override fun invoke(): HandlerThread {
        val i = tick + 85
        tock = i % 128
        if (i % 2 != 0) {
            createThread()
            throw ArithmeticException("/ by zero")
        }
        val thread = createThread()
        val j = tock + 33
        tick = j % 128
        if (j % 2 == 0) {
            throw NullPointerException()
        }
        return thread
    }

    fun createThread(): HandlerThread {
        val thread = HandlerThread(decode(charArrayOf()).intern())
        thread.start()
        val i = tock + 35
        tick = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return thread
    }

    // Decodes a string whose first four characters serve as the per-position key
    private fun decode(chars: CharArray): String {
        tick = (tock + 49) % 128
        val decoded = CharMixer.mix(key, chars)
        var index = 4
        while (index < decoded.size) {
            // Each character after the first four is XORed with one of those four characters,
            // picked by index % 4, and with (index - 4) times key, keeping the low bits as the new
            // character.
            decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong() xor (index - 4) * key).toInt().toChar()
            index++
        }
        // The four key characters are left out, so the result has size - 4 characters.
        val result = String(decoded, 4, decoded.size - 4)
        val i = tick + 91
        tock = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }
}
