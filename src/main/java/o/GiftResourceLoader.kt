/*
 * Fetches the gift resource by calling gift() on the given GiftApi and returns it unchanged,
 * stepping counterA and counterB along the way. The private decode rebuilds a string from a char
 * array, keyed by its first char and keyLong, and drops that first char.
 */
package o

object GiftResourceLoader {
    private var counterA: Int = 0
    private var counterB: Int = 1
    private var keyLong: Long = -7552622160172455553L

    @JvmStatic
    suspend fun load(andThen: GiftApi): Any? {
        val num = counterA + 1
        counterB = num % 128
        val created = counterB + 1
        counterA = created % 128
        val step = counterB + 25
        counterA = step % 128
        // From the starting counters, step is 26, which is even, so a first call reaches gift().
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val resource = andThen.gift()
        val end = counterB + 23
        counterA = end % 128
        return resource
    }

    // Decodes an obfuscated message string with the first char and the long key.
    private fun decode(initialArray: CharArray): String {
        val start = counterB + 49
        counterA = start % 128
        // The first char is only a per-position key, so the output is one char shorter than the
        // input. In the even branch each char is xored with i times this key, xored with keyLong,
        // and then narrowed to a char.
        val firstLast = initialArray[0].code
        val decArray = CharArray(initialArray.size - 1)
        var i = 1
        while (i < initialArray.size) {
            val num = counterB + 43
            counterA = num % 128
            if (num % 2 == 0) {
                val index = i - 1
                val e = initialArray[i].code xor (i * firstLast)
                decArray[index] = (e.toLong() xor keyLong).toInt().toChar()
                i++
            } else {
                decArray[i ushr 0] = ((initialArray[i].code or (i / firstLast)).toLong() + keyLong).toInt().toChar()
                i += 43
            }
        }
        val result = String(decArray)
        val end = counterA + 109
        counterB = end % 128
        return result
    }
}
