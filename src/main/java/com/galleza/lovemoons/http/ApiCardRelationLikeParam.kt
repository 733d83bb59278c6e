/*
 * Carries the author uid, card id and like count for a card like, serialized by Gson under
 * snake_case keys, with cardLikeNum defaulting to 1. equals and hashCode use all three fields, and
 * toString interleaves them with labels from a private decode helper built on KeyStream.expand.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.KeyStream

data class ApiCardRelationLikeParam(
    @SerializedName("author_uid")
    val authorUid: Int,
    @SerializedName("card_id")
    val cardId: Int,
    @SerializedName("card_like_num")
    val cardLikeNum: Int = 1
) : ProguardKeep
{
    override fun equals(other: Any?): Boolean {
        // An identity match returns true at once; otherwise the type and each field must match in
        // turn.
        return if (this !== other) {
            if (other !is ApiCardRelationLikeParam) return false
            if (authorUid != other.authorUid) return false
            if (cardId != other.cardId) return false
            if (cardLikeNum != other.cardLikeNum) return false
            true
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // Fields are combined with multiplier 31, e.g. authorUid 1, cardId 2, cardLikeNum 1 gives
        // (31 + 2) * 31 + 1 = 1024; large values wrap around Int.
        return (authorUid * 31 + cardId) * 31 + cardLikeNum
    }

    override fun toString(): String {
        // Four decoded labels alternate with authorUid, cardId and cardLikeNum, in that order.
        return decode(charArrayOf()).intern() + authorUid + decode(charArrayOf()).intern() + cardId +
                decode(charArrayOf()).intern() + cardLikeNum + decode(charArrayOf()).intern()
    }

    companion object {
        private const val DECODE_KEY: Long = -2622435580769079294L

        // Decodes an encrypted string; the first four expanded chars only serve as key material.
        private fun decode(data: CharArray): String {
            val chars = KeyStream.expand(DECODE_KEY, data)
            var index = 4
            while (index < chars.size) {
                // Each char from index 4 on is XORed with key char index % 4 and with (index - 4)
                // * DECODE_KEY, so index 4 uses chars[0] and a zero multiple, index 5 uses
                // chars[1] and one DECODE_KEY.
                chars[index] = (chars[index].code.toLong() xor chars[index % 4].code.toLong()
                        xor (index - 4) * DECODE_KEY).toInt().toChar()
                index++
            }
            // The result skips the four key chars and keeps only the decoded text.
            return String(chars, 4, chars.size - 4)
        }
    }
}
