/*
 * Receives the result of an SVGA parse for the card adapter. It stores the parsed video on the
 * adapter, binds it to each view holder that was waiting for it, and then clears the waiting list.
 * A parse error leaves the adapter unchanged. The companion counters are shared by both callbacks.
 */
package com.galleza.lovemoons

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity as SvgaVideo

class CardVideoParseCallback internal constructor(
    private val owner: CardActivity.CardAdapter
) : SVGAParser.ParseCompletion {

    override fun onComplete(video: SvgaVideo) {
        owner.videoEntity = video
        val holders = owner.pendingHolders
        if (holders != null) {
            val next = seed + 1
            state = next % 128
            val iterator: Iterator<CardActivity.CardAdapter.CardViewHolder>
            // state only ever holds odd values and seed only even ones (first call: next 1, after
            // 40), so neither this throw nor the ones below are reached.
            if (next % 2 == 0) {
                iterator = holders.iterator()
                throw ArithmeticException("/ by zero")
            } else {
                iterator = holders.iterator()
            }
            while (iterator.hasNext()) {
                val holder = iterator.next()
                holder.bindVideo(owner.videoEntity!!)
            }
        }
        // The waiting list is cleared even when it was already null, so later holders are not
        // taken from a stale list.
        owner.pendingHolders = null
        val after = state + 39
        seed = after % 128
        if (after % 2 != 0) throw NullPointerException()
    }

    override fun onError() {
        val next = state + 15
        seed = next % 128
        if (next % 2 != 0) throw NullPointerException()
    }

    private companion object {

        // Counters that steer the odd/even branches above.
        private var state = 1

        private var seed = 0

    }

}
