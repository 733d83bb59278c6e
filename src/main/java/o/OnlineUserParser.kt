/*
 * Parses a JSON array of online users into a mutable list. If deserializing runs out of memory,
 * parse scans the first half of the text to find where a top-level object closes. It cuts the text
 * there, appends a suffix built by resources, and parses again recursively. resources decodes a
 * char array with DECODE_KEY, then xors each char from index 4 onward, and drops the first four
 * chars.
 */
package o

import app.JsonUtils
import com.galleza.lovemoons.http.UserOnlineBean

object OnlineUserParser {
    private const val DECODE_KEY = 1222962412550663454L

    fun parse(f: String): MutableList<UserOnlineBean> = try {
        JsonUtils.fromJson(f, Array<UserOnlineBean>::class.java).toMutableList()
    } catch (e: OutOfMemoryError) {
        // Retry with the text up to the last top-level object closed within the first half
        var i = 0
        var end = 0
        val i2 = f.length / 2

        // The scan covers indices 0 through length/2 inclusive and tracks brace depth in i.
        for (j in 0..i2) {
            if ('{' == f[j]) {
                i++
            }

            // end moves only when depth drops back to zero, so it marks the last closing brace at
            // top level. It stays 0 if none closes in range.
            if ('}' == f[j] && --i == 0) {
                end = j
            }
        }

        // Recursion means another OutOfMemoryError repeats the trimming on the already shorter
        // text.
        parse(f.substring(0, end + 1) + resources(charArrayOf()).intern())
    }

    private fun resources(name: CharArray): String {
        val chars = CharDecoder.decode(DECODE_KEY, name)
        for (i in 4 until chars.size) {
            // Each char from index 4 on is xored with one of the first four chars, chosen by i %
            // 4, and with a multiple of DECODE_KEY.
            chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * DECODE_KEY)).toInt().toChar()
        }
        return String(chars, 4, chars.size - 4)
    }
}
