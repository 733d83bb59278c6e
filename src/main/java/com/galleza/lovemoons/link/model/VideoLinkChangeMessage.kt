/*
 * VideoLinkChangeMessage is a Gson-mapped data class holding a version and the Link users under
 * link_users. Its LinkMessage type is produced by a companion decoder that passes char pairs
 * through CharCipher.decrypt with four fixed char keys. equals and hashCode are overridden and
 * both use only version and users, so equal messages share a hash. check always returns true.
 */
package com.galleza.lovemoons.link.model

import com.galleza.lovemoons.link.service.Link
import com.google.gson.annotations.SerializedName
import o.CharCipher
data class VideoLinkChangeMessage(
    val version: Long = 0,
    @SerializedName("link_users")
    val users: List<Link> = listOf()
) : LinkMessage(type = decode(charArrayOf()).intern()) {

    companion object {
        // Control-flow counters
        private var state = 0
        private var keyD = '\uD5A1'
        private var counter = 1
        private var keyC = '\uE08E'
        private var keyA = '\u9C12'
        private var keyB = '\u05E5'

        // Decodes an encrypted string two characters at a time; the first decoded char holds the length
        private fun decode(arr: CharArray): String {
            val cs = CharArray(arr.size)
            val pair = CharArray(2)
            var i = 0
            while (true) {
                if (i >= arr.size) {
                    // The first decrypted char is read as the payload length. It must not exceed
                    // arr.size - 1, or the String constructor throws.
                    val length = cs[0].toInt()
                    val s = String(cs, 1, length)
                    counter = (state + 85) % 128
                    counter.rem(2)
                    return s
                } else {
                    counter = (state + 69) % 128
                    counter.rem(2)
                    pair[0] = arr[i]
                    // Each step reads arr[i + 1], so arr must have even length.
                    pair[1] = arr[i + 1]
                    CharCipher.decrypt(pair, keyC, keyA, keyD, keyB)
                    cs[i] = pair[0]
                    cs[i + 1] = pair[1]
                    i += 2
                }
            }
        }
    }

    override fun check(): Boolean {
        state = (counter + 69) % 128
        state.rem(2)
        counter = (state + 25) % 128
        counter.rem(2)
        return true
    }

    override fun toString(): String {
        return (decode(charArrayOf()).intern() + version + decode(charArrayOf()).intern() + users + decode(charArrayOf()).intern()).also {
            state = (counter + 31) % 128
            state.rem(2)
        }
    }

    override fun hashCode(): Int {
        state = (counter + 27) % 128
        state.rem(2)

        var result = version.hashCode()
        // Combines the two fields with the multiplier 31. For example, version 2 and a users hash
        // of 5 give 2 * 31 + 5 = 67.
        result = result * 31 + (users?.hashCode() ?: 0)

        return result
    }

    override fun equals(other: Any?): Boolean {
        // The same instance is equal at once. Any other object must be a VideoLinkChangeMessage
        // with matching version and users.
        if (this !== other) {
            if (other !is VideoLinkChangeMessage) {
                return false
            }
            if (version != other.version) {
                return false
            }
            counter = (state + 11) % 128
            counter.rem(2)
            if (users != other.users) {
                return false
            }
        }
        state = (counter + 101) % 128
        state.rem(2)
        return true
    }
}
