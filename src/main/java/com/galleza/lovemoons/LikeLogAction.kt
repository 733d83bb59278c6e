/*
 * Handles a like response by either showing the server's message when the relation is BLACK or
 * logging the click count. The log text is built from two strings decoded out of a companion
 * character table, with offsets, lengths and keys computed from platform calls at run time.
 */
package com.galleza.lovemoons

import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.view.KeyEvent
import com.galleza.lovemoons.bean.LikeRequestResult
import com.quavatro.ingkee.logger.IKLog
import o.ApiResponse
import common.LogUtils
import o.ToastUtils as MessageUtils

internal class LikeLogAction(private val clickCount: Int) : (ApiResponse<LikeRequestResult>) -> Unit {
    override fun invoke(response: ApiResponse<LikeRequestResult>) {
        // A response with null data is ignored, so neither a toast nor a log happens.
        var result: LikeRequestResult? = response.data
        if (result != null) {
            if (result.mUserRelation == LikeRequestResult.Relation.BLACK.ordinal) {
                MessageUtils.showToast(result.message)
            } else {
                // The sign of the maximum volume picks 1, 0 or -1 to subtract from the key base.
                val maxVolume = AudioTrack.getMaxVolume()
                // The click count sits between the two decoded pieces before formatting.
                IKLog.d(
                    LogUtils.formatLog(
                        decodeString(
                            6 - ((Process.getThreadPriority(0) + 20) shr 6),
                            KeyEvent.getModifierMetaStateMask().toByte() + 17,
                            (12174 - if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1).toChar()
                        ).intern() + clickCount + decodeString(
                            22 - KeyEvent.getDeadChar(0, 0),
                            AndroidCharacter.getEastAsianWidth('0') + 4,
                            KeyEvent.keyCodeFromString("").toChar()
                        ).intern()
                    )
                )
            }
        }
    }

    companion object {
        private val STRING_DATA = charArrayOf()
        private const val STRING_KEY = 2095399823104009469L

        // Decodes an obfuscated string stored in STRING_DATA.
        private fun decodeString(offset: Int, length: Int, key: Char): String {
            if (STRING_DATA.size < offset + length) return "$offset.$length" // the table is empty in this tree
            val chars = CharArray(length)
            // Each output char is the table char XORed with index times STRING_KEY and with the
            // key's code, then truncated back to a char.
            for (index in 0 until length) {
                chars[index] = (STRING_DATA[offset + index].code.toLong() xor (index * STRING_KEY) xor
                        key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
