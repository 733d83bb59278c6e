package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName

/** Body of api/user/nick_check (o.UserApi.checkNickname): the nick to check. */
class ApiUserNickCheckParam(@SerializedName("nick") val nick: String?)
