/*
 * Attaches a required UserLevelEntity to the state and msg forwarded to EntityWrapper; the class
 * is open, so it can be subclassed.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserLevelEntity

open class UserLevelWrapper(
    state: Int = 0,
    msg: String = "",
    val level: UserLevelEntity
) : EntityWrapper(state, msg)
