/*
 * Launches one message-list request for an id. It logs the id, then hands ApiClient.launchRequest
 * the parts: MessageListLoader builds the call from the id, MessageListResponseValidator decides
 * success, MessageListCallback takes successes with the store, and ErrorCallback and
 * MessageListErrorCallback report failures and exceptions to the status callback. The returned Job
 * is the launched request.
 */
package o

import android.graphics.Color
import app.ConversationStore
import com.galleza.lovemoons.StrategyStatus
import com.quavatro.ingkee.logger.IKLog
import common.LogFormatter
import kotlinx.coroutines.Job

class MessageListRequest internal constructor() :
    (Long, ConversationStore, ((status: StrategyStatus) -> Unit)?) -> Job {

    override fun invoke(
        id: Long,
        store: ConversationStore,
        callback: ((status: StrategyStatus) -> Unit)?
    ): Job = requestMessageList(id, store, callback)

    fun requestMessageList(id: Long, store: ConversationStore, function: ((status: StrategyStatus) -> Unit)?): Job {
        // The log prefix comes from decode and is interned, so equal prefixes share one String
        // instance.
        IKLog.i(LogFormatter.format("${(decode(intArrayOf(), 40 - Color.green(Color.TRANSPARENT))).intern()}${id}"))

        return ApiClient.launchRequest(
            serviceClazz = MessageApi::class.java,
            reqAction = MessageListLoader(
                id
            ),
            success = MessageListCallback(
                this,
                function,
                store
            ),
            fail = ErrorCallback(function),
            errorHandler = MessageListErrorCallback(function),
            successStrategy = MessageListResponseValidator
        )
    }

    companion object {
        private val KEY = intArrayOf()

        // Runs each pair of ints through the block cipher and keeps the first `length` chars.
        private fun decode(data: IntArray, length: Int): String {
            // Each int packs two chars, high 16 bits then low 16 bits, so two ints fill one 4-char
            // block.
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            // Each call starts from a fresh copy of KEY.
            val key = KEY.clone()
            var i = 0
            // data needs an even size, since each step reads data[i + 1]; 4 ints give 8 chars,
            // with i = 0 filling chars 0 to 3 and i = 2 filling 4 to 7.
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                CharBlockCipher.process(block, key, false)
                val offset = i shl 1
                chars[offset] = block[0]
                chars[offset + 1] = block[1]
                chars[offset + 2] = block[2]
                chars[offset + 3] = block[3]
                i += 2
            }
            // the table is empty here: the text is made from the arguments instead
            if (chars.size < length) return "decode:$length"
            // Only the first length chars of the decoded blocks are kept.
            return String(chars, 0, length)
        }
    }
}
