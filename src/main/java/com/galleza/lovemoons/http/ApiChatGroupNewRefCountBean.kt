/*
 * Holds one integer count as an immutable data value.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupNewRefCountBean(
    val count: Int
) : ProguardKeep
