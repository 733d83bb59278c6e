/*
 * Reply model wrapping one GreetData, whose default has has_greet zero.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.common.plugin.model.BaseModel

class GreetResponse(
    val data: GreetData = GreetData(0)
) : BaseModel()
