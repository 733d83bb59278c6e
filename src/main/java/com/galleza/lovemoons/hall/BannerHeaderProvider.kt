/*
 * Supplies the hall's banner header: each call builds a HomeBannerView from the fragment's
 * context, so the fragment must be attached. The view gets a type string decoded from packed ints,
 * a 350 by 80 aspect ratio and an empty data list. The decoder splits each int into two chars,
 * runs each group of four through BlockCipher and keeps a leading count of chars.
 */
package com.galleza.lovemoons.hall

import android.graphics.PointF
import com.galleza.lovemoons.view.HomeBannerView
import o.BlockCipher

class BannerHeaderProvider(val hall: HallFragment) : () -> Any {
    override fun invoke(): Any = createBannerView()

    fun createBannerView(): HomeBannerView = HomeBannerView(hall.requireContext()).apply {
        // PointF.length of the origin is 0, so the sign expression gives 0 and decode is asked for
        // 4 chars.
        val length = PointF.length(0.0f, 0.0f)
        setType(decode(intArrayOf(-1291881192, -1306649178),
                4 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).intern())
        ratio = 350f / 80f
        data = emptyList()
    }

    companion object {
        private val KEY = intArrayOf()

        // Each pair of ints carries four chars that are run through the block cipher
        private fun decode(data: IntArray, length: Int): String {
            if (KEY.isEmpty()) return data.joinToString(",") // the key table is empty: a name made from the arguments
            val block = CharArray(4)
            // Each int yields two chars, and the loop reads ints in pairs, so the input needs an
            // even count.
            val out = CharArray(data.size shl 1)
            val key = KEY.clone()
            var index = 0
            while (index < data.size) {
                block[0] = (data[index] shr 16).toChar()
                block[1] = data[index].toChar()
                block[2] = (data[index + 1] shr 16).toChar()
                block[3] = data[index + 1].toChar()
                BlockCipher.process(block, key, false)
                val offset = index shl 1
                out[offset] = block[0]
                out[offset + 1] = block[1]
                out[offset + 2] = block[2]
                out[offset + 3] = block[3]
                index += 2
            }
            return String(out, 0, length)
        }
    }
}
