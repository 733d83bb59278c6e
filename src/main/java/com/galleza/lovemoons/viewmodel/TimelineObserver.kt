/*
 * Takes timeline wrappers from a ValueListener and, in a GlobalScope coroutine, posts their
 * entries to the view model's timeline sorted newest first; null values are ignored.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.repository.user.UserTimelineWrapper
import common.ValueListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class TimelineObserver<T>(private val viewModel: UserInfoViewModel) : ValueListener<T> {

    override fun onValue(value: T) {
        if (value != null) {
            // The cast assumes every non-null value is a UserTimelineWrapper.
            onTimelineWrapper(value as UserTimelineWrapper)
        }
    }

    fun onTimelineWrapper(it: UserTimelineWrapper?) {
        if (it != null) {
            GlobalScope.launch {
                // Non-empty timelines are always published, network data even when empty
                if ((it.timelines != null && it.timelines!!.size != 0) || it.isNetData) {
                    // Sorting makes a new list, so the wrapper's own list stays in its order.
                    viewModel.timeline.postValue(it.timelines!!.sortedWith(NewestFirstComparator()))
                }
            }
        }
    }

}
