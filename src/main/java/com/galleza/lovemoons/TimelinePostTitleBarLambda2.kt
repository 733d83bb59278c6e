/*
 * Shows a toast when an Exception is passed in, with text built by decode from
 * StringCipher.decrypt output keyed by key. The exception itself is never read. The counter and
 * altCounter fields are shared across init, decode and invoke and are stepped modulo 128. The
 * parity of each step picks between branches.
 */
package com.galleza.lovemoons

import o.ToastUtils
import o.StringCipher
internal object TimelinePostTitleBarLambda2 : ((Exception) -> Unit) {
    private var counter = 1
    private var key = 0L
    private var altCounter = 0
    init {
        initKey()
        // Starting from counter 1, step is 66, so altCounter becomes 66 and the even result skips
        // the throw.
        val step = counter + 65
        altCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }
    private fun initKey() {
        key = 4704893851460898817L
    }
    // Decodes an encrypted literal; the counter parity selects the decoding branch.
    @JvmStatic
    private fun decode(bytes: CharArray): String {
        val step = counter + 117
        altCounter = step % 128
        var i: Int
        var cs = StringCipher.decrypt(key, bytes)
        i = 4
        // An odd entry step starts the loop at 5 and leaves index 4 unchanged.
        if (step % 2 != 0) i = 5
        while (i < cs.size) {
            val loopStep = altCounter + 119
            counter = loopStep % 128
            if (loopStep % 2 != 0) {
                // This uses the same mixing as the odd branch: xor with cs[i % 4] and with (i - 4)
                // * key.
                cs[i] = ((cs[i].code xor cs[i % 4].code).toLong() xor ((i - 4) * key)).toInt().toChar()
                i++
            } else {
                val j = i + 5
                // This branch instead mixes with the char five places ahead and then jumps 101
                // positions, so it rewrites only scattered chars.
                cs[i] = ((cs[i].code xor cs[j].code).toLong() xor (j.toLong() or key)).toInt().toChar()
                i += 101
            }
        }
        // Indices 0 to 3 are excluded from the result.
        return (String(cs, 4, cs.size - 4))
    }
    override fun invoke(exception: Exception) {
        val bridgeStep = altCounter + 109
        counter = bridgeStep % 128
        val step = altCounter + 59
        counter = step % 128
        if (step % 2 == 0) {
            ToastUtils.show(decode(charArrayOf()).intern())
            throw ArithmeticException("/ by zero")
        } else {
            ToastUtils.show(decode(charArrayOf()).intern())
        }
        if (bridgeStep % 2 == 0) {
            throw NullPointerException()
        }
    }
}
