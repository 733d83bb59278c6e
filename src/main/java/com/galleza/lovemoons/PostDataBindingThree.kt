package com.galleza.lovemoons

import o.ApiResponse
import o.ToastUtils as ToastUtil

internal object PostDataBindingThree : Function1<ApiResponse<*>, Unit> {
    private val decodeKey = -8881374973257681261L

    override fun invoke(response: ApiResponse<*>) {
        ToastUtil.show(decode(charArrayOf()).intern())
    }

    // The first char is the seed; every following char is xored with its index times the seed and with the key.
    private fun decode(encoded: CharArray): String {
        val seed = encoded[0]
        val decoded = CharArray(encoded.size - 1)
        for (i in 1 until encoded.size) {
            decoded[i - 1] = ((encoded[i].code xor (i * seed.code)).toLong() xor decodeKey).toInt().toChar()
        }
        return String(decoded)
    }
}
