package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class VoiceCardRelationBean(
    val user: VoiceCardRelationUserBean,
    @SerializedName("card_like_num")
    val cardLikeNum: Int,
    /** One voice card of [user], opened from the liked list. */
    @SerializedName("card_id")
    val cardId: Int = 0
):ProguardKeep{
    override fun toString(): String {
        return decode(charArrayOf()).intern() + user + decode(charArrayOf()).intern() + cardLikeNum + decode(charArrayOf()).intern()
    }

    private companion object {
        private const val KEY = 86852855844230973L

        // Decodes an obfuscated string literal: the first char is the seed, the rest are XOR-encoded
        fun decode(data: CharArray): String {
            val seed = data[0]
            val result = CharArray(data.size - 1)
            for (i in 1 until data.size) {
                result[i - 1] = ((data[i].code xor (i * seed.code)).toLong() xor KEY).toInt().toChar()
            }
            return String(result)
        }
    }
}
