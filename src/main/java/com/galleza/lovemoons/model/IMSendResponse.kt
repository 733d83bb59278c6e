/*
 * Reply to a plain message send; every field has a default.
 */
package com.galleza.lovemoons.model

import com.quavatro.ingkee.common.plugin.model.BaseModel

class IMSendResponse(
    val msg: IMSendResult = IMSendResult(),

    val refresh: Int = 0
) : BaseModel()
