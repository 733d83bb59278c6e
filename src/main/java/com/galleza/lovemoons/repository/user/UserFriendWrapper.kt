/*
 * Pairs a list of UserFriendEntity with total and type values, and passes state and msg straight
 * to EntityWrapper.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserFriendEntity

class UserFriendWrapper(
    state: Int = 0,
    msg: String = "",
    val total: Int = 0,
    val type: Int = 0,
    val friends: List<UserFriendEntity> = emptyList()
) : EntityWrapper(state, msg)
