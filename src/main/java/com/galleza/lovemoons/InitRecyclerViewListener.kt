/*
 * Turns a card click carrying a count and position into a card load, then hands the result to a
 * LikedItemObserver.
 */
package com.galleza.lovemoons

import common.DataRepository

internal class InitRecyclerViewListener(val activity: LikedListActivity) : Function2<Int, Int, Unit> {

    override fun invoke(count: Int, position: Int) {
        DataRepository.loadCard(position).observe(activity, LikedItemObserver(this, count))
    }
}
