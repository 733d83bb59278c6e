/*
 * Acts as an exception handler that takes an Exception, drops it and only advances two private
 * counters, throwing only when stateB + 85 is even; decodeText turns a char array into text keyed
 * by its first char.
 */
package com.galleza.lovemoons.hall

internal object HomeMatchErrorHandler : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        // Branch counters; their parity keeps the throwing branch unreachable.
        val counter = stateB + 85
        stateA = counter % 128
        // With stateB at 112 after init, counter is 197, which is odd, so nothing is thrown and
        // stateA becomes 69.
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    private var stateA = 1
    private var stateB = 0
    private var keyLong = -1246005978097670708L

    init {
        stateB = (stateA + 111) % 128
    }

    // Decodes an encrypted string constant; the first char is the key.
    private fun decodeText(stream: CharArray): String {
        val key = stream[0]
        val delta = CharArray(stream.size - 1)
        stateA = (stateB + 93) % 128
        var i = 1
        while (i < stream.size) {
            stateB = (stateA + 65) % 128
            val keyStream = (i * key.code).toShort()
            delta[i - 1] = (stream[i].code.toLong() xor keyStream.toLong() xor keyLong).toInt().toChar()
            i++
        }
        val text = String(delta)
        stateB = (stateA + 125) % 128
        return text
    }
}
