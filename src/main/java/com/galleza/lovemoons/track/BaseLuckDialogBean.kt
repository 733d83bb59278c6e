/*
 * Base for luck-dialog tracking beans that join user ids into peer_uid and pass themselves to
 * Trackers on send. The separator bind uses comes from decode, which unpacks chars from ints and
 * runs them through BlockCipher with the shared keys.
 */
package com.galleza.lovemoons.track

import android.view.ViewConfiguration
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.mechanism.track.Trackers
import o.BlockCipher

abstract class BaseLuckDialogBean : ProguardKeep {
    var peer_uid: String = ""

    /**
     * Overwrites peer_uid on each call; an empty list leaves it empty.
     */
    fun bind(userIds: List<Int>) {
        peer_uid =
                userIds.joinToString(decode(intArrayOf(), ((ViewConfiguration.getTouchSlop() shr 8) + 1)).intern())
    }

    fun send() {
        Trackers.sendTrackData(this)
    }

    companion object {
        private val keys = intArrayOf()

        // Each pair of ints holds one four-char block that is deciphered in place.
        private fun decode(data: IntArray, length: Int): String {
            if (data.isEmpty()) return String(CharArray(length))
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            // Cloned so that any change process makes to the key stays out of the shared keys.
            val key = keys.clone()
            var i = 0
            while (i < data.size) {
                // The high 16 bits give the first char, the low 16 bits the second.
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                BlockCipher.process(block, key, false)
                val j = i shl 1
                out[j] = block[0]
                out[j + 1] = block[1]
                out[j + 2] = block[2]
                out[j + 3] = block[3]
                i += 2
            }
            // The output holds two chars per int, and only the first length of them are returned.
            return String(out, 0, length)
        }
    }
}
