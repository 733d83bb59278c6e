package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName

/** Body of api/user/update_info (o.UserApi.updateInfo): the nick, birthday and gender chosen after sign-up. */
class ApiUserUpdateInfoParam(
    @SerializedName("nick") val nick: String?,
    @SerializedName("birth") val birthday: String?,
    @SerializedName("gender") val sex: Int
)
