/*
 * Wraps a timeline video content object, exposes its cover and URL, and bases equality and hashing
 * on that object alone; toString places the video between two strings built by the companion's
 * decode, which reads characters from a lookup table.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import android.widget.ExpandableListView
import com.galleza.lovemoons.bean.TimelineVideoContent
import com.quavatro.ingkee.base.utils.ProguardKeep

data class VideoData(
        val video: TimelineVideoContent
) : ProguardKeep {

    fun getCover(): String {
        return video.cover
    }

    fun getUrl(): String {
        return video.url
    }

    /**
     * Equality and hashCode both depend only on video, so instances with equal content match in
     * sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is VideoData -> video == other.video
            else -> false
        }
    }

    override fun hashCode(): Int {
        return video.hashCode()
    }

    companion object {
        // Lookup table of the encoded strings
        private val codeTable = charArrayOf()
        private val charShift = 252
        private val useBytes = true
        private val useChars = true

        /**
         * Decodes a string by looking up each index, read back to front,
         * in [codeTable] and subtracting [charShift].
         */
        private fun decode(bytes: ByteArray?, chars: CharArray?, indices: IntArray?, offset: Int): String {
            // Input is read back to front: for bytes [1, 2] and offset 127, out[0] is
            // codeTable[129] minus 252 and out[1] is codeTable[128] minus 252.
            if (useBytes) {
                val length = bytes!!.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    out[i] = (codeTable[bytes[length - 1 - i] + offset].code - charShift).toChar()
                }
                return String(out)
            }
            if (useChars) {
                val length = chars!!.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    out[i] = (codeTable[chars[length - 1 - i].code - offset].code - charShift).toChar()
                }
                return String(out)
            }
            val length = indices!!.size
            val out = CharArray(length)
            for (i in 0 until length) {
                out[i] = (codeTable[indices[length - 1 - i] - offset].code - charShift).toChar()
            }
            return String(out)
        }
    }

    override fun toString(): String {
        // Both offsets evaluate to 127: an empty string trims to length 0, and packed position 0
        // gives child -1.
        return decode(byteArrayOf(), null, null, 127 - TextUtils.getTrimmedLength("")).intern() + video +
                decode(byteArrayOf(), null, null, ExpandableListView.getPackedPositionChild(0L) + 128).intern()
    }
}
