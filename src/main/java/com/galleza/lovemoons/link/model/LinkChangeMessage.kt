/*
 * Holds a link update made of a version number and the list of linked users, which Gson fills from
 * the "link_users" key. Equality and hashing use only these two fields. The type name given to the
 * parent class and the text pieces of toString come from the companion's private decoder, which
 * turns character pairs back into text using four fixed keys.
 */
package com.galleza.lovemoons.link.model

import com.galleza.lovemoons.link.service.Link
import com.google.gson.annotations.SerializedName
import o.NestedScrollView

data class LinkChangeMessage(
    val version: Long = 0,
    @SerializedName("link_users")
    val users: List<Link> = listOf()
) : LinkMessage(decode(charArrayOf()).intern()) {

    override fun check(): Boolean {
        return true
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is LinkChangeMessage -> false
            else -> version == other.version && users == other.users
        }
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        // The standard 31-based combination, for example version 2 with a users hash of 5 gives 31
        // * 2 + 5 = 67.
        result = 31 * result + (users?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return decode(charArrayOf()).intern() + version + decode(charArrayOf()).intern() + users +
                decode(charArrayOf()).intern()
    }

    companion object {
        /**
         * These four keys go to NestedScrollView.getNum together with every character pair.
         */
        private val firstKey = '\u5973'
        private val secondKey = '\u7e37'
        private val thirdKey = '\uf181'
        private val fourthKey = '\uc172'

        // Deciphers the characters two at a time; the first decoded character holds the length.
        private fun decode(encoded: CharArray): String {
            val decoded = CharArray(encoded.size)
            val pair = CharArray(2)
            var index = 0
            while (index < encoded.size) {
                pair[0] = encoded[index]
                pair[1] = encoded[index + 1]
                // getNum changes pair in place, so the values copied back on the next lines are
                // the decoded ones.
                NestedScrollView.getNum(pair, firstKey, secondKey, thirdKey, fourthKey)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // For example, if the first decoded character has code 3, the result is decoded[1]
            // through decoded[3], and any characters after them are dropped.
            return String(decoded, 1, decoded[0].code)
        }
    }
}
