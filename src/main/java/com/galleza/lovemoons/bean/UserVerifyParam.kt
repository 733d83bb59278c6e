package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName

/** Body of api/user/authentication (o.UserApi.authenticate): the portrait and the verification photo. */
class UserVerifyParam(
    @SerializedName("portrait") val portrait: String,
    @SerializedName("photo") val photo: String
)
