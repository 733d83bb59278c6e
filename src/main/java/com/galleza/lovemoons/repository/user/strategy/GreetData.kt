/*
 * Payload model holding has_greet as an Int, zero by default.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.base.utils.ProguardKeep

class GreetData(
    val has_greet: Int = 0
) : ProguardKeep
