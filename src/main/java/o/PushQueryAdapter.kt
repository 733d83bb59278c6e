/*
 * Handles a push by building a debug log line from a decoded tag and the current CountHolder
 * value, then reporting the push as handled. Every string here comes from decodeString. It copies
 * a slice of the shared character table, then applies optional steps in a fixed order: byte
 * chaining, rotation, reversal and subtraction.
 */
package o

import android.mtp.MtpConstants
import android.telephony.PhoneNumberUtils
import android.webkit.URLUtil
import app.CountHolder
import com.galleza.lovemoons.business.push.passthrough.PushModel
import com.quavatro.ingkee.logger.IKLog

class PushQueryAdapter : TypedPushHandler(decodeString(intArrayOf(), PhoneNumberUtils.compare(
    "", ""), byteArrayOf()).intern()) {

    /**
     * Always returns true, so the push counts as consumed whatever is logged.
     */
    override fun handle(model: PushModel): Boolean {
        val tag = decodeString(intArrayOf(), !MtpConstants.isAbstractObject(0), null).intern()
        val conditionSize = CountHolder.current
        IKLog.d(decodeString(intArrayOf(), !URLUtil.isDataUrl("data:"), byteArrayOf()).intern(),
            tag + conditionSize)
        return true
    }

    companion object {
        // Decodes a string from the character table: values holds start, length, subtrahend and rotation.
        @JvmStatic
        private fun decodeString(
            values: IntArray,
            len: Boolean,
            bArr: ByteArray?
        ): String {
            val start = values[0]
            var length = values[1]
            val i2 = values[2]
            val shift = values[3]
            var cc = table

            var cArr = CharArray(length)

            System.arraycopy(cc, start, cArr, 0, length)

            // With a byte array, each char is doubled and the previous output char is subtracted.
            // One is added where the byte is 1. For example, 'A' (65) with byte 0 and no prior
            // char gives 130.
            bArr?.run {
                val cc2 = CharArray(length)
                var last = '\u0000'
                for (i in 0 until length) {
                    if (this[i] == 1.toByte())
                        cc2[i] = ((cArr[i].code shl 1) + 1 - last.code).toChar()
                    else
                        cc2[i] = ((cArr[i].code shl 1) - last.code).toChar()
                    last = cc2[i]
                }
                cArr = cc2
            }

            // Rotates left by shift. For length 5 and shift 2, "abcde" becomes "cdeab".
            if (shift > 0) {
                val cc2 = CharArray(length)
                System.arraycopy(cArr, 0, cc2, 0, length)

                System.arraycopy(cc2, 0, cArr, (length - shift), shift)
                System.arraycopy(cc2, shift, cArr, 0, length - shift)
            }

            // Reversal runs after rotation, so swapping these two steps would change the result.
            if (len) {
                var cc2 = CharArray(length)
                for (i in 0 until length) {
                    cc2[i] = cArr[length - i - 1]
                }
                cArr = cc2
            }

            // Subtraction runs last, on the already reordered chars.
            if (i2 > 0) {
                repeat(length) { i ->
                    cArr[i] = cArr[i] - values[2]
                }
            }
            return String(cArr)
        }

        /**
         * The single source that every decode slices by offset.
         */
        private var table: CharArray = charArrayOf()
    }
}
