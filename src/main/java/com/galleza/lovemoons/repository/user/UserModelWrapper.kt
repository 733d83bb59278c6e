/*
 * Holds a UserModelEntity and passes the state and error values up to EntityWrapper; the class is
 * open to subclasses.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserModelEntity

open class UserModelWrapper(
    state: Int = 0,
    error: String = "",
    val user: UserModelEntity
) : EntityWrapper(state, error)
