/*
 * Holds the message, sender and receiver ids under Gson names and builds a readable text form of
 * them. toString joins four decoded labels with the three values in field order. decode passes
 * each label through CharCipher, then reverses a second XOR layer that uses the first four
 * characters as a seed.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

import o.CharCipher
data class ApiV2MessageReadParam(
    @SerializedName("msg_id")
    val msgId: Long,
    @SerializedName("send_id")
    val sendId: Int,
    @SerializedName("receive_id")
    val receiveId: Int
) : ProguardKeep {
    @Override
    override fun toString(): String {
        val msgIdLabel = decode(
            charArrayOf()
        ).intern()
        val msgIdLabelText = msgIdLabel
        val msgIdValue = msgId
        val withMsgId = msgIdLabelText + msgIdValue
        val afterMsgId = withMsgId
        val sendIdLabel = decode(
            charArrayOf()
        ).intern()
        val withSendIdLabel = afterMsgId + sendIdLabel
        val beforeSendId = withSendIdLabel
        val sendIdValue = sendId
        val withSendId = beforeSendId + sendIdValue
        val afterSendId = withSendId
        val receiveIdLabel = decode(
            charArrayOf()
        ).intern()
        val withReceiveIdLabel = afterSendId + receiveIdLabel
        val beforeReceiveId = withReceiveIdLabel
        val receiveIdValue = receiveId
        val withReceiveId = beforeReceiveId + receiveIdValue
        val afterReceiveId = withReceiveId
        val suffix = decode(
            charArrayOf()
        ).intern()
        val acc = afterReceiveId + suffix
        return acc
    }

    companion object {
        // Decrypts an obfuscated string; the first four chars only serve as the XOR seed.
        private fun decode(chars: CharArray) = CharCipher.decrypt(key, chars).let { arr ->
            for (i in 4 until arr.size)
                // The positions below 4 never change, so the seed stays fixed. At i=6 the char is
                // XORed with arr[2] and with 2*key; the product may wrap in Long, and only its low
                // 16 bits reach the Char.
                arr[i] = (arr[i].code.toLong() xor (arr[i % 4].code).toLong() xor (i.toLong() - 4L) * (key)).toInt()
                    .toChar()
            // The four seed characters are dropped, so the text has four fewer characters than
            // arr.
            arr.concatToString(
                4,
                arr.size
            )
        }

        /**
         * The same key goes to CharCipher.decrypt and serves as the step multiplier.
         */
        private const val key: Long = 1713952718914340152L
    }
}
