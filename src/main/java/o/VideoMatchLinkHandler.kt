/*
 * Handles a route link by opening the link match screen in mode 2 over the top activity. handle
 * logs a decoded prefix together with the uri. It starts LinkMatchLauncher and posts true only
 * when the top activity is a FragmentActivity; otherwise started gets no value. getKey and the log
 * prefix both come from decode, which rebuilds text from the packed table.
 */
package o

import common.LogFormatter as LogFormat
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.quavatro.ingkee.logger.IKLog
import shared.LinkMatchLauncher

class VideoMatchLinkHandler : UriHandler() {

    override fun handle(context: Context, uri: Uri, any: Any?, started: ResultLiveData<Boolean>) {
        IKLog.d(LogFormat.format(decode(intArrayOf(), Configuration.needNewResources(0, 0), byteArrayOf()).intern() + uri))
        val activity = RouteLaunchHelper.topActivity()
        if (activity is FragmentActivity) {
            LinkMatchLauncher.instance.start(activity, 2)
            started.postValue(true)
        }
    }

    /**
     * URLUtil.isFileUrl is true for this literal, so the key is decoded with reverse set to false.
     */
    override fun getKey() = decode(intArrayOf(), !URLUtil.isFileUrl("file://"), byteArrayOf()).intern()

    override fun isEnabled() = true

    companion object {
        private val table = charArrayOf()

        // Rebuilds a string kept in scrambled form inside [table].
        private fun decode(ints: IntArray, reverse: Boolean, flags: ByteArray?): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (table.isEmpty()) return ints.joinToString(",", "(", ")") + reverse + (flags?.size ?: -1)
            // ints holds start, length, offset and rotation in that order; each later step runs
            // only when its switch is set.
            val start = ints[0]
            val length = ints[1]
            val offset = ints[2]
            val rotation = ints[3]
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            // With flags, each char is doubled, the previous output char is subtracted and 1 is
            // added where the flag is 1; 'A' (65) as the first char with flag 1 gives 131.
            if (flags != null) {
                val doubled = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (flags[i].toInt() == 1) {
                        doubled[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        doubled[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = doubled[i]
                }
                chars = doubled
            }
            // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // The offset is subtracted last, after any reversing.
            if (offset > 0) {
                for (i in 0 until length) {
                    chars[i] = chars[i] - offset
                }
            }
            return String(chars)
        }
    }

}
