/*
 * Holds one discovery item's show_uid and pos as a value type. Equality and hashing compare both
 * fields. The text form interleaves three decoded literal pieces with the two fields. Instances
 * are gathered in DiscoverItemShowTrack.infos.
 */
package com.galleza.lovemoons.discover.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.NestedScrollView

data class DiscoverItemData(val show_uid: String = "", val pos: String = "") : ProguardKeep {
    companion object {
        private val firstKey: Char = '\u4529'
        private val secondKey: Char = '\u91c7'
        private val thirdKey: Char = '\uc1f9'
        private val fourthKey: Char = '\uf044'

        // Decodes an obfuscated string literal two chars at a time; the first decoded char holds the length.
        private fun decode(cs: CharArray): String {
            // The output keeps the input's size because each decoded pair is written back at the
            // same indices.
            val cs1 = CharArray(cs.size)
            val cs2 = CharArray(2)
            var index = 0
            // Each pass reads index and index + 1, so the input must have an even length.
            while (index < cs.size) {
                cs2[0] = cs[index]
                cs2[1] = cs[index + 1]
                NestedScrollView.getNum(cs2, firstKey, secondKey, thirdKey, fourthKey)
                cs1[index] = cs2[0]
                cs1[index + 1] = cs2[1]
                index += 2
            }
            // The first decoded char gives the length, so the result is that many chars starting
            // just after it.
            return String(cs1, 1, cs1[0].toInt())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoverItemData) return false

        if (show_uid != other.show_uid) return false
        if (pos != other.pos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = show_uid.hashCode()
        // Combining with 31 gives equal hashes whenever both fields are equal, as equals requires.
        result = 31 * result + pos.hashCode()
        return result
    }

    override fun toString(): String {
        // intern() makes each decoded piece share one pooled String instance.
        return decode(charArrayOf()).intern() + "$show_uid" + decode(charArrayOf()).intern() + "$pos" + decode(
            charArrayOf()
        ).intern()
    }
}
