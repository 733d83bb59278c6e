/*
 * Serves as an Rx filter predicate over UserFriendWrapper values: call delegates to isValid, which
 * logs the wrapper's flags, type and error, then decides whether the item passes. decodeString
 * rebuilds each log label from charTable by slicing, unpacking, rotating, reversing and shifting
 * characters, in that order. charTable is filled once in the object's initializer, so it exists
 * before any call.
 */
package o

import android.graphics.PixelFormat
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.WindowManager
import android.webkit.URLUtil
import com.galleza.lovemoons.repository.user.UserFriendWrapper
import com.quavatro.ingkee.logger.IKLog
import rx.functions.Func1

internal object UserFriendMapper : Func1<UserFriendWrapper, Boolean> {
    /**
     * Shared source that every decodeString call slices with its start and length.
     */
    private lateinit var charTable: CharArray

    /**
     * Runs at object initialization, so the lateinit table is assigned before call or isValid can
     * use decodeString.
     */
    init {
        initCharTable()
    }

    override fun call(wrapper: UserFriendWrapper): Boolean {
        return isValid(wrapper)
    }

    fun isValid(wrapper: UserFriendWrapper): Boolean {
        IKLog.d(decodeString(intArrayOf(), !TextUtils.isGraphic(""), byteArrayOf()).intern() + wrapper.isRefresh + decodeString(intArrayOf(), URLUtil.isAboutUrl("about:"), byteArrayOf()).intern() + wrapper.isError + decodeString(intArrayOf(), PhoneNumberUtils.isISODigit('0'), byteArrayOf()).intern() + wrapper.isOK + decodeString(intArrayOf(), WindowManager.LayoutParams.mayUseInputMethod(0), byteArrayOf()).intern() + wrapper.type + decodeString(intArrayOf(), !PixelFormat.formatHasAlpha(0), byteArrayOf()).intern() + wrapper.error)
        // Passes if the wrapper is OK or in error, or if it is refreshing and its type's string
        // form equals error. For example, isRefresh=true, type=3 and error="3" pass.
        return wrapper.isRefresh && (wrapper.type.toString() == wrapper.error) ||
                wrapper.isError ||
                wrapper.isOK

    }

    // Rebuilds an encoded string constant from a slice of the character table.
    private fun decodeString(params: IntArray, reverse: Boolean, flags: ByteArray?): String {
        // Each params array must hold at least four values: start, length, shift and rotation.
        val start = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var chars = CharArray(length)
        System.arraycopy(charTable, start, chars, 0, length)
        // Unpacking has to run first because each output char depends on the previous output char
        // in the original order. Each char becomes twice its value, plus one if its flag is 1,
        // minus the previous result: 'A' (65) with flag 1 after 0 gives 131.
        if (flags != null) {
            val unpacked = CharArray(length)
            var previous = 0
            var i = 0
            while (i < length) {
                if (flags[i].toInt() == 1) {
                    unpacked[i] = ((chars[i].toInt() shl 1) + 1 - previous).toChar()
                } else {
                    unpacked[i] = ((chars[i].toInt() shl 1) - previous).toChar()
                }
                previous = unpacked[i].toInt()
                i++
            }
            chars = unpacked
        }
        // Rotates left by rotation places: "abcde" with rotation 2 becomes "cdeab".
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
        // Lowers every char code by shift, so 'd' with shift 3 becomes 'a'.
        if (shift > 0) {
            for (i in 0 until length) {
                chars[i] = (chars[i].toInt() - shift).toChar()
            }
        }
        return String(chars)
    }

    private fun initCharTable() {
        charTable = charArrayOf()
    }
}
