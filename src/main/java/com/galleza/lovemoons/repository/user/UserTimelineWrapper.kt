/*
 * Carries a timeline list, empty by default, plus a private ErrorState whose EMPTY and NET_ERROR
 * values the two flags below test; state and error go to EntityWrapper, and isNetData stays
 * mutable.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserTimelineEntity
import com.galleza.lovemoons.repository.user.UserTimelineRepository.ErrorState

class UserTimelineWrapper(
    val timelines: List<UserTimelineEntity> = emptyList(),
    private val errorState: ErrorState = ErrorState.NORMAL,
    state: Int = 0,
    error: String = "",
    var isNetData: Boolean = false
) : EntityWrapper(state, error) {
    val isEmpty: Boolean
        get() = errorState === ErrorState.EMPTY

    val isNetError: Boolean
        get() = errorState === ErrorState.NET_ERROR
}
