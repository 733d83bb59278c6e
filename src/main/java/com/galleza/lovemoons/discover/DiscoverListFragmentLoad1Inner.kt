/*
 * Logs the adapter's item count and, only when the adapter is empty, shows the cached
 * recommendations through replaceList with false; the log prefix comes from the companion's pair
 * decoder.
 */
package com.galleza.lovemoons.discover

import com.quavatro.ingkee.logger.IKLog
import com.galleza.lovemoons.model.UserRecommendBean
import common.LogFormatter as LogFormat
import o.PairCipher
internal class DiscoverListFragmentLoad1Inner(
    private val fragment: DiscoverListFragment,
    private val cacheList: List<UserRecommendBean>
) {
    fun run() {
        IKLog.d(LogFormat.format(decode(charArrayOf()).intern() + fragment.adapter.itemCount))
        // Any items already in the adapter are kept; the cache only fills an empty list.
        if (fragment.adapter.itemCount <= 0) {
            fragment.replaceList(cacheList, false)
        }
    }

    companion object {
        private const val KEY_A = '\u13e5'
        private const val KEY_B = '\u3c0c'
        private const val KEY_C = '\u8a92'
        private const val KEY_D = '\u180b'

        // Decodes the chars pair by pair; the first decoded char holds the text length.
        private fun decode(chars: CharArray): String {
            val out = CharArray(chars.size)
            val pair = CharArray(2)
            var i = 0
            // Two chars are decoded together in the reused pair buffer and copied back to the same
            // two positions of out.
            while (i < chars.size) {
                pair[0] = chars[i]
                pair[1] = chars[i + 1]
                PairCipher.decode(pair, KEY_A, KEY_B, KEY_C, KEY_D)
                out[i] = pair[0]
                out[i + 1] = pair[1]
                i += 2
            }
            // For out[0] = 5 the result is out[1] through out[5].
            return String(out, 1, out[0].code)
        }
    }
}
