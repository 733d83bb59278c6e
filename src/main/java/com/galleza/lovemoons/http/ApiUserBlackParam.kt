package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * The users to block or unblock (api/user/black, api/user/delblack).
 */
data class ApiUserBlackParam(val ids: List<@JvmSuppressWildcards Int>) : ProguardKeep
