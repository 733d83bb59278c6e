/*
 * Holds a user's mutual, follower and following counts, mapped from snake_case JSON keys. Each
 * count defaults to zero in the constructor.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.common.plugin.model.BaseModel

class SocialResponse(
    @SerializedName("num_mutuals") val numMutual: Int = 0,
    @SerializedName("num_followers") val numFollower: Int = 0,
    @SerializedName("num_followings") val numFollowing: Int = 0
) : BaseModel()
