/*
 * Holds a list of UserBlackListBean entries in one user property.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

data class UserBlackListWrapperBean(val user: List<UserBlackListBean>) : ProguardKeep
