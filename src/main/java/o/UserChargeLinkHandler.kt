/*
 * Opens the user charge screen for a link: over an ordinary FragmentActivity it shows
 * UserChargeDialog, and otherwise it starts UserChargeActivity, including from the router and
 * launcher activities. Either path then posts true to the started result. The handler's key and
 * the argument each screen gets are strings rebuilt by decode from the companion's char table.
 */
package o

import android.content.Context
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.LauncherActivity
import com.galleza.lovemoons.RouterActivity
import com.galleza.lovemoons.user.charge.UserChargeActivity
import com.galleza.lovemoons.user.charge.UserChargeDialog

class UserChargeLinkHandler : UriHandler() {

    init {
        addNames(*arrayOf())
    }

    override fun handle(context: Context, uri: Uri, any: Any?, started: ResultLiveData<Boolean>) {
        if (context is FragmentActivity) {
            // Router and launcher activities skip the dialog and take the activity path below.
            if (!(context is RouterActivity || context is LauncherActivity)) {
                UserChargeDialog(context, decode(intArrayOf(), !PhoneNumberUtils.isISODigit('0'), byteArrayOf()).intern()).show()
                started.postValue(true)
                return
            }
        }
        UserChargeActivity.Builder(context)
            .start(decode(intArrayOf(), PhoneNumberUtils.isVoiceMailNumber(""), byteArrayOf()).intern())
        started.postValue(true)
    }

    /**
     * The reverse flag here is the negation of a platform check on a fixed argument, so it never
     * changes between calls.
     */
    override fun getKey() = decode(intArrayOf(), !URLUtil.isHttpUrl("http://"), byteArrayOf()).intern()

    override fun isEnabled() = false

    companion object {
        private val table = charArrayOf()

        // Rebuilds a string kept in scrambled form inside [table].
        private fun decode(ints: IntArray, reverse: Boolean, flags: ByteArray?): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (table.isEmpty()) return ints.joinToString(",", "[", "]") + reverse + (flags?.size ?: -1)
            // Once the table has content, ints must hold at least four values: start in the table,
            // length, char offset and rotation.
            val start = ints[0]
            val length = ints[1]
            val offset = ints[2]
            val rotation = ints[3]
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            // Each char is shifted left one bit, gets the flag bit added, and has the previous
            // output char subtracted, so each output depends on the one before; for example code
            // 50 with flag 1 after output 0 gives 101.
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
            // Rotation moves the first rotation chars to the end: with length 5 and rotation 2,
            // ABCDE becomes CDEAB.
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
            if (offset > 0) {
                for (i in 0 until length) {
                    chars[i] = chars[i] - offset
                }
            }
            return String(chars)
        }
    }

}
