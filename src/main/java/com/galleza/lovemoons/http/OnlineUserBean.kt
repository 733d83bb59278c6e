/*
 * Holds one Gson-mapped entry that pairs a user model with an integer greet flag, read from the
 * JSON keys "user" and "is_greet". Equality and hashing use both fields, and toString joins them
 * with text built by the companion's decode routine.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

data class OnlineUserBean(
        @SerializedName("user")
        val user: UserModel,
        @SerializedName("is_greet")
        val isGreet: Int
) : ProguardKeep {

    /**
     * True only when isGreet is exactly 1; any other value, such as 0, 2 or -1, reads as false.
     */
    val isGreeted: Boolean
        get() = isGreet == 1

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnlineUserBean) return false
        return user == other.user
                && isGreet == other.isGreet
    }

    override fun hashCode(): Int {
        // Hash is user hash times 31 plus isGreet, so user hash 2 with isGreet 1 gives 63; large
        // values wrap on overflow.
        var result = user.hashCode().times(31)
        result += isGreet
        return result
    }

    override fun toString(): String {
        return "${decode(charArrayOf()).intern()}$user${decode(charArrayOf()).intern()}$isGreet${decode(charArrayOf()).intern()}"
    }

    companion object {
        // Decodes an obfuscated string constant; the first char is the per-string key.
        private fun decode(cs: CharArray): String {
            val key = cs[0]
            val chars = CharArray(cs.size - 1)
            for (i in 1 until cs.size) {
                // Each char is XORed with its index times the key char, then with the Long
                // constant, and truncated back to a char.
                chars[i - 1] = ((cs[i].code xor (i * key.code)).toLong() xor decodeKey).toInt().toChar()
            }
            return String(chars)
        }

        private const val decodeKey = 6400837236140453882L
    }
}
