/*
 * The user status response. isBan is true only when status is 1, so a null status gives false.
 */
package com.galleza.lovemoons.login

import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiUserStatusBean(
    var status: Int?,
    var result: String?
): ProguardKeep {
    fun isBan(): Boolean = status == 1

    fun toResult(): Boolean = result == ""
}
