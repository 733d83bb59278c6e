/*
 * Handles the result of a group message send. The raw response first goes to the sender's optional
 * callback. A null response or a non-zero code goes to the controller along with the content and
 * local message. On success, an info log line is written, with its text built at run time by
 * decode.
 */
package o

import common.LogFormatter as LogText
import android.view.MotionEvent
import android.graphics.PixelFormat
import android.graphics.PointF
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.http.ApiChatGroupSendBean
import com.quavatro.ingkee.logger.IKLog

internal class SendGroupMessageResultHandler(
    private val sender: GroupMessageSender, private val content: GroupChatContent,
    private val localMessage: GroupChatBean
) : (ApiResponse<ApiChatGroupSendBean?>?) -> Unit {

    override fun invoke(r: ApiResponse<ApiChatGroupSendBean?>?) {
        // The callback sees every response, including null, before any result handling.
        sender.sendCallback?.invoke(r)

        // Only a code of 0 counts as success; anything else, or no response, goes to handleResult.
        if (r == null || r.code != 0) {
            sender.controller.handleResult(r, content, localMessage)
        } else {
            val length = PointF.length(0.0f, 0.0f)
            IKLog.i(
                LogText.format(
                    decode(
                        MotionEvent.axisFromString("") + 29, charArrayOf(),
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 45,
                        PixelFormat.formatHasAlpha(0),
                        129 - (android.os.Process.myPid() shr 22)
                    ).intern()
                )
            )
        }
    }

    companion object {
        private const val CHAR_OFFSET = 30

        // Shifts each char by the offset, then rotates and optionally reverses the result.
        private fun decode(rotation: Int, source: CharArray, length: Int, reverse: Boolean, offset: Int): String {
            if (source.isEmpty()) return String(source)
            var chars = CharArray(length)
            for (index in 0 until length) {
                // Each char gets offset added and CHAR_OFFSET subtracted, so an offset of 30
                // leaves it unchanged.
                chars[index] = source[index] + offset
                chars[index] = chars[index] - CHAR_OFFSET
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // This rotates left: with length 5 and rotation 2, abcde becomes cdeab. A rotation
                // above length would make arraycopy throw.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            return String(chars)
        }
    }
}
