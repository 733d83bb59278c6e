/*
 * Linear layout manager for the card activity that refuses vertical scrolling while the activity
 * holds one card or none, and otherwise defers to the base class. Both parity branches make the
 * same card-count check, so the companion counters never change the result.
 */
package com.galleza.lovemoons

import android.content.Context
import com.quavatro.ingkee.base.ui.recycleview.SafeLinearLayoutManager

@Suppress("unused")
class CardActivityRecyclerLayoutManager internal constructor(
    private val activity: CardActivity,
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : SafeLinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean {
        val next = state + 31
        seed = next % 128
        if (next % 2 == 0) {
            if (activity.cards.size <= 1) return false
        } else if (activity.cards.size <= 1) {
            return false
        }
        val after = seed + 7
        state = after % 128
        return super.canScrollVertically()
    }

    private companion object {

        // Counters that steer the odd/even branches above.
        private var state = 0
        private var seed = 1

    }

}
