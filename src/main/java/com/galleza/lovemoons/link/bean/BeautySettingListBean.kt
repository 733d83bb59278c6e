/*
 * Holds lists of beauty and filter settings, and its toString places them between three strings
 * built by decode. decode copies a slice of the shared encodedChars table and runs it through up
 * to four steps in a fixed order: bit chaining, rotation, reversal and key shift. Each step works
 * on the previous step's output.
 */
package com.galleza.lovemoons.link.bean

import android.mtp.MtpConstants
import android.text.TextUtils
import android.webkit.URLUtil
import com.quavatro.ingkee.base.utils.ProguardKeep

data class BeautySettingListBean(val beauty: List<BeautyFaceBean>,
                                 val filter: List<BeautyFilterBean>) : ProguardKeep {
    override fun toString(): String {
        // Each decoded segment is interned, so equal results share one String instance.
        return "${decode(
                intArrayOf(), !URLUtil.isCookielessProxyUrl(null),
                byteArrayOf()
        ).intern()}$beauty${decode(intArrayOf(), !TextUtils.regionMatches("", 0, "", 0, 0), byteArrayOf()).intern()}${filter}${decode(
                intArrayOf(), !MtpConstants.isAbstractObject(0), byteArrayOf()
        ).intern()}"
    }

    companion object {
        private val encodedChars = "".toCharArray()
    }

    // Rebuilds a string from a slice of encodedChars: bit-shift chaining, rotation, reversal and key shift.
    private fun decode(params: IntArray, flag: Boolean, bytes: ByteArray?): String {
        // params is read as offset, length, key and rotate, in that order.
        val offset = params[0]
        val length = params[1]
        val key = params[2]
        val rotate = params[3]
        var cs = CharArray(length)
        System.arraycopy(encodedChars, offset, cs, 0, length)
        bytes?.let {
            var c = 0.toChar()
            cs = CharArray(length).also { array ->
                for (i in 0 until length) {
                    // Each output char is the input char doubled, plus its bit, minus the previous
                    // output char, which starts at zero. For example, input 5 with bit 1 and
                    // previous 3 gives 8.
                    array[i] = if (it[i].toInt() == 1) {
                        (cs[i].toInt() shl 1).plus(1).minus(c.toInt()).toChar()
                    } else {
                        (cs[i].toInt() shl 1).minus(c.toInt()).toChar()
                    }
                    c = array[i]
                }
            }
        }
        if (rotate > 0) {
            val tempArray = CharArray(length)
            System.arraycopy(cs, 0, tempArray, 0, length)
            // This is a left rotation: with length 5 and rotate 2, "abcde" becomes "cdeab".
            System.arraycopy(tempArray, 0, cs, length - rotate, rotate)
            System.arraycopy(tempArray, rotate, cs, 0, length - rotate)
        }
        if (flag) {
            cs = CharArray(length).also { array ->
                for (i in cs.indices) {
                    array[i] = cs[length - i - 1]
                }
            }
        }
        if (key > 0) {
            for (i in cs.indices) {
                // Subtracts key from every char.
                cs[i] = cs[i].toInt().minus(key).toChar()
            }
        }
        return String(cs)
    }
}
