package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.common.plugin.model.BaseModel

/**
 *
 * 用户认证状态相应.
 */
class AuthResponse(val data: AuthStatus) : BaseModel()
