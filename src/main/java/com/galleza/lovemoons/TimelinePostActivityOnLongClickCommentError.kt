package com.galleza.lovemoons

import o.ToastUtils
import o.PairCipher as PairDecoder

object TimelinePostActivityOnLongClickCommentError : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        ToastUtils.show(decodeError(charArrayOf()))
    }

    private val keyA: Char
    private val keyB: Char
    private val keyC: Char
    private val keyD: Char

    init {
        val C: Char
        var D: Char

        keyA = 36521.toChar()
        keyB = 11299.toChar()
        C = 38727.toChar()
        keyC = C
        D = 7274.toChar()
        keyD = D
    }

    // Decodes an encoded string constant two chars at a time; the first char holds the length.
    private fun decodeError(params: CharArray): String {
        if (params.isEmpty()) return String(params) // the table is empty: a string made from the arguments
        var keyC = this.keyC
        var keyD = this.keyD
        var keyA = this.keyA
        var keyB = this.keyB
        val result = CharArray(params.size)
        var m = CharArray(2)
        var i = 0
        while (i < params.size) {
            m[0] = params[i]
            m[1] = params[i + 1]
            PairDecoder.decode(m, keyC, keyD, keyA, keyB)
            result[i] = m[0]
            result[i + 1] = m[1]
            i += 2
        }
        val l = result[0].toInt()
        return String(result, 1, l)
    }

}
