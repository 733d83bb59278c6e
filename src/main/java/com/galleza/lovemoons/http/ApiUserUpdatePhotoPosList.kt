package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** api/user/update_photo_pos's body: each photo (key) with its new position. */
data class ApiUserUpdatePhotoPosList(
    @SerializedName("photos") val photos: List<ApiUserUpdatePhotoPosBean>
) : ProguardKeep
