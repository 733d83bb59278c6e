package com.galleza.lovemoons

import o.ApiResponse
import o.ToastUtils

class TimelinePostActivityOnLongClickCommentConfirm internal constructor(
        private val ref: TimelinePostActivityOnLongClickComment
) : Function1<ApiResponse<*>, Unit> {

    override fun invoke(response: ApiResponse<*>) {
        ref.activity.removeComment(ref.data)
        ref.activity.setCommentsChanged(true)
        ToastUtils.show(decodeText(charArrayOf()))
    }

    private val keyText: Long

    init {
        keyText = 7091349078902281925L
    }

    // Decodes an encoded string constant; the first char is the per-string key.
    private fun decodeText(params: CharArray): String {
        if (params.isEmpty()) return String(params) // the table is empty: a string made from the arguments
        var keyLong = this.keyText
        val m0 = params[0].toInt()
        val result = CharArray(params.size - 1)
        for (i in 1 until params.size) {
            val j = (i - 1)
            val m1 = i * m0
            result[j] = ((params[i].toInt() xor m1).toLong() xor keyLong).toInt().toChar()
        }

        return String(result)
    }

}
