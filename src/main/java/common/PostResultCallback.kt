/*
 * Receives a post attempt's outcome, logs a line for it through IKLog with the thread name
 * LogFormatter adds, then posts the boolean to the LiveResult it was given.
 */
package common

import common.LogFormatter as LogText
import o.CharPairCipher
import com.quavatro.ingkee.logger.IKLog

class PostResultCallback(private val result: LiveResult<Boolean>) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (!isSuccess) {
            IKLog.d(LogText.format(decode(charArrayOf()).intern()))
        } else {
            IKLog.d(LogText.format(decode(charArrayOf()).intern()))
        }
        // postValue lets this run on any thread; observers get the value on the main thread.
        result.postValue(isSuccess)
    }

    private companion object {

        // Decodes an obfuscated string pair by pair; the first decoded char holds the length.
        fun decode(value: CharArray): String {
            if (value.isEmpty()) return String(value)
            val previousNumber1 = CharArray(value.size)
            val temp = CharArray(2)
            var i = 0
            while (i < value.size) {
                temp[0] = value[i]
                temp[1] = value[i + 1]

                // Each pair of chars goes through CharPairCipher with four fixed key chars, and
                // the results fill the output at the same two positions.
                CharPairCipher.decrypt(temp, '\u8ba2', '\uf88a', '\uf2d0', '\u3a40')

                previousNumber1[i + 0] = temp[0]
                previousNumber1[0 + (i + 1)] = temp[1]
                i += 2
            }
            // The first decoded char is a count: if it is 3, the string is decoded chars 1 to 3.
            val length = previousNumber1[0].toInt()
            return String(previousNumber1, 1, length)
        }
    }
}
