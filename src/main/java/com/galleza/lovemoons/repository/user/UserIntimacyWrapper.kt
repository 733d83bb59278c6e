/*
 * Adds a required UserIntimacyEntity, which has no default, to the state and msg passed to
 * EntityWrapper.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserIntimacyEntity

class UserIntimacyWrapper(
    state: Int = 0,
    msg: String = "",
    val intimacy: UserIntimacyEntity
) : EntityWrapper(state, msg)
