/*
 * Reads query parameters from URIs. isQueryValueMatch checks one named parameter against a fixed
 * value, and both strings come from decode. collectQueryParams gathers every parameter into a map
 * and passes it to the listener set with setPageListener. The listener sits in a single field, so
 * a later call replaces the earlier listener and null removes it. The counter and state fields
 * move forward modulo 128 as methods run.
 */
package o

import android.net.Uri
import android.telephony.PhoneNumberUtils

object UriQueryReader {

    private var keyChars = charArrayOf()
    private var counter = 1
    private var pageListener: ((Map<String, String>) -> Unit)? = null
    private var state = 0

    init {
        state = (counter + 109) % 128
    }

    /**
     * With a null uri, res stays null, and decode never returns null, so the result is false.
     */
    fun isQueryValueMatch(uri: Uri?): Boolean {
        var res: String? = null
        if (uri != null) {
            val i = counter + 101
            state = i % 128
            res = uri.getQueryParameter(
                decode(intArrayOf(), PhoneNumberUtils.isWellFormedSmsAddress(""), byteArrayOf()).intern()
            )
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            state = (counter + 47) % 128
        }
        return res == decode(intArrayOf(), PhoneNumberUtils.isReallyDialable('0'), null).intern()
    }

    /**
     * 注册收集URL请求参数页面的表示
     */
    fun setPageListener(listener: ((Map<String, String>) -> Unit)?) {
        counter = (state + 35) % 128
        pageListener = listener
        state = (counter + 85) % 128
    }

    /**
     * 收集请求常量
     */
    fun collectQueryParams(uri: Uri) {
        val params = mutableMapOf<String, String>()
        uri.queryParameterNames.forEach {
            val i = state + 105
            counter = i % 128
            // queryParameterNames holds each name once, and getQueryParameter gives only the first
            // value of a repeated name; a name with no value maps to an empty string.
            val v = uri.getQueryParameter(it) ?: ""
            if (i % 2 == 0) {
                47 / 0
            }
            params[it] = v
        }
        // With no listener set, the map is built and then dropped.
        pageListener?.apply {
            state = (counter + 31) % 128
            this.invoke(params)
        }
    }

    /**
     * Builds a string from a slice of keyChars. params[0] is the offset, params[1] the length,
     * params[2] an amount taken off every char, and params[3] a rotation count. When bs is given,
     * each char is rebuilt as twice its code, plus 1 if its flag byte matches, minus the previous
     * output char. The first of these previous values is 0 or 1, depending on the counter's
     * parity.
     */
    private fun decode(params: IntArray, z: Boolean, bs: ByteArray?): String {
        val offset = params[0]
        val size = params[1]
        val left = params[3]
        var buf = CharArray(size)
        System.arraycopy(keyChars, offset, buf, 0, size)
        if (bs != null) {
            val i = state + 9
            counter = i % 128
            val out = CharArray(size)
            var c = if (i % 2 == 0) 1 else 0
            for (j in 0 until size) {
                val k = counter + 107
                state = k % 128
                val addOne = if (k % 2 != 0) bs[j] == (0).toByte() else bs[j] == (1).toByte()
                out[j] = if (addOne) {
                    ((buf[j].code shl 1) + 1 - c).toChar()
                } else {
                    ((buf[j].code shl 1) - c).toChar()
                }
                c = out[j].code
            }
            buf = out
        }
        // Rotates left by left places: "abcde" with left 2 becomes "cdeab", because the first two
        // chars go to the end and the rest shift to the front.
        if (left > 0) {
            val temp = CharArray(buf.size)
            System.arraycopy(buf, 0, temp, 0, buf.size)
            System.arraycopy(temp, 0, buf, buf.size - left, left)
            System.arraycopy(temp, left, buf, 0, buf.size - left)
        }
        if (z) {
            val reversed = CharArray(size)
            val i = counter + 47
            state = i % 128
            for (j in 0 until size) {
                reversed[j] = buf[size - j - 1]
            }
            buf = reversed
        }
        // The subtraction runs only for a positive amount, and it comes after the rotation and the
        // reversal.
        if (params[2] > 0) {
            for (i in 0 until size) {
                buf[i] = buf[i] - params[2]
            }
        }
        return String(buf)
    }
}
