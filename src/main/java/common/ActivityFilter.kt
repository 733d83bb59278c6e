/*
 * Checks whether a Context may proceed. It logs the context's class name with a decoded prefix and
 * tag, then rejects the two listed activity types and accepts any other Context. Logged strings
 * pass through decode, which depends on keyLong, set once when the object initializes.
 */
package common

import o.CharCipher
import android.content.Context
import com.galleza.lovemoons.IMMessageListActivity
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.quavatro.ingkee.logger.IKLog

object ActivityFilter {
    private var offset = 0
    private var keyLong: Long = 0

    /**
     * keyLong must hold its value before any decode call, and object initialization runs before
     * the first member access.
     */
    init {
        initKey()
    }

    fun setOffset(newOffset: Int) {
        offset = newOffset
    }

    /**
     * The is-checks also match subclasses of the two listed activities, so those are rejected as
     * well.
     */
    fun isAllowed(activity: Context): Boolean {
        val message = decode(charArrayOf()).intern() + activity.javaClass.name
        IKLog.i(decode(charArrayOf()).intern(), message)
        return when (activity) {
            is IMMessageListActivity,
            is VideoLinkOne2OneActivity,
            -> {
                false
            }
            else -> {
                true
            }
        }

    }

    // Decrypts an encoded string constant with the class key.
    private fun decode(encodedChars: CharArray): String {
        val decodedChars = CharCipher.decrypt(keyLong, encodedChars)

        var i = 4
        while (i < decodedChars.size) {
            // Each char from index 4 onward is XORed with char i % 4 and with (i - 4) * keyLong,
            // and the result is cut to 16 bits as a Char; for example, i = 5 uses char 1 and
            // keyLong times 1.
            decodedChars[i] = (decodedChars[i].code.toLong() xor decodedChars[i % 4].code.toLong() xor ((i - 4).toLong() * keyLong)).toInt().toChar()
            i++
        }
        // The first four chars act only as the XOR mask and are left out of the result.
        return String(decodedChars, 4, decodedChars.size - 4)
    }

    private fun initKey() {
        keyLong = 1628323002270365715L
    }
}
