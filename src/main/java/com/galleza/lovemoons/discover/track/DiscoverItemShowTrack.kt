/*
 * Describes the discovery page show event as an action-type log through the TrackEvent annotation,
 * carrying the shown items as a list of DiscoverItemData.
 */
package com.galleza.lovemoons.discover.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(
    type = LogType.Action, first = false, num = false, qualifications = "discovery_page_show"
)
class DiscoverItemShowTrack(
    val infos: List<DiscoverItemData> = ArrayList()
) : IDiscoverTracker {
    companion object {
        private const val key: Long = 3590660903446361026L

        // Decodes an obfuscated string literal; the first char is the per-position multiplier.
        private fun decode(cs: CharArray): String {
            val c: Char = cs[0]
            val cs1 = CharArray(cs.size - 1)
            for (i in 1 until cs.size) {
                // Each char is XORed with its position times the first char, then with key widened
                // to Long, and is cut back to 16 bits.
                cs1[i - 1] = ((cs[i].toInt() xor (i * c.toInt())).toLong() xor key).toInt().toChar()
            }
            val ret: String = String(cs1)
            return ret
        }
    }

}
