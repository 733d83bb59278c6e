/*
 * Logs a caught exception through IKLog at error level. The message is rebuilt on each call by
 * decoding fixed arguments against the key tables and biases in the private fields, then passed
 * through LogFormatter.
 */
package o

import common.LogFormatter
import com.quavatro.ingkee.logger.IKLog

object ExceptionLogger : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        IKLog.e(
            e,
            LogFormatter.format(
                decode(
                    68.toByte(),
                    -1166410453,
                    (-92).toShort(),
                    -1464748122,
                    -105
                ).intern()
            )
        )
    }

    private fun decode(key: Byte, index: Int, delta: Short, firstChar: Int, length: Int): String {
        val sb = StringBuilder()
        // The stored length only becomes the character count after lengthBias is added.
        var count = length + lengthBias
        // A length of -1 means the real length is read from the key table
        val lengthFromTable = count == -1
        if (lengthFromTable) {
            val bytes = byteKeys
            count = if (bytes == null) {
                (shortKeys!![offsetBase + index] + lengthBias).toShort().toInt()
            } else {
                (bytes[offsetBase + index] + lengthBias).toByte().toInt()
            }
        }
        if (count > 0) {
            // Reading starts at this string's last table entry and walks backwards; the extra 1
            // skips the slot that held the length.
            var pos = index + count - 2 + offsetBase + (if (lengthFromTable) 1 else 0)
            // The first character comes straight from firstChar plus charBias.
            var c = (firstChar + charBias).toChar()
            sb.append(c)
            var n = 1
            while (n < count) {
                val bytes = byteKeys
                // Each step is a table entry plus delta, narrowed to that array's element width,
                // XORed with key and added to the previous character.
                val step = if (bytes != null) {
                    (bytes[pos] + delta).toByte().toInt()
                } else {
                    (shortKeys!![pos] + delta).toShort().toInt()
                }
                pos--
                c += step xor key.toInt()
                sb.append(c)
                n++
            }
        }
        return sb.toString()
    }

    private val shortKeys: ShortArray? = null

    private var byteKeys: ByteArray? = byteArrayOf()

    private var offsetBase = 1166410455

    private var lengthBias = 104

    private var charBias = 1464748225
}
