/*
 * Shows a toast for an ApiResponse, using text built by decode from the output of
 * StringCipher.decrypt keyed by key. The object keeps counter and altCounter as shared mutable
 * state. Init, decode and invoke each advance them modulo 128, and the parity of each step chooses
 * a branch. The init block runs initKey first, so key is set before any decode call. The response
 * argument is never read.
 */
package com.galleza.lovemoons

import o.ApiResponse
import o.ToastUtils
import o.StringCipher
internal object TimelinePostTitleBarLambda1 : ((ApiResponse<*>) -> Unit) {
    private var counter = 1
    private var key = 0L
    private var altCounter = 0
    init {
        initKey()
        // With counter at its starting value 1, step is 46, so altCounter becomes 46 and no
        // exception is thrown.
        val step = counter + 45
        altCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }
    private fun initKey() {
        key = 7615223058184860165L
    }
    // Decodes an encrypted literal; the counter parity selects the decoding branch.
    @JvmStatic
    private fun decode(bytes: CharArray): String {
            // The first four decrypted chars act only as mixing values for later positions and are
            // left out of the returned text.
            var cs = StringCipher.decrypt(key, bytes)
            val step = counter + 45
            altCounter = step % 128
            var i = 4
            while (i < cs.size) {
                val loopStep = altCounter + 49
                counter = loopStep % 128
                if (loopStep % 2 != 0) {
                    // Each char from index 4 on is xored with one of the first four chars, chosen
                    // by i % 4, and with (i - 4) * key cut to a char. For example, i = 5 uses
                    // cs[1] and key times 1.
                    cs[i] = ((cs[i].code xor cs[i % 4].code).toLong() xor ((i - 4) * key)).toInt().toChar()
                    i++
                    continue
                } else {
                    cs[i] = ((cs[i].code and cs[i shr 5].code).toLong() + ((i shl 2).toLong() or key)).toInt().toChar()
                }
                i += 79 + 31
            }
            return String(cs, 4, cs.size - 4)
    }
    override fun invoke(apiResponse: ApiResponse<*>) {
        val bridgeStep = altCounter + 97
        counter = bridgeStep % 128
        val step = counter + 43
        altCounter = step % 128
        if (step % 2 != 0) {
            // Both branches pass an empty array, so the text depends only on what
            // StringCipher.decrypt returns for key.
            ToastUtils.show(decode(charArrayOf()).intern())
            throw NullPointerException()
        } else {
            ToastUtils.show(decode(charArrayOf()).intern())
        }
        if (bridgeStep % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }
}
