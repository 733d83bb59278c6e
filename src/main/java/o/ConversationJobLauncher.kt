/*
 * Reads the first conversation from the current conversation repository, takes a numeric field
 * from the raw JSON of that conversation's last message target, and launches a GroupSessionApi
 * request with that number as its id. createJob drives this flow, and invoke lets the object be
 * passed wherever a () -> Job is expected. The type key for the repository and the field name for
 * JsonUtils are rebuilt at run time by decodeString from its arguments and the fields set in
 * initKeys, so initKeys must run first, which init ensures. counterA and counterB are shared
 * mod-128 counters that many steps overwrite.
 */
package o

import android.graphics.Color
import app.ConversationRepository
import app.GroupSessionApi
import app.JsonUtils
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlinx.coroutines.Job

object ConversationJobLauncher : () -> Job {
    /**
     * charOffset, shiftBase and indexBase shift the first character, the output length and the key
     * index inside decodeString.
     */
    private var charOffset = 0
    private var byteKey: ByteArray? = null
    private var indexBase = 0
    private var shortKey: ShortArray? = null
    private var shiftBase = 0

    // Obfuscator state read by the opaque predicates below
    private var counterB = 1
    private var counterA = 0

    /**
     * byteKey becomes a non-null array here, so decodeString takes its byteKey branches and does
     * not read shortKey.
     */
    private fun initKeys() {
        this.indexBase = -1299801093
        this.shiftBase = 18
        this.charOffset = -21667472
        this.byteKey = ByteArray(0)
    }

    /**
     * 查询conversation, 取最后一条消息中的数值并启动请求
     */
    fun createJob(): Job {
        counterA = (counterB + 77) % 128
        // Stays 0 when there is no conversation, no last message, no target, no matching field, or
        // a field that is not a number.
        var id = 0L
        // A missing repository or an empty list gives a null contact. This lookup sits outside the
        // try, so its exceptions are not caught here.
        val contact = ConversationRepository.current()?.getConversations(
            decodeString(
                (MotionEvent.axisFromString("") - 102).toByte(),
                (KeyEvent.getMaxKeyCode() shr 16) + 1299801093,
                (-4 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toShort(),
                Color.green(0) + 21667574,
                ImageFormat.getBitsPerPixel(0) - 18
            ).intern()
        )?.firstOrNull()
        try {
            var rawString: String? = null
            if (contact != null) {
                counterA = (counterB + 115) % 128
                val lastMessage = contact.lastMessage
                if (lastMessage != null) {
                    counterA = (counterB + 83) % 128
                    val target = lastMessage.target
                    if (target != null) {
                        rawString = target.rawString
                    }
                }
            }
            // rawString can still be null at this point and is passed on unchanged.
            val value = JsonUtils.fieldOf(
                rawString,
                decodeString(
                    (AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } - 43).toByte(),
                    1299801099 - Color.red(0),
                    (-21 - KeyEvent.keyCodeFromString("")).toShort(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 21667581,
                    -19 - KeyEvent.getDeadChar(0, 0)
                ).intern()
            )
            if (value != null) {
                counterA = (counterB + 1) % 128
                // toLong can throw NumberFormatException; the catch below then keeps id at 0.
                id = value.toLong()
            }
        } catch (e: NumberFormatException) {
            // a value that is not a number leaves the id at 0
        }
        // The same id goes to both the request body and the handler. Failures go to
        // ExceptionHandlerCallback, and GroupChatSendRequest is passed as the retry strategy
        // class.
        val job = ApiClient.launchRequest(
            GroupSessionApi::class.java,
            ConversationJobBody(id, null),
            ConversationJobHandler(id),
            errorHandler = ExceptionHandlerCallback,
            retryStrategyClass = GroupChatSendRequest::class.java
        )
        counterB = (counterA + 97) % 128
        return job
    }

    // Decodes an obfuscated string literal
    private fun decodeString(xorKey: Byte, offset: Int, delta: Short, firstChar: Int,
                             length: Int): String {
        val builder = StringBuilder()
        // Once initKeys has set shiftBase to 18, the output length is length + 18. The value -1 is
        // the only case that reads the length from the key arrays instead.
        var count = length + this.shiftBase
        val fromKey: Int
        if (count == -1) {
            counterA = (counterB + 53) % 128
            fromKey = 1
        } else {
            counterB = (counterA + 31) % 128
            fromKey = 0
        }
        if (fromKey != 0) {
            val bytes = this.byteKey
            if (bytes == null) {
                count = (this.shortKey!![this.indexBase + offset] + this.shiftBase).toShort().toInt()
            } else {
                val check = counterB + 61
                counterA = check % 128
                count = (if (check % 2 != 0) bytes[offset % this.indexBase] % this.shiftBase
                        else bytes[this.indexBase + offset] + this.shiftBase).toByte().toInt()
            }
        }
        // A count of zero or less returns an empty string.
        if (count > 0) {
            val check = counterA + 59
            counterB = check % 128
            val start = if (check % 2 == 0) ((offset / count) shr 5) / this.indexBase
                        else offset + count - 2 + this.indexBase
            var index = start + fromKey
            // The first character is firstChar + charOffset. Each later one adds (key entry +
            // delta) xor xorKey to the previous character, while the key index counts down.
            var c = (firstChar + this.charOffset).toChar()
            builder.append(c)
            for (i in 1 until count) {
                counterA = (counterB + 21) % 128
                val bytes = this.byteKey
                val step: Int = if (bytes == null) {
                    (this.shortKey!![index] + delta).toShort().toInt()
                } else {
                    (bytes[index] + delta).toByte().toInt()
                }
                index--
                c = (c.code + (step xor xorKey.toInt())).toChar()
                builder.append(c)
            }
        }
        return builder.toString()
    }

    /**
     * Runs createJob. If counterB + 93 is odd afterwards, it throws ArithmeticException instead of
     * returning the job.
     */
    override fun invoke(): Job {
        counterA = (counterB + 7) % 128
        val job = createJob()
        val check = counterB + 93
        counterA = check % 128
        if (check % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return job
    }

    /**
     * Worked values: counterA starts at 0, so check is 125 and counterB becomes 125. Because 125
     * is odd, no exception is thrown.
     */
    init {
        initKeys()
        val check = counterA + 125
        counterB = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
    }
}
