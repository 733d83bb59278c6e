/*
 * Holds a list of UserBlackBean entries in one user property.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

data class UserBlackWrapperBean(val user: List<UserBlackBean>) : ProguardKeep
