/*
 * Sends the join request when the apply button is tapped and handles the reply. onClick passes two
 * handlers to ApiClient.launchRequest, plus a successStrategy that treats code 0 as success.
 * DismissCallback closes the dialog, shows a toast and reports whether code was 0. DismissFallback
 * reports false, closes the dialog, then shows either FamilyJoin.showError or a toast. The
 * companion's two decoders build toast text from the static tables.
 */
package app

import o.ApiClient
import o.FamilyApi
import o.StringCipher
import com.galleza.lovemoons.family.http.ApiChatGroupJoinParams
import o.ApiResponse
import o.ToastUtils
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.EditText
import android.widget.ExpandableListView

/**
 * ClassName : JoinDialogClickListener
 */
internal class JoinDialogClickListener(
        private val joinChannel: Int,
        private val editText: EditText,
        private val callback: ((Boolean)->Unit)?,
        private val context: Context) : DialogInterface.OnClickListener {
    /**
     * The text is read when the button is tapped, not when the dialog is built, so the request
     * carries the latest input.
     */
    override fun onClick(p0: DialogInterface?, p1: Int) {
        // 请求加入家族
        ApiClient.launchRequest(FamilyApi::class.java, { it.applyFamily(ApiChatGroupJoinParams(joinChannel, editText.text.toString())) },
                DismissCallback(p0), DismissFallback(p0), successStrategy = { it.code == 0 })
    }

    private inner class DismissCallback(val dialog: DialogInterface?) : (ApiResponse<*>) -> Unit {
        /**
         * 关闭
         */
        override fun invoke(p1: ApiResponse<*>) {
            dialog?.dismiss()
            ToastUtils.show(decodeShuffled(intArrayOf(), Gravity.isHorizontal(0), byteArrayOf()))
            // The success path still checks code == 0 itself, rather than always passing true.
            callback?.invoke(p1.code == 0)
        }
    }

    private inner class DismissFallback(val dialog: DialogInterface?): (ApiResponse<*>) -> Unit {
        /**
         * 展示错误弹窗
         */
        override fun invoke(p1: ApiResponse<*>) {
            // The callback runs before dismiss and before any error UI, so the caller learns of
            // the failure first.
            callback?.invoke(false)
            dialog?.dismiss()
            // Only this code opens the separate error dialog, carrying the server message. Every
            // other code is shown as a toast.
            if (p1.code == 101002) {
                FamilyJoin.showError(context, p1.message)
            } else {
                val message = p1.message
                ToastUtils.show(if (message.isNullOrBlank()) decodeBlocks(intArrayOf(), 9 - ExpandableListView.getPackedPositionChild(0L)) else message)
            }
        }

    }

    companion object {
        private val shuffledTable = charArrayOf()
        private val blockTable = intArrayOf()

        /**
         * 解码混淆字符串: 取表中片段, 按位还原, 轮转, 反转, 偏移.
         */
        private fun decodeShuffled(data: IntArray, reversed: Boolean, bits: ByteArray?): String {
            // A non-empty data array must hold at least four entries: offset, length, shift and
            // rotation.
            if (data.isEmpty()) return data.joinToString("")
            val offset = data[0]
            val length = data[1]
            val shift = data[2]
            val rotation = data[3]
            var chars = CharArray(length)
            System.arraycopy(shuffledTable, offset, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (bits[i].toInt() == 1) {
                        // Each stored char is doubled, the bit is added and the previous decoded
                        // char is subtracted. For example, chars [50, 60] with bits [1, 0] give
                        // 100+1−0 = 101, then 120−101 = 19.
                        decoded[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[i]
                }
                chars = decoded
            }
            // This rotates left by rotation places. With length 5 and rotation 2, "abcde" becomes
            // "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val rest = length - rotation
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            if (reversed) {
                val reversedChars = CharArray(length)
                for (i in 0 until length) {
                    reversedChars[i] = chars[length - i - 1]
                }
                chars = reversedChars
            }
            // Subtracting the shift is the last step, so it applies after any rotation and
            // reversal.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - data[2]).toChar()
                }
            }
            return String(chars)
        }

        /**
         * 解码混淆字符串: 每两个 int 拆成 4 个字符分块解密.
         */
        private fun decodeBlocks(data: IntArray, length: Int): String {
            if (data.isEmpty()) return data.joinToString("")
            val block = CharArray(4)
            // Each pair of ints yields four 16-bit chars: the high and low halves of each int. So
            // data needs an even size, and the buffer holds twice as many chars as data has ints.
            val chars = CharArray(data.size shl 1)
            // StringCipher.decryptBlock receives a fresh copy of blockTable each call, not the
            // shared table itself.
            val key = blockTable.clone()
            var i = 0
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                StringCipher.decryptBlock(block, key, false)
                val j = i shl 1
                chars[j] = block[0]
                chars[j + 1] = block[1]
                chars[j + 2] = block[2]
                chars[j + 3] = block[3]
                i += 2
            }
            // Only the first length chars are kept. For example, 4 ints give 8 chars, and a length
            // of 7 drops the last one.
            return String(chars, 0, length)
        }
    }
}
