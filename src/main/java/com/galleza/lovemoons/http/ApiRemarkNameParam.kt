/*
 * Holds a user id, a peer user id, a name and a description as an immutable value. equals and
 * hashCode both use all four fields, so equal objects hash alike. toString joins the fields
 * between text pieces produced by the companion's decode from the shared key.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.StringCipher
data class ApiRemarkNameParam(
    val uid: Int,
    val peer_uid: Int,
    val name: String,
    val description: String
) : ProguardKeep {

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if (other is ApiRemarkNameParam) {
            if (uid == other.uid) {
                if (peer_uid == other.peer_uid) name == other.name && description == other.description else false
            } else false
        } else false
    }

    override fun hashCode(): Int {
        // Fields are mixed with the multiplier 31 in declaration order; name and description are
        // non-null Strings, so the 0 fallbacks are never taken.
        return (
            ((uid * 31 + peer_uid) * 31 + (name?.hashCode() ?: 0)) * 31 + (description?.hashCode() ?: 0 )
        ) }

    override fun toString(): String {
        return decode(charArrayOf()).intern() + uid + decode(charArrayOf()).intern() +
            peer_uid + decode(charArrayOf()).intern() + name + decode(charArrayOf()).intern() + description +
            decode(charArrayOf()).intern()
    }

    companion object {
        private var key = 4583826194682841907L

        // Decrypts an encrypted string; the first four chars of the decrypted buffer are the seed.
        private fun decode(cs: CharArray): String {
            val url = StringCipher.decrypt(key, cs)
            var i = 4
            while (i < url.size) {
                // From index 4 on, each char is XORed with one of the first four chars, cycling by
                // i % 4, and with (i - 4) times key, then cut back to a char; the first four are
                // dropped from the result.
                url[i] = (url[i].code.toLong() xor
                    url[i % 4].code.toLong() xor (i - 4) * key).toInt().toChar()
                i++
            }
            return String(url, 4, url.size - 4)
        }

    }
}
