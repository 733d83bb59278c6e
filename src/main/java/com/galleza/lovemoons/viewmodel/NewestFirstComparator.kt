/*
 * Orders UserTimelineEntity items by createTime, descending, so newer entries sort first; other
 * types throw ClassCastException.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.repository.entity.UserTimelineEntity

class NewestFirstComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (b as UserTimelineEntity).createTime,
            (a as UserTimelineEntity).createTime
        )
    }
}
