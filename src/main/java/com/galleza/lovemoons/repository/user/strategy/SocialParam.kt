package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.network.http.param.ParamEntity

/** Asks for a user's social counters (app/FriendStrategy); the answer is a SocialResponse. No file gives its address. */
class SocialParam : ParamEntity() {
    var id: Int = 0
}
