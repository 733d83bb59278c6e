/*
 * Reply model whose data holds an OnlineStatus, with no default value.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.common.plugin.model.BaseModel

class OnlineResponse(
    val data: OnlineStatus
) : BaseModel()
