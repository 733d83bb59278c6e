/*
 * Holds a user's online flag and message as a data class, with hand-written equality, hashing and
 * text rendering. Each of equals, hashCode and toString writes flowShadow from flowCounter and
 * checks the parity of that sum before going on. Because these counters live in the companion,
 * every instance shares the same counter state. toString builds its text from pieces produced by
 * decode, which runs char pairs through NestedScrollView.getNum with four fixed key chars.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.NestedScrollView

data class OnlineStatus(
    val online: Int,
    val msg: String = ""
) : ProguardKeep {

    companion object {
        private val keyD: Char = '\ueff8'
        private val keyC: Char = '\u96b7'
        private val keyB: Char = '\u3085'

        // Branch-selection state; the throwing branches are never taken while flowCounter stays odd.
        private var flowCounter: Int = 1
        private var flowShadow: Int = 0
        private val keyA: Char = '\ub44d'

        // Decodes pairs of chars; the first decoded char holds the length of the result.
        private fun decode(cs: CharArray): String {
            flowCounter = (flowShadow + 85) % 128
            val decoded = CharArray(cs.size)
            val c = CharArray(2)
            flowShadow = (flowCounter + 31) % 128
            // Reads the input two chars at a time at i and i + 1, so the input length is expected
            // to be even.
            for (i in cs.indices step 2) {
                c[0] = cs[i]
                c[1] = cs[i + 1]
                NestedScrollView.getNum(c, keyA, keyC, keyD, keyB)
                decoded[i] = c[0]
                decoded[i + 1] = c[1]
            }
            // The first decoded char's code gives the result length. For example, a first char of
            // code 5 returns decoded chars 1 through 5.
            return String(decoded, 1, decoded[0].code)
        }
    }

    override fun equals(other: Any?): Boolean {
        flowShadow = (flowCounter + 99) % 128
        // With flowCounter 1, the sum 1 + 99 = 100 is even, so the throw is skipped.
        if ((flowCounter + 99) % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        if (this === other) {
            return true
        }
        if (other is OnlineStatus) {
            val status = other
            if (online == status.online) {
                flowShadow = (flowCounter + 3) % 128
                if ((flowCounter + 3) % 2 != 0) {
                    throw NullPointerException()
                } else if (msg == status.msg) {
                    return true
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        flowShadow = (flowCounter + 5) % 128
        if ((flowCounter + 5) % 2 != 0) {
            throw NullPointerException()
        }
        val msgValue: String? = msg
        val msgHash = if (msgValue == null) {
            flowShadow = (flowCounter + 21) % 128
            0
        } else {
            msgValue.hashCode()
        }
        // Combines the fields as online * 31 plus the msg hash. For example, online 2 with a msg
        // hash of h gives 62 + h.
        return online * 31 + msgHash
    }

    override fun toString(): String {
        val s = decode(charArrayOf()).intern() + online + decode(charArrayOf()).intern() + msg +
                decode(charArrayOf()).intern()
        flowShadow = (flowCounter + 109) % 128
        if ((flowCounter + 109) % 2 != 0) {
            throw NullPointerException()
        }
        return s
    }
}
