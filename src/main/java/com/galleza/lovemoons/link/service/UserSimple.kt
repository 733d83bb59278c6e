/*
 * Holds a user's id, nick, portrait, gender, birth and description as a value type, and compares
 * and hashes all six fields together. toString joins the fields, each after a piece of text made
 * by one of two private decoders. The decoders turn int or char arrays into strings through
 * external cipher routines. They read only constant keys, so they can be called in any order.
 */
package com.galleza.lovemoons.link.service

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration

import com.quavatro.ingkee.base.utils.ProguardKeep

import o.StringCipher as PackedStringCipher
import o.PairCipher as PairStringCipher

data class UserSimple(val id: Int, val nick: String, val portrait: String, val gender: Int, val birth: String, val description: String = "") : ProguardKeep {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserSimple) {
            return false
        }
        // Every field takes part, so two users with the same id but a different description are
        // not equal; this matches the fields hashCode uses.
        return (
            (((((id == other.id) && (nick == other.nick)) && (portrait == other.portrait)) && (gender == other.gender)) && (birth == other.birth)) &&
                (description == other.description)
            )
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order, multiplying by 31 between steps, so equal
        // instances always produce equal hashes.
        return (((((((Integer.hashCode(id) * 31) + nick.hashCode()) * 31) + portrait.hashCode()) * 31) + Integer.hashCode(gender)) * 31 + birth.hashCode()) * 31 + description.hashCode()
    }

    override fun toString(): String {
        // Each number passed to decodePacked is how many decoded chars to keep; decodePacked cuts
        // its output buffer to that length.
        return decodePacked(intArrayOf(), Gravity.getAbsoluteGravity(0, 0) + 14).intern() + id +
            decodePacked(intArrayOf(), 7 - View.getDefaultSize(0, 0)).intern() + nick +
            decodePacked(intArrayOf(), (ViewConfiguration.getScrollBarSize() shr 8) + 11).intern() + portrait +
            decodePairs(charArrayOf()).intern() + gender +
            decodePacked(intArrayOf(), 8 - Gravity.getAbsoluteGravity(0, 0)).intern() + birth +
            decodePacked(intArrayOf(), 14 - TextUtils.getTrimmedLength("")).intern() + description +
            decodePairs(charArrayOf()).intern()
    }

    companion object {
        private val PACKED_KEY = intArrayOf()
        private const val PAIR_KEY_1 = '\u38b9'
        private const val PAIR_KEY_2 = '\u6251'
        private const val PAIR_KEY_3 = '\u7d22'
        private const val PAIR_KEY_4 = '\u4f27'

        // Each int holds two chars (high and low 16 bits); blocks of four chars are decoded in place.
        private fun decodePacked(packed: IntArray, length: Int): String {
            val block = CharArray(4)
            // Each int yields two chars, so for example four ints fill an eight-char buffer.
            val out = CharArray(packed.size shl 1)
            // Cloned on each call so that whatever the cipher does to the key array never touches
            // the shared companion field.
            val key = PACKED_KEY.clone()
            var index = 0
            while (index < packed.size) {
                block[0] = (packed[index] shr 16).toChar()
                block[1] = packed[index].toChar()
                // Two ints are read per step, so the packed array must have an even size.
                val next = index + 1
                block[2] = (packed[next] shr 16).toChar()
                block[3] = packed[next].toChar()
                PackedStringCipher.process(block, key, false)
                val offset = index shl 1
                out[offset] = block[0]
                out[offset + 1] = block[1]
                out[offset + 2] = block[2]
                out[offset + 3] = block[3]
                index += 2
            }
            // Only the first length chars are returned and the rest of the buffer is dropped.
            return String(out, 0, length)
        }

        // Decodes the input two chars at a time; the first decoded char is the length of the result.
        private fun decodePairs(input: CharArray): String {
            val out = CharArray(input.size)
            val pair = CharArray(2)
            var index = 0
            while (index < input.size) {
                pair[0] = input[index]
                val next = index + 1
                pair[1] = input[next]
                PairStringCipher.decode(pair, PAIR_KEY_1, PAIR_KEY_2, PAIR_KEY_3, PAIR_KEY_4)
                out[index] = pair[0]
                out[next] = pair[1]
                index += 2
            }
            // The result starts after the length char; for example, if out[0] decodes to 5, chars
            // 1 through 5 are returned.
            return String(out, 1, out[0].code)
        }
    }
}
