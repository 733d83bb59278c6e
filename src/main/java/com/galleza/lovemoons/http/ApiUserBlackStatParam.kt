/*
 * Carries a list of ids plus a uid, which defaults to the uid UserManager returns when the object
 * is constructed.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep
import common.UserManager

data class ApiUserBlackStatParam(val ids: List<@JvmSuppressWildcards Int>, val uid: Int = UserManager.getInstance().getUid()): ProguardKeep
