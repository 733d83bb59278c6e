/*
 * Routes a link to the user verification screen. handle opens the screen only while someone is
 * signed in, and tells started whether it did. The companion's tables and its two counters, stateA
 * and stateB, are read and stepped by handle, getKey and isEnabled on every call. getKey's key
 * comes from decodeString, and initKeys leaves the table empty, so decodeString takes its early
 * return. In the shown code stateA stays odd and stateB stays even, so getKey never throws and
 * isEnabled returns false.
 */
package common

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import o.ResultLiveData
import o.UriHandler

// Control-flow counters.
private var stateA: Int = 0
private var stateB: Int = 1

/**
 * Opens the user verification screen (moved here from UserModelUtils.kt, whose profile mapping needs no screen).
 */
class UserVerifyHandler : UriHandler() {

    companion object {
        private var seed: Int = 0
        private var offset: Int = 0
        private var base: Int = 0

        private var byteKeys: ByteArray? = null
        private var shortKeys: ShortArray? = null

        // Control-flow counters.
        private var stateA: Int = 0
        private var stateB: Int = 0

        /**
         * Runs initKeys before any table is read. stateB is still 0, so next is 83, which is odd:
         * stateA becomes 83 and the throw is skipped.
         */
        init {
            stateA = 1
            initKeys()
            val next = stateB + 83
            stateA = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        // Decodes a string from the key table.
        private fun decodeString(
            key: Byte,
            slen: Int,
            flen: Short,
            plen: Int,
            sindex: Int
        ): String {
            val buffer = StringBuilder()
            // the key table is empty in this tree: a string made from the arguments stands in for the text
            if (byteKeys?.isEmpty() != false) return buffer.append(key).append(slen).append(flen).append(plen).append(sindex).toString()

            var len = sindex + seed
            val mult: Boolean
            if (len == -1) {
                stateA = (stateB + 59) % 128
                mult = true
            } else {
                mult = false
            }
            if (mult) {
                stateA = (stateB + 57) % 128
                len =
                    if (byteKeys != null) (byteKeys!![offset + slen] + seed).toByte().toInt() else (shortKeys!![offset + slen] + seed).toShort()
                        .toInt()
            }
            if (len > 0) {
                var pos =
                    slen + len - 2 + offset + if (mult) 1 else 0
                var buf = (plen + base).toChar()
                buffer.append(buf)
                for (i in 1 until len) {
                    stateB = (stateA + 119) % 128
                    if (byteKeys != null) {
                        val next = stateB + 99
                        stateA = next % 128
                        if (next % 2 == 0) {
                            buf = (buf.code ushr
                                    ((byteKeys!![pos] * flen).toByte().toInt() xor key.toInt())).toChar()
                            pos += 88
                        } else {
                            buf =
                                (buf.code + ((byteKeys!![pos] + flen).toByte().toInt() xor key.toInt())).toChar()
                            pos -= 1
                        }
                    } else {
                        buf =
                            (buf.code + ((shortKeys!![pos] + flen).toShort().toInt() xor key.toInt())).toChar()
                        pos -= 1
                    }
                    buffer.append(buf)
                }
            }
            return buffer.toString()
        }

        private fun initKeys() {
            offset = 1141404712
            seed = 119
            base = -1336578657
            byteKeys = byteArrayOf()
        }

    }

    /**
     * linkCheck is the login state, so a signed-out user gets false and no screen. While stateB is
     * even, stateB + 57 keeps stateA odd; for example, 0 gives 57, and the later + 77 keeps it
     * odd.
     */
    override fun handle(context: Context, uri: Uri, type: Any?, started: ResultLiveData<Boolean>) {
        stateA = (stateB + 57) % 128
        if (VerifyConfig.verifier.linkCheck()) {
            UserVerifyActivity.Builder(context).start()
            started.postValue(true)

            stateA = (stateB + 77) % 128
        } else {
            started.postValue(false)
        }

    }

    /**
     * The label is the joined arguments, because the table is empty. next = stateB + 5 is odd
     * whenever stateB is even (5 at the start), so the NullPointerException is not reached.
     */
    override fun getKey(): String {
        stateA = (stateB + 3) % 128
        val label = decodeString(
            (Color.blue(0) - 78).toByte(),
            -1141404712 - ExpandableListView.getPackedPositionType(0L),
            (89 - View.MeasureSpec.makeMeasureSpec(0, 0)).toShort(),
            1336578775 - ((Process.getThreadPriority(0) + 20) shr 6),
            -121 - TextUtils.lastIndexOf("", '0')
        ).intern()
        val next = stateB + 5
        stateA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return label
    }

    /**
     * stateB ends as (stateA + 113) % 128. stateA is odd, so next is even (83 + 113 = 196, giving
     * stateB 68) and the method returns false. This leaves stateB even for getKey.
     */
    override fun isEnabled(): Boolean {
        stateB = (stateA + 25) % 128
        val next = stateA + 113
        stateB = next % 128
        if (next % 2 == 0) {
            return false
        }
        throw ArithmeticException("/ by zero")
    }
}
