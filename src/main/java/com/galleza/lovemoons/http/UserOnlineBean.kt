/*
 * Maps a JSON payload with an integer "online" field into an immutable value kept by ProguardKeep.
 * The raw number is interpreted by isOnline, while equals and hashCode compare and return only
 * that number. toString wraps the number between two strings produced by decrypt. Every method
 * also updates seqA and seqB, which live in the companion object and are shared by all instances.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class UserOnlineBean constructor(
        @SerializedName("online")
        val online: Int
) : ProguardKeep {

    fun isOnline(): Boolean {
        seqA = (seqB + 13) % 128
        // Only the value 1 means online, so 0, 2 or -1 all give false.
        if (online != 1) {
            return false
        }
        seqA = (seqB + 1) % 128
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is UserOnlineBean) {
            seqB = (seqA + 37) % 128
            if (online == other.online) {
                return true
            }
        }
        seqB = (seqA + 57) % 128
        return false
    }

    /**
     * The hash is the online value itself, so a bean with online 1 hashes to 1.
     */
    override fun hashCode(): Int {
        val i = seqA + 19
        seqB = i % 128
        val value = online
        if (i % 2 != 0) {
            0 / 0
        }
        return value
    }

    override fun toString(): String {
        val string = decrypt(charArrayOf()).intern() + online + decrypt(charArrayOf()).intern()
        seqB = (seqA + 71) % 128
        return string
    }

    companion object {
        private var key = -3370738313747894102
        // Sequence counters of the string obfuscation
        private var seqA = 1
        private var seqB = 0

        // Decodes an obfuscated string constant; the first char is the key
        private fun decrypt(charArray: CharArray): String {
            // The first char is the key, which is why the result has one char fewer than the
            // input.
            val c = charArray[0]
            val decryptArray = CharArray(charArray.size - 1)
            var index = 1
            // The loop writes only seqB, so seqA + 91 has the same parity on every pass and the
            // same branch runs each time.
            while (index < charArray.size) {
                val i = seqA + 91
                seqB = i % 128
                if (i % 2 == 0) {
                    // The even branch maps input index to output index - 1, XORing with c times
                    // the index and with key, so index 2 uses c.code * 2.
                    decryptArray[index - 1] = (charArray[index].code.toLong().xor((c.code * index).toLong()).xor(key)).toInt().toChar()
                    index++
                } else {
                    decryptArray[index] = (charArray[index].code.toLong().xor((c.code + index).toLong()).or(key)).toInt().toChar()
                    index += 17
                }
            }
            val i = seqA + 77
            seqB = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            // The output holds the decoded chars without the leading key char.
            return String(decryptArray)
        }

    }
}
