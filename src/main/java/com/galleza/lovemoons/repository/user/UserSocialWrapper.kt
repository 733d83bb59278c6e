/*
 * Pairs one UserSocialEntity with the code and message passed to EntityWrapper; the code defaults
 * to 0.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserSocialEntity

class UserSocialWrapper(
        code: Int = 0,
        message: String = "",
        val social: UserSocialEntity
) : EntityWrapper(code, message)
