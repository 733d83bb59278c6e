/*
 * Opens a user profile from a deep-link URI that carries a numeric uid query parameter. getKey and
 * the parameter name both come from decode, which rebuilds text from a shared character table.
 * handle posts true once its check is done, whether or not a profile opened.
 */
package app

import o.ResultLiveData
import o.UriHandler
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import com.galleza.lovemoons.UserInfoActivity

class UserInfoDeepLink : UriHandler() {
    /**
     * The reverse argument comes from a URLUtil check on a fixed literal rather than from a
     * written boolean.
     */
    override fun getKey(): String =
        decode(intArrayOf(), URLUtil.isJavaScriptUrl("javascript:"), byteArrayOf()).intern()

    override fun isEnabled(): Boolean {
        return true
    }

    override fun handle(context: Context, uri: Uri, extra: Any?, result: ResultLiveData<Boolean>) {
        val uid = uri.getQueryParameter(
            decode(intArrayOf(), !URLUtil.isAboutUrl("about:"), byteArrayOf()).intern()
        ) ?: ""
        // Blank or non-digit values are skipped, so a missing parameter, read as an empty string,
        // opens nothing.
        if (uid.isNotBlank() && TextUtils.isDigitsOnly(uid)) {
            UserInfoActivity.Builder(context, Integer.parseInt(uid)).start()
        }
        result.postValue(true)
    }
    companion object {
        private val table = charArrayOf()

        // Decodes an obfuscated string constant from the shared character table.
        private fun decode(spec: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (table.isEmpty()) return spec.joinToString(",", "[", "]") + reverse + (bits?.size ?: -1)
            // spec holds the start offset, length, shift and rotation, in that order, so it needs
            // at least four entries.
            val start = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var chars = CharArray(length)
            // arraycopy throws if start plus length runs past the end of the table.
            System.arraycopy(table, start, chars, 0, length)
            // Unpacks each char as twice the table char, plus its bit, minus the previous output
            // char. For example, char 50 with bit 1 and previous 0 gives 101, and a next char 60
            // with bit 0 gives 120 - 101 = 19.
            if (bits != null) {
                val unpacked = CharArray(length)
                var previous = 0
                for (i in 0 until length) {
                    unpacked[i] = if (bits[i].toInt() == 1) {
                        ((chars[i].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[i].code shl 1) - previous).toChar()
                    }
                    previous = unpacked[i].code
                }
                chars = unpacked
            }
            // Rotates left by rotation places. With length 5 and rotation 2, tail is 3, so abcde
            // becomes cdeab.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            // Reversal runs after rotation, and swapping the two steps would generally give a
            // different order.
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // Subtracts shift from every char code in place, as the last step before the String is
            // built.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = chars[i] - shift
                }
            }
            return String(chars)
        }
    }
}
