package com.galleza.lovemoons

import o.ApiResponse
import o.CharDecoder
import o.ToastUtils

class TimelinePostActivityOnLongClickCommentResult internal constructor(
        private val ref: TimelinePostActivityOnLongClickComment
) : Function1<ApiResponse<*>, Unit> {

    override fun invoke(response: ApiResponse<*>) {
        if (response.code == 1103) {
            ref.activity.removeComment(ref.data)
            ref.activity.setCommentsChanged(true)
        }
        postMessage(response)
    }

    // Shows the server message, or a default text when it is missing or blank.
    private fun postMessage(response: ApiResponse<*>) {
        ToastUtils.show(response.message?.takeIf { it.isNotBlank() } ?: decodeMessage(charArrayOf()))
    }

    private val keyLong: Long

    init {
        keyLong = 8833500156115964773L
    }

    // Decodes an encoded string constant; the first four chars serve as the key block.
    private fun decodeMessage(params: CharArray): String {
        val keyLong = this.keyLong

        val result = CharDecoder.decode(keyLong, params)
        for (i in 4..result.lastIndex) {
            val j = (i % 4)
            val m = result[j].toInt()
            val n = (i - 4) * keyLong
            result[i] = ((result[i].toInt().toLong() xor m.toLong() xor n).toInt()).toChar()
        }
        return String(result, 4, result.size - 4)
    }
}
