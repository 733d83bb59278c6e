/*
 * Reply model carrying total, start and a nullable list of FriendItem entries.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.common.plugin.model.BaseModel

class FriendResponse(
    val total: Int = 0,
    val start: Int = 0,
    val users: List<FriendItem>? = null
) : BaseModel()
