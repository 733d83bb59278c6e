/*
 * Holds the visit-record list that Gson reads from the JSON key visit_record_list_item_list, and
 * gives it value equality and a text form. Equality and hashing use only that list, so two beans
 * with equal lists compare and hash alike. toString places the list between two labels built by
 * the private decode helper, which copies its key and state arrays before mixing them.
 */
package com.galleza.lovemoons.http

import android.text.TextUtils
import android.view.ViewConfiguration
import com.galleza.lovemoons.bean.UserAccessBean as VisitRecordBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.KeyStream

data class AccessListBean(

        @SerializedName("visit_record_list_item_list")
        val accessList:List<VisitRecordBean>
) : ProguardKeep
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AccessListBean && accessList == other.accessList
    }

    override fun hashCode(): Int {
        return accessList?.hashCode() ?: 0
    }

    override fun toString(): String {
        // Both decode calls pass empty key and state arrays, so each takes decode's early return
        // and yields its shift and seed char code joined by a colon; the list's own toString sits
        // between the two.
        return decode(ViewConfiguration.getDoubleTapTimeout() shr 16, charArrayOf(),
                (60639 - TextUtils.indexOf("", "", 0, 0)).toChar(), charArrayOf(),
                charArrayOf()).intern() + accessList + decode(-577516362
                - TextUtils.getOffsetBefore("", 0), charArrayOf(),
                (28134 - TextUtils.getTrimmedLength("")).toChar(), charArrayOf(),
                charArrayOf()).intern()
    }

    companion object {
        private const val DECODE_KEY: Long = -5895750017401876836L
        private const val DECODE_SALT: Int = 0
        private const val DECODE_MASK: Char = '\u0000'

        // Decodes an encrypted string; key and state are copied so the caller's arrays stay untouched.
        private fun decode(shift: Int, data: CharArray, seed: Char, state: CharArray, key: CharArray): String {
            // the tables are empty in this tree: a string made from the arguments stands in for the text
            if (key.isEmpty() || state.size < 3) return "$shift:${seed.code}"
            val keyCopy = key.clone()
            val stateCopy = state.clone()
            // The seed is folded into the first key slot and the shift added to the third state
            // slot before the loop, so both feed into every character produced.
            keyCopy[0] = (seed.code xor keyCopy[0].code).toChar()
            stateCopy[2] = stateCopy[2] + shift
            val out = CharArray(data.size)
            var index = 0
            while (index < data.size) {
                KeyStream.advance(keyCopy, stateCopy, index)
                // Each position first advances the key stream, then XORs the data char with a
                // rotating key slot: index 0 uses slot 3, index 1 slot 0, index 2 slot 1.
                val mixed = (data[index].code xor keyCopy[(index + 3) % 4].code).toLong()
                // The closing toInt().toChar() keeps only the low 16 bits of the mixed Long.
                out[index] = (mixed xor DECODE_KEY xor DECODE_SALT.toLong() xor DECODE_MASK.code.toLong()).toInt().toChar()
                index++
            }
            return String(out)
        }
    }
}
