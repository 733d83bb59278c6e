/*
 * Carries the target user id for a video match call. Gson writes it under the name "target_uid".
 * toString surrounds the id with two strings read from a char table. The offset, length and mask
 * for each string come from Android platform calls.
 */
package com.galleza.lovemoons.link.model

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class DoVideoMatchCallParam(
    @SerializedName("target_uid") val targetUid: Int
) : ProguardKeep {
    override fun toString(): String {
        // Color.red(0) is 0, so the first string is 32 chars long and uses the zero char as its
        // mask.
        return "${(decode(KeyEvent.getModifierMetaStateMask().toByte() + 1, Color.red(0) + 32, Color.red(0).toChar()) as java.lang.String).intern()}$targetUid${(decode(Gravity.getAbsoluteGravity(0, 0) + 32, (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1, (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()) as java.lang.String).intern()}"
    }
    private companion object {
        private const val key: Long = 3607117154814300501L
        private val cipherTable: CharArray = charArrayOf()
        // Reads a slice of the cipher table, xor-ing each char with its position times the key and the mask.
        private fun decode(offset: Int, length: Int, mask: Char): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                // index times key is a Long, and only its low 16 bits survive the cast to Char. At
                // index 0 that product is 0, so only the mask changes the char. offset plus length
                // must stay within the table.
                chars[index] = (cipherTable[offset + index].code.toLong() xor (index * key) xor mask.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
