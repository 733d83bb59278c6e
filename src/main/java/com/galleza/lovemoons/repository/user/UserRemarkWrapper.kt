/*
 * Holds a UserRemarksEntity and passes state and error to EntityWrapper; the class is open to
 * subclasses.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserRemarksEntity

open class UserRemarkWrapper(
    state: Int = 0,
    error: String = "",
    val remark: UserRemarksEntity
) : EntityWrapper(state, error)
