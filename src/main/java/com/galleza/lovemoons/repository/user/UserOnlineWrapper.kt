/*
 * Holds a UserOnlineEntity and passes state and error to EntityWrapper; a caller that omits state
 * gets 0.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserOnlineEntity

open class UserOnlineWrapper(
    state: Int = 0,
    error: String = "",
    val online: UserOnlineEntity
) : EntityWrapper(state, error)
