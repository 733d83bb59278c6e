/*
 * Holds a UserRelationEntity and passes state and error to EntityWrapper; this class is final, so
 * nothing can extend it.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserRelationEntity

class UserRelationWrapper(
    state: Int = 0,
    error: String = "",
    val relation: UserRelationEntity
) : EntityWrapper(state, error)
