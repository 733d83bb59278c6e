/*
 * Carries a message id plus sender and receiver ids, which Gson maps to the msg_id, send_id and
 * receive_id keys. Equality compares all three fields and hashing combines them with multiplier
 * 31. toString joins them with separator text rebuilt by the companion's decodeChars.
 */
package o

import com.google.gson.annotations.SerializedName

public class MessageReceipt {
    @SerializedName("msg_id")
    private val msgId: Long

    @SerializedName("send_id")
    private val sendId: Int

    @SerializedName("receive_id")
    private val receiveId: Int

    constructor(
            msgId: Long,
            sendId: Int,
            receiveId: Int
    ) {
        this.msgId = msgId
        this.sendId = sendId
        this.receiveId = receiveId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageReceipt) return false
        return msgId == other.msgId && sendId == other.sendId && receiveId == other.receiveId
    }

    override fun hashCode(): Int {
        var result = msgId.hashCode()
        // For msgId 1, sendId 2, receiveId 3: 1, then 31 + 2 = 33, then 31 * 33 + 3 = 1026.
        result = 31 * result + sendId
        result = 31 * result + receiveId
        return result
    }

    override fun toString(): String {
        return (StringBuilder().append(decodeChars(charArrayOf()).intern()).append(msgId).append(decodeChars(charArrayOf()).intern()).append(sendId).append(decodeChars(charArrayOf()).intern()).append(receiveId).append(decodeChars(charArrayOf()).intern()).toString())
    }

    private companion object {
        private var key: Long = -2827852977366283275L

        // Decodes an obfuscated string constant; the first element is the per-string seed.
        private fun decodeChars(encoded: CharArray): String {
            // The first element is a seed, not output, so the result is one character shorter; an
            // empty array throws here.
            val first = encoded[0]
            val data = CharArray(encoded.size - 1)
            var offset = 1
            while (offset < encoded.size) {
                // XORs each code with offset times seed and with key; toInt().toChar() keeps only
                // the low 16 bits, so only the key's low 16 bits matter.
                data[offset - 1] = (encoded[offset].code.toLong() xor (offset * first.code).toLong() xor key).toInt().toChar()
                offset++
            }
            return String(data)
        }
    }
}
